/*
 * Contract that GifViewManager implements. It owns the container view, the INIT, LOADING and
 * LOADED states, and the loading, click and theme settings. Callers register an
 * IOnStateChangeListener to hear each state change.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;
import android.widget.ImageView;

import com.uc.imagecodec.export.AnimationListener;

public interface IGifViewManager {
	public interface IOnStateChangeListener {
		void onStateChanged(GifViewManager.GifState gifState);
	}
	
	void setOnStateChangeListener(IOnStateChangeListener listener);
	void setShowLoadingBorder(boolean show);
	void setGifViewSize(int width, int height);
	View getGifContainerView();
	void setGifViewUrl(String url);
	void onThemeChanged();
	void startLoad();
	void turnOff();
	void hideGifPlayButton();
	GifViewManager.GifState getState();
	void setGifImageScaleType(ImageView.ScaleType fitxy);
	void setGifAnimationListener(AnimationListener l);
	void enableLoadingView(boolean enable);
	void enableClick(boolean enable);
}
