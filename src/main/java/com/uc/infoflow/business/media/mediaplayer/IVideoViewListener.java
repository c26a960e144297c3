/*
 * Bundles the Apollo statistics interface and every listener interface of IVideoViewAdapter into
 * one type, so a single object can be handed to each listener setter and to setStatisticsListener;
 * it also takes in the load, duration and URI-set listeners, which the adapter has no setter for.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.apollo.Statistic;

public interface IVideoViewListener extends Statistic.IVideoViewStatistic, 
												IVideoViewAdapter.OnBufferingUpdateListener, 
												IVideoViewAdapter.OnCompletionListener, 
												IVideoViewAdapter.OnDestroyListener, 
												IVideoViewAdapter.OnErrorListener, 
												IVideoViewAdapter.OnGetCurrentFrameListener, 
												IVideoViewAdapter.OnGetDurationListener, 
												IVideoViewAdapter.OnInfoListener, 
												IVideoViewAdapter.OnLoadListener, 
												IVideoViewAdapter.OnPlayStateChangeListener, 
												IVideoViewAdapter.OnPreparedListener, 
												IVideoViewAdapter.OnScreenChangeListener, 
												IVideoViewAdapter.OnVideoUriSettedListener {
}
