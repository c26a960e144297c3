/*
 * Namespace class grouping the callback interfaces for remote video requests: danmaku submit, hot
 * list and content, source switching, server timestamp, favourites and episodes. Most pair a
 * failure method that receives an int status with a success method that receives the parsed
 * payload.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.infoflow.business.media.myvideo.bean.FavouriteItem;
import com.uc.infoflow.business.media.myvideo.danmaku.DanmakuContentList;
import com.uc.infoflow.business.media.myvideo.danmaku.DanmakuHotList;

import java.util.List;

public final class RemoteResponseCallback {
	public interface DanmakuSubmitResponseCallback {
		public void onDanmakuSubmitResponseFail(int _status);

		public void onDanmakuSubmitResponseSuccess();
	}

	public interface DanmakuHotResponseCallback {
		public void onDanmakuHotResponseFail(int _status);

		public void onDanmakuHotResponseSuccess(DanmakuHotList _item);
	}

	/**
	 * Both methods get the original request back, so the handler can tell which request a result
	 * belongs to.
	 */
	public interface DanmakuContentResponseCallback {
		public void onDanmakuContentResponseFail(VideoRequestInfo.RequestInfo _request, int _status);

		public void onDanmakuContentResponseSuccess(VideoRequestInfo.RequestInfo _request, DanmakuContentList _item);
	}

	/**
	 * onRequestSwitchSourceEnd reports success as a boolean instead of a status code.
	 */
	public interface VideoDoSwtichSourceCallBack {
		public void onRequestSwitchSourceEnd(boolean isSuccess);

		public void onRequestSwitchSourceStart();

		public void onSwitchSource(String url, String Site, String origTitle);
	}

	/**
	 * Receives the url and site of the attempt, and a VideoDoSwtichSourceCallBack passed through
	 * with the result, so the handler can forward it.
	 */
	public interface VideoSwitchSourceResponseCallback {
		public void onSwitchSourceFail(String url, String site, int _status, VideoDoSwtichSourceCallBack callback);

		public void onSwitchSourceSuccess(String url, String site, VideoDoSwtichSourceCallBack callback, List _item);
	}

	public interface VideoServerTimestampResponseCallback {
		public void onServerTimestampReponseFail(int _status);

		public void onServerTimestampReponseSuccess(long timestamp);
	}

	public interface VideoUpdateFavResponseCallback {
		public void onUpdateFavResponseFail(int _status);

		public void onUpdateFavResponseSuccess(List _item);
	}

	/**
	 * Carries no payload or status; it only signals that an add-favourite response arrived.
	 */
	public interface VideoAddFavResponseCallbackToPlayer {
		public void onAddFavResponse();
	}

	public interface VideoAddFavResponseCallback {
		public void onAddFavResponseFail(VideoRequestInfo.AddFavRequestInfo request, int _status);

		public void onAddFavResponseSuccess(VideoRequestInfo.AddFavRequestInfo request, FavouriteItem _item);
	}

	public interface VideoEpisodesResponseCallback {
		public void onEpisodesResponseFail(VideoRequestInfo.EpisodesRequestInfo request, int _status);

		public void onEpisodesResponseSuccess(VideoRequestInfo.EpisodesRequestInfo request, DramaData dramaData);

	}

}
