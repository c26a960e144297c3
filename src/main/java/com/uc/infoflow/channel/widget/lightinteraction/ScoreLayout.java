/*
 * Draws a score panel around its children. Before them it paints a background strip, a top band
 * and a thin bottom band over the centre item slot, plus a dot; after them it paints a score
 * circle with centred text at the slot's lower right. Every vertical position comes from
 * getIndicatorView, which returns null here, so a subclass must return a view before this layout
 * draws. scorePaint and textPaint start at alpha 0, so those parts stay invisible until raised.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;

public class ScoreLayout extends LinearLayout {
    protected Paint backgroundPaint;
    protected Paint bottomBandPaint;
    protected int centerX;
    protected float dotRadius;
    protected Paint dotPaint = new Paint(1);
    protected int indicatorThickness = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_3);
    protected Rect indicatorRect = new Rect();
    protected int itemMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
    protected int itemWidth = ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width);
    protected float maxRadius = ResTools.getDimen(R.dimen.infoflow_light_interaction_picker_max_radius);
    protected int pickerHeight = ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_height);
    protected Paint scorePaint;
    protected float scoreRadius;
    protected int scoreDotSize = ResTools.getDimenInt(R.dimen.infoflow_light_interaction_score_width);
    protected Paint textPaint;
    protected Paint topBandPaint;

    public ScoreLayout(Context context) {
        super(context);
        // Same formula as the picker's spacer width. For example, (1080 - 200 - 48) / 2 = 416, so
        // the bands span x 440 to 640.
        this.centerX = (HardwareUtil.windowWidth - ResTools.getDimenInt(R.dimen.infoflow_light_interaction_picker_item_width) - this.itemMargin * 2) / 2;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.topBandPaint = new Paint(1);
        this.bottomBandPaint = new Paint(1);
        this.scorePaint = new Paint(1);
        this.backgroundPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize((float) ResTools.dpToPxI(13.0f));
        this.scorePaint.setAlpha(0);
        this.textPaint.setAlpha(0);
    }

    protected void dispatchDraw(Canvas canvas) {
        int top = getTop() + getIndicatorView().getTop();
        int left = this.centerX + this.itemMargin;
        canvas.drawRect((float) this.itemMargin, (float) top, (float) (getWidth() - this.itemMargin), (float) (this.pickerHeight + top), this.backgroundPaint);
        canvas.drawRect((float) left, (float) top, (float) (this.itemWidth + left), (float) (this.pickerHeight + top), this.topBandPaint);
        // The bottom band is indicatorThickness tall and sits flush with the bottom of the
        // pickerHeight strip.
        int bandTop = (top + this.pickerHeight) - this.indicatorThickness;
        canvas.drawRect((float) left, (float) bandTop, (float) (this.itemWidth + left), (float) (bandTop + this.indicatorThickness), this.bottomBandPaint);
        // The dot is drawn before super, so the children paint over it.
        canvas.drawCircle((float) (getWidth() / 2), (float) ((getTop() + getIndicatorView().getTop()) + this.indicatorRect.top + (this.indicatorRect.height() / 2)), this.dotRadius, this.dotPaint);
        super.dispatchDraw(canvas);
        int height = getTop() + getIndicatorView().getTop();
        int pxI = ResTools.dpToPxI(2.0f);
        // The circle centre sits half a scoreDotSize inside the slot's right and bottom edges,
        // shifted 2 dp outward. For example, 440 + 200 - 20 + 6 = 626.
        int scoreX = (((this.centerX + this.itemMargin) + this.itemWidth) - (this.scoreDotSize / 2)) + pxI;
        int scoreY = ((height + this.pickerHeight) - (this.scoreDotSize / 2)) + pxI;
        canvas.drawCircle((float) scoreX, (float) scoreY, this.scoreRadius, this.scorePaint);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Subtracting half of bottom plus top centres the text vertically on scoreY; CENTER
        // alignment centres it on scoreX.
        canvas.drawText(ResTools.getUCString(R.string.infoflow_light_interaction_score), (float) scoreX, ((float) scoreY) - ((fontMetrics.bottom + fontMetrics.top) / 2.0f), this.textPaint);
    }

    protected View getIndicatorView() {
        return null;
    }
}
