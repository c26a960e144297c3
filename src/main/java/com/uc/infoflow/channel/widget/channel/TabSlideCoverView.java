/*
 * Darkens the page that slides in while the user drags between pages, and fades the cover away
 * when the drag ends. attach records the neighbour pages and resets progress to 0,
 * setSlideProgress moves and fades the cover for each drag offset, and detach fades it out over
 * 150 ms and then hides it. The page references and isAttached are the state these calls share.
 * setSlideProgress shows nothing unless attach ran first and a neighbour exists in the drag
 * direction.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A cover laid over a pager while the user drags between pages. It lies over the neighbour page
 * that slides in and darkens it: fully at the start of the drag, not at all once that page has
 * arrived. The cover's colour is its background colour.
 */
public final class TabSlideCoverView extends View {
    /**
     * Interpolator for the pager's settle scroll after a drag.
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    /**
     * True while the cover fades out after a drag ended.
     */
    public boolean isAnimating;
    /**
     * True between attach and detach.
     */
    public boolean isAttached;
    /**
     * A null page means there is no neighbour on that side, and the cover then stays hidden.
     */
    private View previousPage;
    private View currentPage;
    private View nextPage;
    /**
     * Kept so that attach can cancel a fade that is still running before a new drag begins.
     */
    private ValueAnimator fadeAnimator;

    public TabSlideCoverView(Context context) {
        super(context);
        // Hidden until a drag gives a non-zero progress towards an existing neighbour.
        setVisibility(GONE);
    }

    /**
     * Starts covering for a drag from currentPage; any page may be null (no neighbour there).
     */
    public final void attach(View previous, View current, View next) {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        this.previousPage = previous;
        this.currentPage = current;
        this.nextPage = next;
        this.isAttached = true;
        // Progress 0 picks no incoming page, so the cover stays GONE until the drag actually
        // moves.
        setSlideProgress(0.0f);
    }

    /**
     * Ends the drag: the cover fades out and goes away.
     */
    public final void detach() {
        if (!this.isAttached) {
            return;
        }
        this.isAttached = false;
        this.previousPage = null;
        this.currentPage = null;
        this.nextPage = null;
        // If the cover is already hidden or fully transparent, there is nothing to fade, so it
        // goes straight to GONE.
        if (getVisibility() != VISIBLE || getAlpha() <= 0.0f) {
            setVisibility(GONE);
            return;
        }
        // The fade starts from the current alpha, so it carries on from wherever the drag left the
        // cover.
        this.fadeAnimator = ValueAnimator.ofFloat(getAlpha(), 0.0f);
        this.fadeAnimator.setDuration(150);
        this.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                setVisibility(GONE);
            }
        });
        this.isAnimating = true;
        this.fadeAnimator.start();
    }

    /**
     * @param progress signed drag offset in page widths from the drag origin, -1 to 1; positive
     *                 moves towards the next page
     */
    public final void setSlideProgress(float progress) {
        // Progress 0 selects no page, which hides the cover below.
        View incoming = progress > 0.0f ? this.nextPage : (progress < 0.0f ? this.previousPage : null);
        // Before the cover is laid out its own width is 0, so it falls back to the current page's
        // width.
        int width = getWidth() > 0 ? getWidth() : (this.currentPage != null ? this.currentPage.getWidth() : 0);
        if (!this.isAttached || incoming == null || width == 0) {
            setVisibility(GONE);
            return;
        }
        // Clamped so overshoot stays valid: progress 0.3 gives translationX 0.7·width and alpha
        // 0.7, while -1.4 gives amount 1, translationX 0 and alpha 0.
        float amount = Math.min(1.0f, Math.abs(progress));
        // The incoming page lies beside the current one: on the right while moving forward, on
        // the left while moving back. The cover follows its left edge.
        setTranslationX(progress > 0.0f ? width * (1.0f - amount) : -width * (1.0f - amount));
        setAlpha(1.0f - amount);
        setVisibility(VISIBLE);
    }
}
