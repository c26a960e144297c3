/*
 * Shared setup for window transitions from a ChannelWindow into a WeatherView. startAnimation
 * collects the channel content and the weather view's sections, adds a dim layer over the channel
 * and switches the layer type of each collected view. Subclasses then build their animators on
 * animatorSet, and onAnimationFinished reports the end and resets the layers. isReady checks the
 * types that startAnimation casts to.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowAnimation;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.main.ChannelWindow;

import java.util.ArrayList;
import java.util.List;

public class WeatherAnimatorBase extends WindowAnimation {
    /**
     * Every view here has its layer type switched in startAnimation and reset in
     * onAnimationFinished.
     */
    protected List animatedViews;
    protected AnimatorSet animatorSet;
    protected WaveView waveView;
    protected View curveView;
    protected View detailView;
    protected View dimView;
    protected View extraView;
    protected View footerView;
    protected View headerView;
    protected View subTitleView;
    protected View topTitleView;
    protected View weatherTextView;

    /**
     * Changes exactly the first seven views given; fewer than seven throws
     * ArrayIndexOutOfBoundsException, and any views past the seventh are left alone.
     */
    public static void setViewsVisibility(int i, View... viewArr) {
        for (int i2 = 0; i2 < 7; i2++) {
            View view = viewArr[i2];
            view.setVisibility(i);
        }
    }

    @Override
    public void startAnimation() {
        // These casts hold only when isReady has returned true.
        ChannelWindow channelWindow = (ChannelWindow) this.fromWindow;
        WeatherView weatherView = (WeatherView) this.toWindow;
        this.headerView = channelWindow.content;
        this.dimView = new View(SystemContextHolder.getContext());
        this.dimView.setBackgroundColor(ResTools.getColor("constant_black75"));
        WindowLayoutParams layoutParams = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin leaves the top header's height undimmed.
        layoutParams.topMargin = TopHeaderView.getViewHeight();
        channelWindow.contentLayer.addView(this.dimView, layoutParams);
        // Transparent, so the channel window and its dim layer show through the weather view while
        // it animates in.
        weatherView.setBackgroundColor(0);
        this.animatorSet = new AnimatorSet();
        this.waveView = (WaveView) weatherView.waveView;
        this.topTitleView = weatherView.topTitleView;
        this.curveView = weatherView.temperatureText;
        this.subTitleView = weatherView.subTitleView;
        this.extraView = weatherView.extraView;
        this.weatherTextView = weatherView.weatherTextView;
        this.detailView = weatherView.detailView;
        this.footerView = weatherView.footerView;
        this.animatedViews = new ArrayList();
        this.animatedViews.add(this.headerView);
        this.animatedViews.add(this.dimView);
        this.animatedViews.add(this.topTitleView);
        this.animatedViews.add(this.curveView);
        this.animatedViews.add(this.subTitleView);
        this.animatedViews.add(this.extraView);
        this.animatedViews.add(this.weatherTextView);
        this.animatedViews.add(this.detailView);
        this.animatedViews.add(this.footerView);
        for (View view : (List<View>) this.animatedViews) {
            view.setLayerType(2, null);
        }
    }

    @Override
    public final boolean isReady() {
        return (this.toWindow instanceof WeatherView) && (this.fromWindow instanceof ChannelWindow) && (((ChannelWindow) this.fromWindow).content instanceof ChannelPresenter);
    }

    /**
     * Notifies the end first, then resets every collected view to layer type 0; animatedViews must
     * already be filled by startAnimation.
     */
    protected final void onAnimationFinished() {
        notifyAnimationEnd();
        for (View layerType : (List<View>) this.animatedViews) {
            layerType.setLayerType(0, null);
        }
    }
}
