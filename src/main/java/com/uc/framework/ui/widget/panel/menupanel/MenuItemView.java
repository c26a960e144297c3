/*
 * Menu item that paints extra layers over its base item: a themed icon and an optional inset
 * border in onDraw, and a small text badge after the whole view, children included, has been
 * drawn. Icon and badge rectangles are pinned to the top-right corner in onSizeChanged, so stored
 * offsets and sizes only take effect on the next size change. The badge is a MenuTip that also
 * listens for theme and typeface notifications to refresh its paint and background.
 */
package com.uc.framework.ui.widget.panel.menupanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.annotation.IField;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.CustomPaint;
import com.uc.infoflow.R;

/**
 * 菜单条目
 */
public final class MenuItemView extends MenuPanelItem {

    @IField("mTextView")
    private TextView textView;
    private Drawable iconDrawable;
    private ImageView iconView;
    private MenuTip tipView;

    /**
     * 紧接着view计算后的图片位置
     */
    private Rect iconBounds;
    private Rect tipBounds;

    /**
     * icon的显示
     */
    private boolean iconVisible;
    private int iconOffsetX;
    private int iconOffsetY;
    private int iconWidth;
    private int iconHeight;

    private int tipOffsetX;
    private int tipOffsetY;
    private int tipWidth;
    private int tipHeight;

    /**
     * item的边框绘制
     */
    private Rect clipRect;
    private CustomPaint borderPaint;
    private boolean showBorder;

    protected MenuItemView() {
        super(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled dims the icon to alpha 64 of 255; iconView is used without a check, so it must
        // exist before this is called.
        if (enabled) {
            iconView.setAlpha(255);
        } else {
            iconView.setAlpha(64);
        }
        textView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || oldh != h) {
            if (iconDrawable != null) {
                Rect bounds = new Rect(0, 0, getWidth(), getHeight());
                // Gravity.apply writes into iconBounds, which must already be allocated: the right
                // edge sits iconOffsetX in from the view's right and the top iconOffsetY down.
                // E.g. a 200x100 view with a 24x24 icon and offsets 8 and 4 gives (168,4,192,28).
                Gravity.apply(Gravity.RIGHT | Gravity.TOP, iconOffsetX, iconOffsetY, bounds, iconWidth, iconHeight, iconBounds);
                iconDrawable.setBounds(iconBounds);
            }
            if (tipView != null) {
                // 提示区域
                Rect tipArea = new Rect(0, 0, getWidth(), getHeight());
                // Same placement for the badge area; draw later translates the canvas to
                // tipBounds' top-left corner.
                Gravity.apply(Gravity.RIGHT | Gravity.TOP, tipOffsetX, tipOffsetY, tipArea, tipWidth, tipHeight, tipBounds);
            }
        }
    }

    /**
     * ***图片***
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconDrawable != null && iconVisible) {
            com.uc.framework.resources.Theme tm = ThemeManager.getInstance().theme;
            tm.transformDrawable(iconDrawable);
            iconDrawable.setBounds(iconBounds);
            iconDrawable.draw(canvas);
        }
        // 是否需要内部边框
        if (showBorder) {
            // 矩形边框
            canvas.getClipBounds(clipRect);
            // Inset from the clip's right and bottom edges, e.g. clip (0,0,200,100) draws
            // (1,1,199,99).
            canvas.drawRect(1, 1, clipRect.right - 1, clipRect.bottom - 1, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw puts the badge above the children, which onDraw output sits
        // beneath; it needs iconVisible as well as a tip.
        super.draw(canvas);
        if (tipView != null && iconVisible) {
            canvas.save();
            // The shift lets tipRect be relative to the badge area; save/restore keeps it out of
            // later drawing.
            canvas.translate(tipBounds.left, tipBounds.top);
            MenuTip tip = tipView;
            if (tip.mMsg != null) {
                tip.tipBackground.setBounds(tip.tipRect);
                tip.tipBackground.draw(canvas);
                // 文字在角标内垂直居中
                Paint.FontMetricsInt fontMetrics = tip.tipPaint.getFontMetricsInt();
                // Centres the font box vertically: tipRect 0..30 with font top -20 and bottom 5
                // gives (30-25)/2 = 2, then baseline 2+20-1 = 21.
                int baseline = tip.tipRect.top + (tip.tipRect.bottom - tip.tipRect.top - fontMetrics.bottom + fontMetrics.top) / 2
                        - fontMetrics.top - 1;
                canvas.drawText(tip.mMsg, tip.tipRect.centerX(), baseline, tip.tipPaint);
            }
            canvas.restore();
        }
    }

    /**
     * 小角标
     */
    final class MenuTip implements INotify {
        // 大小 相对偏移
        Rect tipRect;
        MenuItemView owner;
        Drawable tipBackground;
        CustomPaint tipPaint;
        String mMsg;

        @Override
        public void notify(Notification2 notification) {
            // A null notification or any other id is ignored.
            if (notification != null) {
                if (notification.id == NotificationIds.THEME_CHANGED) { // 主题切换通知
                    Theme tm = ThemeManager.getInstance().theme;
                    final float size = Theme.getDimen(R.dimen.menu_tip_msg_txt_size);
                    tipPaint.setTextSize(size);
                    final int color = tm.getColor("default_white");
                    tipPaint.setColor(color);
                    tipBackground = tm.getDrawable("menu_tip_msg_bg.xml");
                } else if (notification.id == NotificationIds.TYPEFACE_CHANGED) { // 字体通知
                    // A typeface change can alter text metrics, so the owner is re-measured as
                    // well as redrawn.
                    tipPaint.updateTypeface();
                    owner.requestLayout();
                    owner.invalidate();
                }
            }
        }
    }

}
