/*
 * Builds and plays the one-time hint that sliding up opens the next picture set. The hint is a
 * short bar drawn from a nine-patch with a white title under it. It is created lazily and cached
 * in GuideBase.view, and its own KeyValueStore flag controls whether show plays it. The enter
 * animation reveals the whole view, slides both children up and fades the container in.
 * GuideResetListener then sets the final state.
 */
package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;

/**
 * The hint that sliding up moves on to the next picture set: an arrow over a title, sliding up
 * into place. Shown once per install.
 */
public final class ShortVideoGuide extends GuideBase {
    public ShortVideoGuide(Context context) {
        super(context);
    }

    @Override
    protected final AbstractGuideView createView() {
        // Built once, so getView, show and onThemeChange all act on the same view.
        if (this.view == null) {
            this.view = new ShortVideoGuideView(this.mContext);
        }
        return this.view;
    }

    @Override
    protected final void recordShown() {
        // Written by show right after the animation starts. After that, shouldShow returns false
        // for good.
        KeyValueStore.setBoolean("guide_short_video_shown", true);
    }

    @Override
    protected final boolean shouldShow(Object arg) {
        // arg is ignored; only the flag decides.
        return !KeyValueStore.getBoolean("guide_short_video_shown", false);
    }

    final class ShortVideoGuideView extends AbstractGuideView {
        TextView arrowView;
        TextView titleView;

        ShortVideoGuideView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            arrowView = new TextView(context);
            // The arrow is a text view with no text. Its width comes from a dimension and its
            // height is fixed at 6 dp, and the nine-patch background stretches to fill that size.
            addView(arrowView, new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.guide_webview_arrowwidth), ResTools.dpToPxI(6.0f)));
            titleView = new TextView(context);
            titleView.setText(ResTools.getUCString(R.string.guide_short_video_title));
            // The size is in pixels because the dimension resource is already resolved to pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.guide_vedio_speed_title_textsize));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = ResTools.dpToPxI(6.0f);
            addView(titleView, titleParams);
            onThemeChange();
            // The container itself is hidden too, so nothing shows until playEnterAnimation
            // reveals it.
            setViewsVisibility(View.INVISIBLE, this, arrowView, titleView);
        }

        @Override
        public final void onThemeChange() {
            // A nine-patch background is used so the picture stretches to the arrow's size instead
            // of being scaled.
            arrowView.setBackgroundDrawable(ResTools.getDrawable("guide_right_plan.9.png"));
            titleView.setTextColor(ResTools.getColor("constant_white"));
        }

        /**
         * Arrow and title slide up into place and fade in; GuideResetListener makes sure all of
         * it is visible at the end.
         */
        @Override
        public final void playEnterAnimation() {
            // 18 dp in pixels. For example, at a density of 2 that is 36 px below each child's
            // resting place.
            float distance = ResTools.dpToPxF(18.0f);
            // Views must be visible before the animation starts, or the fade and the slide would
            // play on hidden views.
            setViewsVisibility(View.VISIBLE, this, arrowView, titleView);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator arrowMove = ObjectAnimator.ofFloat(arrowView, "TranslationY", distance, 0.0f);
            arrowMove.setInterpolator(new AnimInterpolator());
            arrowMove.setDuration(500L);
            ObjectAnimator titleMove = ObjectAnimator.ofFloat(titleView, "TranslationY", distance, 0.0f);
            titleMove.setInterpolator(new AnimInterpolator());
            // The title starts 66 ms after the arrow, so it settles at 566 ms while the arrow
            // settles at 500 ms.
            titleMove.setDuration(500L).setStartDelay(66L);
            // The fade runs on the container, so the arrow and the title fade together with one
            // animator.
            ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
            fade.setInterpolator(new AnimInterpolator());
            fade.setDuration(500L);
            set.playTogether(new Animator[]{arrowMove, titleMove, fade});
            // The listener gets the view itself, so it can reach the container and both children
            // when the set ends.
            set.addListener(new GuideResetListener(this));
            set.start();
        }
    }
}
