/*
 * Builds and plays the one-time seek hint for the video player. The hint is a vertical stack of a
 * hand picture, a title and a tip, all white. It is created lazily and cached in GuideBase.view. A
 * single KeyValueStore flag decides whether show plays it and is set once it has played. The enter
 * animation moves and fades in the title and the hand. GuideHandListener takes over when the
 * animation ends.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;

/**
 * The video player's hint that sliding sideways seeks: a hand, a title and a tip rise in, stay, and
 * fade away. Shown once per install.
 */
public final class HandGuide extends GuideBase {
    public HandGuide(Context context) {
        super(context);
    }

    @Override
    protected final AbstractGuideView createView() {
        // Built once, so getView and show share the instance that onThemeChange recolours.
        if (this.view == null) {
            this.view = new HandGuideView(this.mContext);
        }
        return this.view;
    }

    @Override
    protected final void recordShown() {
        // The same key that shouldShow reads, so the hint plays only until this is first written.
        KeyValueStore.setBoolean("guide_hand_shown", true);
    }

    @Override
    protected final boolean shouldShow(Object arg) {
        // arg is ignored; only the stored flag decides.
        return !KeyValueStore.getBoolean("guide_hand_shown", false);
    }

    final class HandGuideView extends AbstractGuideView {
        TextView titleView;
        ImageView handView;
        TextView tipView;

        HandGuideView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            // Children are stacked top to bottom and centred across the width.
            setGravity(Gravity.CENTER_HORIZONTAL);
            handView = new ImageView(context);
            addView(handView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = new TextView(context);
            titleView.setText(ResTools.getUCString(R.string.guide_video_seek_title));
            // The size is given in pixels because the dimension resource is already resolved to
            // pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.guide_vedio_speed_title_textsize));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = ResTools.dpToPxI(6.0f);
            addView(titleView, titleParams);
            tipView = new TextView(context);
            tipView.setText(ResTools.getUCString(R.string.guide_video_seek_tip));
            // 12 dp is turned into pixels first, to match the pixel unit passed here.
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
            // A copy of the title's parameters, so the tip gets the same 6 dp top margin.
            addView(tipView, new LinearLayout.LayoutParams(titleParams));
            // Colours are applied in the constructor so the first display matches the current
            // theme.
            onThemeChange();
            // All three views start hidden until the listener or the animation changes them.
            setViewsVisibility(View.INVISIBLE, titleView, handView, tipView);
        }

        @Override
        public final void onThemeChange() {
            // The picture is reloaded on each theme change, so a night theme can supply its own
            // file.
            handView.setImageDrawable(ResTools.getDrawable("guide_hand.png"));
            titleView.setTextColor(ResTools.getColor("constant_white"));
            tipView.setTextColor(ResTools.getColor("constant_white"));
        }

        /**
         * Title and hand rise by the same distance as they fade in, the hand 66 ms behind;
         * GuideHandListener fades them out again.
         */
        @Override
        public final void playEnterAnimation() {
            // The dimension is read as whole pixels and then used as a float. Each view starts
            // that far below its resting place and ends at offset 0.
            float distance = ResTools.getDimenInt(R.dimen.guide_vedio_speed_hand_translation_18);
            // Alpha is cleared before starting so the first frame does not flash the views at full
            // opacity.
            titleView.setAlpha(0.0f);
            handView.setAlpha(0.0f);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator titleMove = ObjectAnimator.ofFloat(titleView, "TranslationY", distance, 0.0f);
            titleMove.setInterpolator(new AnimInterpolator());
            titleMove.setDuration(500L);
            ObjectAnimator titleFade = ObjectAnimator.ofFloat(titleView, "alpha", 0.0f, 1.0f);
            titleFade.setInterpolator(new AnimInterpolator());
            titleFade.setDuration(500L);
            ObjectAnimator handMove = ObjectAnimator.ofFloat(handView, "TranslationY", distance, 0.0f);
            handMove.setInterpolator(new AnimInterpolator());
            // The 66 ms delay means the hand finishes at 566 ms, while the title finishes at 500
            // ms.
            handMove.setDuration(500L).setStartDelay(66L);
            ObjectAnimator handFade = ObjectAnimator.ofFloat(handView, "alpha", 0.0f, 1.0f);
            handFade.setInterpolator(new AnimInterpolator());
            handFade.setDuration(500L).setStartDelay(66L);
            // The tip is not part of the set, so this animation leaves it as it is.
            set.playTogether(new Animator[]{titleMove, titleFade, handMove, handFade});
            // The listener gets the view itself, so it can act on the same children once the set
            // ends.
            set.addListener(new GuideHandListener(this));
            set.start();
        }
    }
}
