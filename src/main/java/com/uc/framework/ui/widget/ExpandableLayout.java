/*
 * Measures all children at full height. It records that height as expandedHeight, and the height
 * down to the end of the first child as collapsedHeight. As its own height it reports one of the
 * two, or the animator's current value while the animator runs. The animator only requests a
 * layout on each frame, and onMeasure reads its value. When the run ends, the final value sets the
 * state: at or above expandedHeight means expanded, and anything lower means collapsed.
 */
package com.uc.framework.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of items that shows only its first item when collapsed (the state it starts in) and all
 * of them when expanded. Callers animate between the two with heightAnimator, e.g.
 * heightAnimator.setIntValues(collapsedHeight, expandedHeight) then start(); the state reached at
 * the end is kept.
 */
public class ExpandableLayout extends LinearLayout {
    /** The height with only the first item showing, as of the last measure. */
    public int collapsedHeight;
    /** The height with every item showing, as of the last measure. */
    public int expandedHeight;
    /** Animates the shown height. */
    public final ValueAnimator heightAnimator = new ValueAnimator();
    private boolean expanded;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.heightAnimator.setDuration(300);
        this.heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                requestLayout();
            }
        });
        this.heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Object value = heightAnimator.getAnimatedValue();
                // The comparison uses the latest expandedHeight, so a run ending at 200 after the
                // content has grown to 220 counts as collapsed.
                expanded = value instanceof Integer && ((Integer) value).intValue() >= expandedHeight;
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no height limit, so expandedHeight is the full content height
        // whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.expandedHeight = getMeasuredHeight();
        this.collapsedHeight = this.expandedHeight;
        if (getChildCount() > 0) {
            View first = getChildAt(0);
            LayoutParams params = (LayoutParams) first.getLayoutParams();
            int firstHeight = getPaddingTop() + params.topMargin + first.getMeasuredHeight() + params.bottomMargin + getPaddingBottom();
            // min keeps collapsed no taller than expanded; e.g. padding 8 and 8 with a 40px first
            // child and no margins gives 56.
            this.collapsedHeight = Math.min(this.expandedHeight, firstHeight);
        }
        int height;
        if (this.heightAnimator.isRunning() && this.heightAnimator.getAnimatedValue() instanceof Integer) {
            height = ((Integer) this.heightAnimator.getAnimatedValue()).intValue();
        } else {
            height = this.expanded ? this.expandedHeight : this.collapsedHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
