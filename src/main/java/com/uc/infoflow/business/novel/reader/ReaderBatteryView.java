/*
 * Draws a small battery icon for the reader pages, using dimensions read once from the theme.
 * setBatteryState and setColor copy the level, the charging flag and the color into the view's own
 * ReaderConfig, pick the paint colors and invalidate. onDraw then paints the head, the outline,
 * the level bar and, while charging, the bolt from that copy. Both setters choose the fill color
 * from the charging flag, so calling them in either order ends with the same fill. onThemeChanged
 * only reloads the bolt drawable.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.util.NovelConstants;

/**
 * Draws the head on the left, and the level fills the body from its right inner edge.
 */
public final class ReaderBatteryView extends View {
    Paint strokePaint;   // 电池body stroke画笔
    Paint fillPaint;    // 电池body 填充画笔 && 电池头
    private RectF rect;
    private Rect iconBounds;
    private Drawable chargingIcon;
    private Theme theme;
    private ReaderConfig batteryState; // 电池状态
    private int headWidth, headHeight;
    private int bodyWidth, bodyHeight; //电池body长宽
    private int strokeWidth, cornerRadius;// 边框宽度, body圆角半径
    private int innerPadding;// body内的电池电量区域的padding
    private int lightningPadding;// 充电图标的内边距

    public ReaderBatteryView(Context context) {
        super(context);
        // The theme is taken once here, and onThemeChanged reloads the bolt from this same object.
        this.theme = ThemeManager.getInstance().theme;
        // Dimensions are truncated to whole pixels, so a value of 7.8 draws as 7.
        this.headHeight = (int) Theme.getDimen(R.dimen.novel_battery_head_height);
        this.headWidth = (int) Theme.getDimen(R.dimen.novel_battery_head_width);
        this.bodyHeight = (int) Theme.getDimen(R.dimen.novel_battery_body_height);
        this.bodyWidth = (int) Theme.getDimen(R.dimen.novel_battery_body_width);
        this.strokeWidth = (int) Theme.getDimen(R.dimen.novel_battery_stroke_width);
        this.cornerRadius = (int) Theme.getDimen(R.dimen.novel_battery_stroke_corner);
        this.innerPadding = (int) Theme.getDimen(R.dimen.novel_battery_inner_padding);
        this.lightningPadding = (int) Theme.getDimen(R.dimen.novel_battery_lightning_padding);

        // One RectF is reused for the head, the outline and the level in turn, so each drawing
        // step must set all four of its sides.
        this.rect = new RectF();

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);

        // Until setBatteryState is called, the view shows a full battery that is not charging, and
        // batteryColor stays 0 until setColor is called.
        this.batteryState = new ReaderConfig();
        this.iconBounds = new Rect();
        // May be null, and drawBattery then skips the bolt.
        this.chargingIcon = theme.getDrawable("novel_reader_charging_icon.png");
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
    }

    public final void drawBattery(Canvas canvas) {
        // 边框超出View的部分
        canvas.translate(0, strokeWidth);
        // The head sits at x 0, and the body starts right after it at headWidth.
        rect.left = 0;
        rect.right = headWidth;
        // Centers the head on the body; e.g. body 20 and head 8 give top 6 and bottom 14.
        rect.top = (bodyHeight - headHeight) / 2;
        rect.bottom = rect.top + headHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        rect.left = headWidth;
        rect.right = rect.left + bodyWidth;
        rect.top = 0;
        rect.bottom = bodyHeight;
        // The outline uses the stroke paint, so half the stroke width lies outside this rect; the
        // translate above makes room for it at the top.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);

        // The level bar is inset from every side of the body by the stroke width plus
        // innerPadding.
        int padding = strokeWidth + innerPadding;
        rect.right = headWidth + bodyWidth - padding;
        // batteryLevel is a fraction from 0 to 1 that scales the inner width. E.g. bodyWidth 40,
        // padding 4 and level 0.5 give right = headWidth+36 and width 16.
        rect.left = rect.right - (bodyWidth - padding * 2)*batteryState.batteryLevel;
        rect.top = padding + 0;
        rect.bottom = bodyHeight - padding;
        // At level 0, left equals right, so the bar draws nothing.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        // The bolt is shown only while charging, below a full level, and when the drawable was
        // loaded.
        if (chargingIcon != null && batteryState.charging && batteryState.batteryLevel<1) {
            // The bolt is inset by lightningPadding within the body only; it never covers the
            // head.
            iconBounds.left = headWidth + lightningPadding;
            iconBounds.right = headWidth + bodyWidth - lightningPadding;
            iconBounds.top = lightningPadding;
            iconBounds.bottom = bodyHeight - lightningPadding;
            chargingIcon.setBounds(iconBounds);
            chargingIcon.draw(canvas);
        }

    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes offered by the parent whatever the spec mode, so the parent must give
        // bounded sizes.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * state must be non-null. Only batteryLevel and charging are read from it, so its batteryColor
     * is ignored.
     */
    public final void setBatteryState(ReaderConfig state) {
        // The fields are copied into this view's own ReaderConfig, so the caller's object is not
        // read again while drawing.
        batteryState.batteryLevel = state.batteryLevel;
        batteryState.charging = state.charging;

        // While charging, the fill always uses constant_lightbrown. Otherwise it uses the stored
        // batteryColor.
        if (batteryState.charging) {
            NovelReaderConfig config_ = NovelSettings.getInstance().settings.downloadInfo;
            if (config_.lineSpacing >= NovelConstants.SUPPORTED_TYPES[0]){
            }else {
            }
            this.fillPaint.setColor(theme.getColor("constant_lightbrown"));
        } else {
            // batteryColor is the value last given to setColor, or 0 if setColor was never called.
            this.fillPaint.setColor(batteryState.batteryColor);
        }
        invalidate();
    }

    //电量线颜色
    public final void setColor(int color) {
        // Stored even while charging, so the color is used once setBatteryState reports not
        // charging. The stroke always takes it.
        batteryState.batteryColor = color;
        if (batteryState.charging) {
            NovelReaderConfig config_ = NovelSettings.getInstance().settings.downloadInfo;
            if (config_.lineSpacing >= NovelConstants.SUPPORTED_TYPES[0]){
            }else {
            }
            this.fillPaint.setColor(theme.getColor("constant_lightbrown"));
        } else {
            fillPaint.setColor(color);
        }
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Only the bolt drawable is refreshed; the paint colors change only through setColor and
     * setBatteryState.
     */
    public final void onThemeChanged() {
        // theme is set in the constructor, so this check matters only if ThemeManager returned a
        // null theme there.
        if (theme != null) {
            chargingIcon = theme.getDrawable("novel_reader_charging_icon.png");
            invalidate();
        }
    }
}
