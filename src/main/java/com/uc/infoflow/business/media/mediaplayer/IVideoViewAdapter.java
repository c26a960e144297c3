/*
 * Common contract for a video player view: playback control, position and duration queries, URI
 * loading with request headers, and listener setters that deliver completion, error, info,
 * buffering, prepare, play-state, screen and destroy events. Callers program against this
 * interface and ask getVideoViewType which backend sits behind it. The nested interfaces are the
 * callback types, and IVideoViewListener combines them into one type.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.uc.apollo.Statistic;
import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.MediaController;
import com.uc.infoflow.business.media.constant.VideoConstant;

import java.util.Map;

public interface IVideoViewAdapter {

	public int getCurrentPosition();

	public void setOnCompletionListener(OnCompletionListener listener);

	public void setOnErrorListener(OnErrorListener listener);

	public void setOnInfoListener(OnInfoListener listener);

	public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener);

	public void setOnDestroyListener(OnDestroyListener listener);

	public boolean isPlaying();

	public void pause();
	
	/**
	 * Unlike destroy, reports its outcome as a boolean.
	 */
	public boolean destroySilently();

	public void setOnScreenChangeListener(OnScreenChangeListener listener);

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	public void setStatisticsListener(Statistic.IVideoViewStatistic listener);

	public boolean canSeekForward();

	public boolean canSeekBackward();

	public void setOnPreparedListener(OnPreparedListener listener);

	public int getDuration();

	/**
	 * The two overloads take the URI as a Uri or as a String, each with a map of request headers.
	 */
	public void setVideoURI(Uri uri, Map headers);

	public void setVideoURI(String uri, Map headers);

	public void seekTo(int msec);

	public void start();
	
	public void stop();

	public void slient(boolean slient);
	
	/**
	 * 获取对应播放器的VideoView。
	 * 
	 * @return VideoView
	 */
	public View getVideoView();

	public void setMediaController(MediaController mediaController);
	
	/**
	 * The frame is not returned; it is handed to the listener together with the source and
	 * destination rectangles.
	 */
	public void drawCurrentPreview(Rect srcRect, OnGetCurrentFrameListener frameListener);
	
	public void destroy();

	/**
	 * Lets callers tell which playback backend implements the adapter.
	 */
	public VideoConstant.VideoViewType getVideoViewType();
	
	public interface OnCompletionListener {
		public void onCompletion();
	}

	public interface OnScreenChangeListener {

		public void onEnterFullScreen();

		public void onExitFullScreen();
	}

	public interface OnLoadListener {
		public void onLoad(Bundle data);
	}

	public interface OnPlayStateChangeListener {

		public void onStart();

		public void onPause();
	}

	public interface OnErrorListener {

		/**
		 * Called to indicate an error.
		 * 
		 * @param what
		 *            the type of error that has occurred
		 * @param extra
		 *            an extra code, specific to the error
		 * @return True if the method handled the error, false if it didn't.
		 */
		public boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		public boolean onInfo(int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		public void onBufferingUpdate(int bufferSpeed);
	}

	public interface OnPreparedListener {
		/**
		 * @param videoWidth
		 *            视频最原始宽度
		 * @param videoHeight
		 *            视频最原始高度
		 */
		public void onPrepared(MediaPlayer mediaPlayer, int videoWidth, int videoHeight);
	}

	public interface OnDestroyListener {
		public void onDestroy();
	}
	
	/**
	 * The last three listener interfaces carry no explicit modifier, but as members of an
	 * interface they are implicitly public and static.
	 */
	interface OnGetDurationListener {
		void onGetDuration();
	}
	
	interface OnVideoUriSettedListener {
		void onVideoUriSetted();
	}
	
	interface OnGetCurrentFrameListener {
		void onGetCurrentFrame(Rect srcRect, Rect destRect, Bitmap frame);
	}
}
