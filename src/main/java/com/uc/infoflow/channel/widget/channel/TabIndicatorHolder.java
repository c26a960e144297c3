/*
 * A pull-to-refresh wrapper for a channel tab, whose header is a refresh progress view, with an
 * optional tip view that it measures, places and draws by hand. The highlighted flag records which
 * background was set last, so onThemeChanged can reapply it with the new theme's colors. onDestroy
 * stops the progress animation in the way its helper's animType requires.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;
import com.uc.infoflow.channel.widget.transfromprogressview.ProgressAnimHelper;
import com.uc.infoflow.channel.widget.transfromprogressview.RefreshProgressHeader;
import com.uc.infoflow.channel.widget.transfromprogressview.TransformProgressView;

public final class TabIndicatorHolder extends AbstractPull2RefreshViewWrapper {
    long channelId;
    ValueAnimator animator;
    TextView tipView;

    private TransformProgressView progressView;
    private boolean highlighted;
    private String loadingText;
    private int tipLeft;
    private int tipTop;
    private Runnable refreshRunnable = new StartValueAnimatorRunnable(this);

    public TabIndicatorHolder(Context context, View parentView) {
        super(context, parentView);

        RefreshProgressHeader refreshView = new RefreshProgressHeader(getContext());
        this.progressView = refreshView.progressView;
        this.loadingText = ResTools.getUCString(R.string.infoflow_try_to_load_for_you);
        headerLayout = refreshView;
        // Width -1 is MATCH_PARENT; the height comes from the header's own size.
        addView(refreshView.getView(), -1, refreshView.getSize());
        onThemeChanged();
    }

    public final void setHighlightBackground() {
        highlighted = true;
        progressView.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
    }

    public final void setNormalBackground() {
        highlighted = false;
        // Color 0 is fully transparent.
        this.progressView.setBackgroundColor(0);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A visible tip is measured with the parent's width spec and an unspecified height, so it
        // takes its natural height.
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            tipView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more;
        // Only the tip is drawn with the canvas moved up by the current scrollY, inside save and
        // restore so other children are not affected.
        if (child == tipView) {
            canvas.save();
            canvas.translate(0.0F, (float) (-getScrollY()));
            more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        } else {
            more = super.drawChild(canvas, child, drawingTime);
        }
        return more;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            // The insets are equal on both sides: a width of 1080 and a tipLeft of 40 give a tip
            // spanning 40 to 1040, starting at tipTop.
            int tipRight = getWidth() - this.tipLeft;
            int tipBottom = tipView.getMeasuredHeight() + this.tipTop;
            tipView.layout(tipLeft, tipTop, tipRight, tipBottom);
        }
    }

    public static void reserved() {
    }

    public final void onThemeChanged() {
        if (highlighted) {
            setHighlightBackground();
        } else {
            setNormalBackground();
        }
    }

    public final void onDestroy() {
        if (progressView != null) {
            ProgressAnimHelper animHelper = progressView.animHelper;
            // Type 0 stops the animator, 1 turns off the loading drawable and 2 clears the
            // animating flag; other types are left as they are.
            switch (animHelper.animType) {
                case 0:
                    animHelper.animator.stop();
                    break;
                case 1:
                    animHelper.loadingDrawable.turnOff();
                    break;
                case 2:
                    animHelper.animating = false;
                    break;
                default:
                    break;
            }
        }
    }
}
