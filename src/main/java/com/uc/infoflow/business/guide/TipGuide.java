/*
 * Builds a white-text bubble on a nine-patch background and decides, through GuideBase's hooks,
 * whether to show it. createView builds the view once and reuses it. shouldShow hides the view on
 * a false argument, and otherwise allows the tip only until recordShown has written the shown
 * flag. The enter animation makes the view visible and fades its alpha from 0 to 1 over 300 ms.
 * The TextView is published through holder, so the owner can set its text only after the view
 * exists.
 */
package com.uc.infoflow.business.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.model.KeyValueStore;

/**
 * A bubble with a line of text the owner sets through holder.hintText. show(true) fades it in the
 * first time only; show(false) hides it.
 */
public final class TipGuide extends GuideBase {
    public final Holder holder = new Holder();

    public TipGuide(Context context) {
        super(context);
    }

    @Override
    protected final AbstractGuideView createView() {
        // Lazy: the view, and with it holder.hintText, exists only after the first createView
        // call, so holder.hintText is null before then.
        if (this.view == null) {
            this.view = new TipGuideView(this.mContext);
        }
        return this.view;
    }

    @Override
    protected final void recordShown() {
        KeyValueStore.setBoolean("guide_tip_shown", true);
    }

    @Override
    protected final boolean shouldShow(Object arg) {
        // Only an actual Boolean.FALSE hides the tip; null or any other argument falls through to
        // the shown-flag check.
        if (Boolean.FALSE.equals(arg)) {
            createView().setVisibility(View.INVISIBLE);
            return false;
        }
        // Same key that recordShown writes: once it is true, this returns false on every later
        // call.
        return !KeyValueStore.getBoolean("guide_tip_shown", false);
    }

    public static final class Holder {
        public TextView hintText;
    }

    final class TipGuideView extends AbstractGuideView {
        TipGuideView(Context context) {
            super(context);
            holder.hintText = new TextView(context);
            // The size is given in pixels, converted from 13 dp, so it does not follow the user's
            // font scale.
            holder.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
            int padding = ResTools.dpToPxI(8.0f);
            holder.hintText.setPadding(padding, padding, padding, padding);
            addView(holder.hintText);
            // Colors and background are applied at construction, so the bubble is themed before
            // any theme change arrives.
            onThemeChange();
            setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onThemeChange() {
            holder.hintText.setTextColor(ResTools.getColor("constant_white"));
            setBackgroundDrawable(ResTools.getDrawable("guide_right_plan.9.png"));
        }

        @Override
        public final void playEnterAnimation() {
            setVisibility(View.VISIBLE);
            ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
            fade.setDuration(300L);
            fade.start();
        }
    }
}
