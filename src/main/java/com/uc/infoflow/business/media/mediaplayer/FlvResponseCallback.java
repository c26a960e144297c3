/*
 * Handles the result of a VPS source request for the video shown in a VideoPlayWindow. On success
 * it first checks that the response still matches the current video. It then merges the returned
 * URLs, headers, qualities and episodes into the request's VideoPlayerInfo and picks the URL to
 * play, preferring a cached copy on mobile networks when the play mode allows. It records that URL
 * in VideoSourceCache and hands it to the player view according to where the request came from. On
 * failure it updates the UI by origin and by the sign of the result. The failure path always
 * writes playState and sends message 10028, but the success path does so only on its early
 * returns.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.net.Uri;
import android.os.Message;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.stat.MediaStatHelper;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.mediaplayer.player.CombMediaPlayer;
import com.uc.infoflow.business.media.source.VideoSourceCache;
import com.uc.infoflow.business.vps.VPSResponseCallback;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class FlvResponseCallback implements VPSResponseCallback {

    final VideoPlayWindow controller;


    FlvResponseCallback(VideoPlayWindow videoPlayWindow) {
        this.controller = videoPlayWindow;
    }


    @Override
    public final void onFlvResponseSuccess(VideoRequestInfo.FlvRequestInfo request, VideoSource source) {
        VideoPlayerInfo playerInfo = request.playerInfo;
        // Without player info nothing can be played, so the request ends with result code 4 and
        // message 10028.
        if (playerInfo == null) {
            controller.playState.resultCode = 4;
            controller.handleMessage(10028, null, null);
            return;
        }

        // A response for a video id other than the current page URL is dropped with result code 5,
        // so a late reply never replaces what is on screen.
        if (!playerInfo.videoId.equals(controller.currentVideo.pageUrl)) {
            controller.playState.resultCode = 5;
            controller.handleMessage(10028, null, null);
            return;
        }

        // Reported only after the response is known to belong to the current video.
        MediaStatHelper.reportVpsTime();

        // 根据 source 信息修正 request 信息
        if (request != null && source != null) {
            // Each returned URL goes through addUrl on the player info. The URL chosen below is
            // then read back from its urlList.
            if (source.sourceInfo != null && source.sourceInfo.urls != null
                    && !source.sourceInfo.urls.isEmpty()) {
                for (String url : source.sourceInfo.urls) {
                    playerInfo.addUrl(url);
                }
            }

            if (source.sourceInfo != null && source.sourceInfo.headers != null
                    && !source.sourceInfo.headers.isEmpty()) {
                for (Map.Entry<String, String> entry : source.sourceInfo.headers.entrySet()) {
                    new StringBuilder("get video header from flv cd server: key-->[").append(entry.getKey()).append("] value-->[").append(entry.getValue()).append("]");
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty key are skipped, but empty values are still stored.
                    // Because headerMap is a HashMap, a key the info already held is overwritten
                    // by the server's value.
                    if (StringUtils.isNotEmpty(key)) {
                        playerInfo.headerMap.put(key, value);
                    }
                }
            }

            // The quality list and the chosen quality are replaced only when the source lists some
            // qualities. An empty extras list leaves both fields as they were.
            if (source.extras != null && !source.extras.isEmpty()) {
                playerInfo.qualities = source.extras;
                playerInfo.quality = request.quality;
            }

            // Likewise, an empty or missing episode list keeps any episodes the info already held.
            if (source.episodeList != null && !source.episodeList.isEmpty()) {
                playerInfo.episodeList = source.episodeList;
            }
        }

        // 取出 url
        int index = 0;
        // selectedIndex is honoured only when positive, and zero or negative falls back to the
        // first URL. Example: selectedIndex 2 with three URLs picks the third, but with only two
        // URLs index 2 is out of range and url stays null.
        if (playerInfo.selectedIndex > 0) {
            index = playerInfo.selectedIndex;
        }
        String url = null;
        if (index < playerInfo.urlList.size()) {
            url = (String) playerInfo.urlList.get(index);
        }

        // 移动网络下，尝试获取缓存 url
        String playUrl = url;
        PlayStateTracker playStateTracker = controller.playStateTracker;
        // The cache lookup happens only on a mobile network when the play mode from
        // PlayStateTracker is 1. That mode is fetched once and then reused.
        if (NetworkUtil.isMobileNetwork()) {
            int playState = playStateTracker.getCachedValue();
            if (1 == playState && StringUtils.isNotEmpty(url)) {
                String cachedUrl = null;
                if (StringUtils.isNotEmpty(url)) {
                    // 有缓存播缓存
                    Message msg = Message.obtain();
                    // Asks synchronously through MessageSender for a cached copy of the URL, keyed
                    // by a fixed bundle key. Any reply that is not a String is ignored.
                    msg.what = MsgIds.getCachedVideoUrl;
                    msg.getData().putString("198B8E2C6427FDAB2F69852B8DACCD8D", url);
                    Object obj = MessageSender.getInstance().sendMessageForResult(msg);
                    if (obj instanceof String) {
                        cachedUrl = (String) obj;
                    }
                }
                // An empty or missing cached URL keeps the network URL as the one to play.
                if (StringUtils.isNotEmpty(cachedUrl)) {
                    playUrl = cachedUrl;
                }
            }
        }

        // 解析 url
        Uri uri = Uri.parse(playUrl);
        // Stores the URL actually handed to the player, which may be the cached copy, under the
        // current video id.
        VideoSourceCache.getInstance().put(controller.currentVideo.videoId, playUrl);

        // 设置请求头
        HashMap<String, String> headers = playerInfo.headerMap;

        // 获取来源
        VideoRequestInfo.FlvRequestInfo.FlvRequestFrom requestFrom = playerInfo.flvRequestFrom;
        switch (requestFrom) {
            case infoFlowCard:
                // 检查资源
                if (controller.mediaPlayer != null && controller.playerView != null) {
                    // The card path acts only while the combined player is attached to a parent
                    // view; otherwise the response is dropped without playing. The player receives
                    // the possibly cached URI, while currentVideo records the network URL.
                    if (controller.mediaPlayer.getParent() != null) {
                        // 设置播放
                        controller.playerView.setVideoURI(uri, headers);
                        // 记录视频真实播放地址
                        controller.currentVideo.setUrl(url, headers);
                        // 自动播放
                        if (!controller.showFreeFlowWarningIfNeeded()) {
                            // Playback is resumed here only when showFreeFlowWarningIfNeeded
                            // returns false. When it returns true, nothing starts playback in this
                            // method.
                            controller.resumePlayback();
                        }

                        // 展示媒体和加载控件
                        controller.mediaPlayer.setShowType(CombMediaPlayer.ShowType.MediaAndLoading);
                    }
                }
                break;
            case infoFlowDrama:
                // 检查资源
                if (controller.playerView != null) {
                    // The drama path checks the player view's own parent rather than the combined
                    // player's, and leaves the show type unchanged.
                    if (controller.playerView.getParent() != null) {
                        // 设置播放
                        controller.playerView.setVideoURI(uri, headers);
                        // 记录视频真实播放地址
                        controller.currentVideo.setUrl(url, headers);
                        // 自动播放
                        if (!controller.showFreeFlowWarningIfNeeded()) {
                            controller.resumePlayback();
                        }
                    }
                }
                break;

            // Other origins keep the merged info and the cache entry but start no playback.
            default:
                break;
        }
    }

    @Override
    public final void onFlvResponseFail(VideoRequestInfo.FlvRequestInfo request, int res) {
        // Failure branches on request.requestFrom, while the success path uses
        // playerInfo.flvRequestFrom.
        VideoRequestInfo.FlvRequestInfo.FlvRequestFrom requestFrom = request.requestFrom;
        switch (requestFrom) {
            case infoFlowCard:
                // A negative res shows the network toast, hides the player and sends the net-error
                // message. A positive res shows the tips view, and zero changes no UI.
                if (res < 0) {
                    ToastManager toastManager = ToastManager.getInstance();
                    toastManager.showToast(Theme.getString(R.string.video_error_tips_net_check), 1);
                    controller.mediaPlayer.setShowType(CombMediaPlayer.ShowType.None);

                    controller.sendMessageSync(MsgIds.videoNetError);
                } else if (res > 0) {
                    controller.mediaPlayer.setShowType(CombMediaPlayer.ShowType.Tips);
                }
                break;
            case infoFlowDrama:
                // For drama, a positive res sends message 10039 and a negative one exits full
                // screen and clears the video id. Zero does neither.
                if (res > 0) {
                    controller.handleMessage(10039, null, null);
                } else if (res < 0) {
                    controller.exitFullScreenAndClearVideoId();
                }
                break;
            default:
                break;
        }

        controller.playState.vpsErrorCode = res;
        // Any negative res maps to result code 6 and anything else, including 0, maps to 1. The
        // raw value is kept separately, so res -3 gives code 6 with vpsErrorCode -3.
        controller.playState.resultCode = res < 0 ? 6 : 1;
        controller.handleMessage(10028, null, null);
    }
}
