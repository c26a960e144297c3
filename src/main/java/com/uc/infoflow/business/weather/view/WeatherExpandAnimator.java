/*
 * Plays the opening transition into the weather view over the channel window. After the base class
 * collects the views, it enlarges the channel content slightly, fades in the dim layer and drives
 * the wave from 0 to 1 through ExpandProgressListener. Each weather section slides down from an
 * upward offset while fading in. All the animators run together in animatorSet for 500 ms with one
 * interpolator, and the sections are set INVISIBLE just before the set starts.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.animation.interpolator.CustomInterpolator;
import com.uc.infoflow.R;

public final class WeatherExpandAnimator extends WeatherAnimatorBase {
    @Override
    public final void startAnimation() {
        // Must come first: it fills the view fields and creates animatorSet, which are null until
        // then.
        super.startAnimation();
        // The channel content grows from 100% to 105% in both directions.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.headerView, "scaleX", 1.0f, 1.05f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this.headerView, "scaleY", 1.0f, 1.05f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(this.dimView, "alpha", 0.0f, 1.0f);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new ExpandProgressListener(this));
        // Three offsets set how far each section travels: translation1 for the titles and footer,
        // translation2 for extraView, translation3 for weatherTextView and detailView.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.topTitleView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation1)), 0.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.topTitleView, "alpha", new float[]{0.0f, 1.0f});
        ResTools.getDimen(R.dimen.weather_top_view_text_size);
        ResTools.getDimen(R.dimen.weather_main_tempreture_text_size);
        // For example, a temperature offset of 120 and a text margin of 20 start curveView 100
        // pixels up.
        float offset = WeatherView.getTemperatureOffset() - TopHeaderView.getTextMargin();
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.curveView, "TranslationY", new float[]{-offset, 0.0f});
        // curveView ends at 1.4 times its size, as both scale animators finish at 1.4.
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(this.curveView, "scaleX", new float[]{1.0f, 1.4f});
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(this.curveView, "scaleY", new float[]{1.0f, 1.4f});
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(this.subTitleView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation1)), 0.0f});
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(this.subTitleView, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(this.extraView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation2)), 0.0f});
        ObjectAnimator ofFloat10 = ObjectAnimator.ofFloat(this.extraView, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat11 = ObjectAnimator.ofFloat(this.weatherTextView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation3)), 0.0f});
        ObjectAnimator ofFloat12 = ObjectAnimator.ofFloat(this.weatherTextView, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat13 = ObjectAnimator.ofFloat(this.detailView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation3)), 0.0f});
        ObjectAnimator ofFloat14 = ObjectAnimator.ofFloat(this.detailView, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat15 = ObjectAnimator.ofFloat(this.footerView, "TranslationY", new float[]{(float) (-ResTools.getDimenInt(R.dimen.weather_expand_translation1)), 0.0f});
        ObjectAnimator ofFloat16 = ObjectAnimator.ofFloat(this.footerView, "alpha", new float[]{0.0f, 1.0f});
        // The set's duration and interpolator apply to every child animator, replacing their own.
        this.animatorSet.setDuration(500);
        this.animatorSet.setInterpolator(new CustomInterpolator());
        this.animatorSet.playTogether(objectAnimator3, ofFloat, objectAnimator, objectAnimator2, ofFloat9, ofFloat10, ofFloat11, ofFloat12, ofFloat2, ofFloat3, ofFloat7, ofFloat8, ofFloat4, ofFloat5, ofFloat6, ofFloat13, ofFloat14, ofFloat15, ofFloat16);
        this.animatorSet.addListener(new DayView(this));
        // INVISIBLE views keep their layout space but are not drawn.
        WeatherAnimatorBase.setViewsVisibility(View.INVISIBLE, this.topTitleView, this.subTitleView, this.extraView, this.weatherTextView, this.footerView, this.waveView, this.detailView);
        // Placed at its start offset now, before the set's first frame applies it.
        this.curveView.setTranslationY(-offset);
        this.animatorSet.start();
    }
}
