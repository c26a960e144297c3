/*
 * Draws a full-screen dimmed overlay with a transparent circle over one bottom-bar item, and
 * places a tip label, an action button and a thin vertical line relative to that circle. The
 * constructor works out the circle from the screen size and the item count, adds the three
 * children and prepares the two paints. On every draw, dispatchDraw paints the dim layer in
 * mBackgroundColor, which AlphaUpdateListener animates, and then punches the hole. Touches outside
 * the button and all key events are consumed, so the screen underneath stays blocked until a
 * button click reaches the observer through ButtonClickListener.
 */
package com.uc.infoflow.business.wemedia.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.WidgetPaint;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

public final class GuideView extends FrameLayout {
    /**
     * Package-visible so ButtonClickListener can reach it when the button is tapped.
     */
    IUiObserver observer;
    private int itemCount;
    private float circleX = 0.0f;
    private float circleY = 0.0f;
    private float circleRadius = 0.0f;
    private WidgetPaint backgroundPaint;
    private WidgetPaint holePaint;
    public TextView tipView;
    public Button actionButton;
    public View dividerView;
    /**
     * ARGB fill of the dim layer. It starts at 0, which is fully transparent, until the alpha
     * animator writes it.
     */
    int mBackgroundColor;

    public GuideView(Context context, IUiObserver observer, int itemCount) {
        super(context);
        this.observer = observer;
        this.itemCount = itemCount;
        // With zero items the division by itemCount is skipped. The circle then keeps radius 0 at
        // the origin, so no hole is cut and the button and line sit near the left edge.
        if (this.itemCount != 0) {
            // Center of the highlighted bottom bar item
            this.circleX = ResTools.getDimenInt(R.dimen.channel_buttombar_edge_margin) + 1.5f * (HardwareUtil.screenWidth - ResTools.getDimenInt(R.dimen.channel_buttombar_edge_margin) * 2) / this.itemCount;
            // Vertical center of a toolbar-height strip ending at the screen bottom.
            this.circleY = HardwareUtil.screenHeight - (ResTools.getDimenInt(R.dimen.toolbar_height) / 2);
            this.circleRadius = ResTools.dpToPxF(44.0f);
        }
        this.tipView = new TextView(getContext());
        this.tipView.setText(ResTools.getUCString(R.string.wemedia_user_guide_tips));
        // Style 1 is Typeface.BOLD.
        this.tipView.setTypeface(this.tipView.getTypeface(), 1);
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(25.0f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = ResTools.dpToPxI(153.0f);
        addView(this.tipView, layoutParams);
        this.actionButton = new Button(getContext());
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(16.0f));
        this.actionButton.setText(ResTools.getUCString(R.string.wemedia_user_guide_button_text));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ResTools.dpToPxI(90.0f), ResTools.dpToPxI(40.0f));
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams2.bottomMargin = ResTools.dpToPxI(98.0f);
        // The button's left edge sits 16dp right of the circle's center.
        layoutParams2.leftMargin = ((int) this.circleX) + ResTools.dpToPxI(16.0f);
        addView(this.actionButton, layoutParams2);
        this.actionButton.setOnClickListener(new ButtonClickListener(this));
        this.dividerView = new View(getContext());
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ResTools.dpToPxI(1.0f), ResTools.dpToPxI(70.0f));
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams3.bottomMargin = ResTools.dpToPxI(68.0f);
        // The 1dp line starts exactly at the circle's center x.
        layoutParams3.leftMargin = (int) this.circleX;
        addView(this.dividerView, layoutParams3);
        this.backgroundPaint = new WidgetPaint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.holePaint = new WidgetPaint();
        this.holePaint.setAntiAlias(true);
        this.holePaint.setStyle(Paint.Style.FILL);
        // -1 is opaque white, used for the tip text, the line and the hole paint.
        this.tipView.setTextColor(-1);
        this.actionButton.setBackgroundColor(-14769);
        this.actionButton.setTextColor(-12893620);
        this.dividerView.setBackgroundColor(-1);
        this.holePaint.setColor(-1);
    }

    // Dims the whole screen and cuts a transparent circle around the highlighted item
    @Override // android.view.ViewGroup, android.view.View
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        this.backgroundPaint.setColor(this.mBackgroundColor);
        // The offscreen layer lets DST_OUT clear pixels of the dim rectangle alone, not the window
        // content beneath. restoreToCount then merges the layer back.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, HardwareUtil.screenWidth, HardwareUtil.screenHeight, null, 31);
        canvas.drawRect(0.0f, 0.0f, HardwareUtil.screenWidth, HardwareUtil.screenHeight, this.backgroundPaint);
        // DST_OUT with an opaque paint erases the destination wherever the circle covers it,
        // leaving a transparent disc.
        this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(this.circleX, this.circleY, this.circleRadius, this.holePaint);
        // Reset so the erase mode does not linger on the paint.
        this.holePaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
        canvas.restore();
        // Children are drawn after the layer is merged, so they appear on top of the dimming and
        // are never cut by the hole.
        super.dispatchDraw(canvas);
    }

    // Only touches on the button get through; all others are consumed
    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // getGlobalVisibleRect gives screen coordinates while getX and getY are relative to this
        // view, so the hit test assumes the view sits at the screen's top-left.
        Rect rect = new Rect();
        this.actionButton.getGlobalVisibleRect(rect);
        if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // Reporting the event as handled keeps it from anything beneath the overlay.
        return true;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every key, back included, is swallowed.
        return true;
    }
}
