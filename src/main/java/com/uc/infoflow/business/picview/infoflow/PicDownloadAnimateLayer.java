/*
 * Holds the views of the picture-save animation in a full-screen RelativeLayout that is added to
 * the given parent at construction: the AnimView icon, whose drop and shrink draw computes from
 * fraction, and a translucent white mask. flyAnimator and fadeOutAnimator are kept in fields so
 * that cancel can stop them mid-run. cancel also resets fraction and the mask's alpha and empties
 * the layer, so the next run starts from the initial state.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;

/**
 * The picture-save animation: the screen dims, a save icon pops up under the finger and flies
 * down out of the picture, then a light mask over the picture fades out and the save runs.
 */
public final class PicDownloadAnimateLayer {
    /**
     * Told when the fly has ended and the picture is to be saved.
     */
    public interface IPicDownloadCallback {
        void onPicSave();
    }

    /**
     * The flying icon; fraction (0 to 1) is how far it has flown.
     */
    public static final class AnimView extends ImageView {
        /**
         * A plain field, not clamped to 0 to 1; changing it redraws nothing until the view is
         * invalidated.
         */
        public float fraction;

        public AnimView(Context context) {
            super(context);
        }

        @Override
        public final void draw(Canvas canvas) {
            // It falls from where it popped up to the bottom of its parent, shrinking to half.
            int save = canvas.save();
            View parent = (View) getParent();
            // Example: with a 1000 px parent and the icon's top at 400, distance is 600; at
            // fraction 0.5 the icon moves 300 px down and is scaled to 0.75 about its centre.
            // Without a parent, it only shrinks.
            float distance = parent != null ? parent.getHeight() - getTop() : 0;
            float scale = 1.0f - 0.5f * this.fraction;
            canvas.translate(0, distance * this.fraction);
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            super.draw(canvas);
            // Restoring here keeps the translation and scale from reaching the views drawn after
            // the icon.
            canvas.restoreToCount(save);
        }
    }

    final IPicDownloadCallback saveCallback;
    /**
     * The full-screen layer everything is drawn in; it also carries the dimming background.
     */
    public final RelativeLayout rootLayout;
    public final AnimView animView;
    /**
     * The mask laid over the picture once the icon has landed.
     */
    public final View maskView;
    public final int iconSize;
    public ValueAnimator flyAnimator;
    public Animator fadeOutAnimator;

    public PicDownloadAnimateLayer(IPicDownloadCallback callback, ViewGroup animateParent) {
        this.saveCallback = callback;
        Context context = animateParent.getContext();
        this.rootLayout = new RelativeLayout(context);
        // Icon size is 48 dp, converted to pixels.
        this.iconSize = ResTools.dpToPxI(48.0f);
        this.animView = new AnimView(context);
        this.animView.setImageDrawable(ThemeManager.getInstance().theme.getDrawable("pictrue_mode_more_download_icon.png"));
        this.maskView = new View(context);
        // White at alpha 128 of 255, so about half transparent.
        this.maskView.setBackgroundColor(Color.argb(128, 255, 255, 255));
        // The layer stays in the parent for the object's whole life; cancel empties it but never
        // removes it.
        animateParent.addView(this.rootLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stops the animations and clears the layer.
     */
    public final void cancel() {
        if (this.flyAnimator != null) {
            // Listeners go first, because Animator.cancel also calls end listeners; this way the
            // end callbacks do not run.
            this.flyAnimator.removeAllListeners();
            this.flyAnimator.cancel();
            this.flyAnimator = null;
        }
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.removeAllListeners();
            this.fadeOutAnimator.cancel();
            this.fadeOutAnimator = null;
        }
        this.animView.fraction = 0f;
        this.maskView.setAlpha(1.0f);
        this.rootLayout.removeAllViews();
        // A transparent background removes the dimming.
        this.rootLayout.setBackgroundColor(0);
    }
}
