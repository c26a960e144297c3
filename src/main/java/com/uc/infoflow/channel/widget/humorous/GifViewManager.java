/*
 * Drives a tap-to-load GIF view through INIT, LOADING and LOADED states. A FrameLayout container
 * holds a centered GIF label and a circular progress view. setGifViewUrl normalizes and stores the
 * URL, resets to INIT and, on Wi-Fi, preloads an uncached file. startLoad either decodes a cached
 * file through GifViewProxy or downloads it and enters LOADING. The proxy calls back onNotify when
 * the file is on disk, and onLoadComplete when decoding is done; that call adds the image view and
 * enters LOADED. Every state change made in this class goes through switchState, which swaps the
 * visible children and tells the state listener.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.ThemeRelativeLayout;
import com.uc.imagecodec.export.AnimationListener;
import com.uc.imagecodec.export.ImageDrawable;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.infoflow.channel.widget.base.CircleProgressView;
import com.uc.util.base.string.StringUtils;

import java.io.File;

public class GifViewManager implements GifViewProxy.GifDownloadCallback, GifViewProxy.GifLoadCallback, IGifViewManager {
	private GifViewProxy proxy;
	
	private FrameLayout container;
	
	private IOnStateChangeListener stateListener;

	/**
	 * Starts null, so the first switchState(INIT) counts as a change. startLoad does nothing until
	 * setGifViewUrl has run.
	 */
	public GifState state;

	/**
	 * Normalized URL now in use. setGifViewUrl compares against it to skip repeat calls, and
	 * onNotify drops results for any other URL.
	 */
	private String mUrl;
	private AnimationListener animationListener;
	private ThemeRelativeLayout playButtonContainer;
	public enum GifState {
		INIT, LOADING, LOADED;
	}
	private CircleProgressView loadingView;
	private ImageView gifImageView;
	private IUiObserver uiObserver;
	private TextView gifLabel;
	private boolean loadingViewEnabled = true;
	private boolean clickEnabled = true;

	/**
	 * Highest progress shown in the current load. It is reset to 0 with the loading view, so
	 * smaller reports are ignored only within one load.
	 */
	private int loadingProgress = 0;
	
	/**
	 * Once hideGifPlayButton sets this, INIT stops showing the label and onThemeChanged skips it.
	 * Nothing here clears it.
	 */
	private boolean playButtonHidden;

	public GifViewManager(Context context, IUiObserver uiObserver) {
		this.uiObserver = uiObserver;
		// The proxy holds this manager weakly as its download callback and directly as
		// loadCallback.
		this.proxy = new GifViewProxy(this);
		this.proxy.loadCallback = this;
		this.container = new FrameLayout(context);
		
		this.playButtonContainer = new ThemeRelativeLayout(context);
		int size = ResTools.getDimenInt(R.dimen.infoflow_item_video_card_play_btn_size);
		gifLabel = new TextView(context);
		gifLabel.setText("GIF");
		gifLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_24dp));
		gifLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/tccm.ttf"));
		RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.playButtonContainer.addView(this.gifLabel,tvLp);
		this.container.addView(this.playButtonContainer, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		
		this.loadingView = new CircleProgressView(context);

		this.container.addView(this.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The image view is added to the container only on entering LOADED.
		this.gifImageView = new ImageView(context);
		onThemeChanged();
	}
	
	public void setOnStateChangeListener(IOnStateChangeListener listener) {
		stateListener = listener;
	}
	
	public void setShowLoadingBorder(boolean show) {
		loadingView.borderVisible = show;
	}
	
	public void setGifViewSize(int width, int height) {
		gifImageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}
	
	public View getGifContainerView() {
		return container;
	}
	
	public void setGifViewUrl(String url) {
		// An empty URL is stored as given and resets to INIT without any network work.
		if (StringUtils.isEmpty(url)) {
			mUrl = url;
			switchState(GifState.INIT);
		} else {
			String finalUrl = NetworkUtil.normalizeUrl(url);
			// A repeat of the current URL does nothing, so a loading or loaded GIF survives a
			// rebind with the same URL.
			if (!finalUrl.equals(mUrl)) {
				mUrl = finalUrl;
				switchState(GifState.INIT);
				if (!StringUtils.isEmpty(finalUrl)) {
					String proxyUrl = proxy.mUrl = NetworkUtil.normalizeUrl(finalUrl);
					InfoFlowImageLoader.getInstance();
					File cachedFile = InfoFlowImageLoader.getCachedFile(proxyUrl);
					// Preload on Wi-Fi when the GIF is not cached yet
					if (NetworkUtil.isWifiNetwork() && (cachedFile == null || !cachedFile.exists())) {
						// This preload leaves the state at INIT, so onNotify ignores its
						// completion. A later startLoad then finds the file cached and decodes it
						// directly.
						InfoFlowImageLoader.getInstance().loadImageWithProgress(proxy, proxy.mUrl, proxy.displayOptions, 3, new ImageLoadProgressListener(proxy));
					}
				}
			}
		}
	}

	public void onThemeChanged() {
		if (playButtonContainer != null && !playButtonHidden) {
			playButtonContainer.onThemeChanged();
			gifLabel.setTextColor(ResTools.getColor("constant_white"));
		}
		if (loadingView != null) {
			loadingView.onThemeChanged();
		}
	}
	
	/**
	 * Does nothing if already in gifState, so repeated calls neither re-add the image view nor
	 * notify the listener again. Each real change reattaches the click listener when clicks are
	 * enabled. Android's setOnClickListener makes the container clickable again, which undoes
	 * LOADED's setClickable(false) on the next change.
	 */
	private void switchState(GifState gifState) {
		if (state != gifState) {
			state = gifState;
			if (clickEnabled) {
                container.setOnClickListener(new GifLoadClickListener(GifViewManager.this));
            }
			switch (gifState) {
				case INIT:
					container.removeView(gifImageView);
					resetLoading();
					if (!playButtonHidden) {
						playButtonContainer.setVisibility(View.VISIBLE);
					}
					break;
				case LOADING:
					container.removeView(gifImageView);
					if (loadingViewEnabled) {
						loadingView.setVisibility(View.VISIBLE);
					} 
					playButtonContainer.setVisibility(View.GONE);
					break;
				case LOADED:
					// The state check above keeps this from running twice; addView would reject a
					// view that already has a parent.
					container.addView(gifImageView);
					resetLoading();
					playButtonContainer.setVisibility(View.GONE);
					container.setClickable(false);
					break;
			}
			if (stateListener != null) {
				stateListener.onStateChanged(state);
			}
		}
	}
	
	/**
	 * Acts only for the current URL while in LOADING. A file means it is decoded via
	 * proxy.loadGif, and a null file returns to INIT so the label shows again.
	 */
	public void onNotify(String url, File result) {
		if (!StringUtils.isEmpty(mUrl) && mUrl.equals(url)) {
			if (gifImageView != null && GifState.LOADING == state) {
				if (result != null) {
					proxy.loadGif(mUrl);
				} else {
					switchState(GifState.INIT);
				}
			}
		}
	}
	
	/**
	 * Runs only from INIT. A cached file is decoded at once while the state stays INIT until
	 * onLoadComplete moves it to LOADED. Otherwise the download starts, progress shows and the
	 * state becomes LOADING. Either way action 550 is sent with an empty Params.
	 */
	public void startLoad() {
		if (state == GifState.INIT) {
			// The label is hidden directly because the cached path does not change the state.
			playButtonContainer.setVisibility(View.GONE);
			InfoFlowImageLoader.getInstance();
			File cachedFile = InfoFlowImageLoader.getCachedFile(mUrl);
			if (cachedFile != null && cachedFile.exists()) {
				this.proxy.loadGif(mUrl);
			} else {
				InfoFlowImageLoader.getInstance().loadImageWithOptions(proxy, proxy.mUrl, proxy.displayOptions, 3);
				if (loadingViewEnabled) {
					loadingView.setVisibility(View.VISIBLE);
				}
				switchState(GifState.LOADING);
			}
			if (uiObserver != null) {
				Params param = Params.obtain();
				uiObserver.handleAction(550, param, null);
				param.recycle();
			}
		}
	}
	
	public void turnOff() {
		switchState(GifState.INIT);
	}
	
	public void hideGifPlayButton() {
		if (playButtonContainer != null) {
            playButtonContainer.setVisibility(View.GONE);
            playButtonHidden = true;
        }
	}
	
	public GifState getState() {
		return state;
	}
	
	/**
	 * A null drawable means decoding failed and returns to INIT. Otherwise LOADED is entered and
	 * action 427 is sent.
	 */
	public void onLoadComplete(Drawable drawable) {
		if (drawable != null) {
			// The instanceof test on the listener also works as a null check; only ImageDrawable
			// results get it.
			if ((drawable instanceof ImageDrawable) && (animationListener instanceof AnimationListener)) {
				((ImageDrawable)drawable).setAnimationListener(animationListener);
			}
			gifImageView.setImageDrawable(drawable);
			switchState(GifState.LOADED);
			if (this.uiObserver != null) {
				this.uiObserver.handleAction(427, null, null);
			}
		} else {
			switchState(GifState.INIT);
		}
	}
	
	/**
	 * Ignored while the loading view is hidden. Progress only moves forward: with 40 shown, a
	 * report of 30 is skipped. A report of 100 or more hides the view and resets loadingProgress
	 * to 0.
	 */
	public void onLoadProgressUpdated(int progress) {
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			if (progress > loadingProgress) {
				loadingView.setProgress(progress);
				loadingProgress = progress;
			}
			if (progress >= 100) {
				resetLoading();
			} 
		}
	}
	
	private void resetLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.setProgress(0);
		loadingProgress = 0;
	}


	public void setGifImageScaleType(ImageView.ScaleType scale) {
		gifImageView.setScaleType(scale);
	}

	public void setGifAnimationListener(AnimationListener listener) {
		this.animationListener = listener;
	}

	/**
	 * Read only when a later call shows the loading view; a view already visible stays visible.
	 */
	public void enableLoadingView(boolean show) {
		loadingViewEnabled = show;
	}

	/**
	 * Affects only later switchState calls; a listener already on the container stays.
	 */
	public void enableClick(boolean enable) {
		clickEnabled = enable;
	}
}
