/*
 * Turns a style "14" push that carries an audio list into a podcast notification.
 * processPushMessage parses the styleMusic JSON and asks RequestPushAudioProxy for track metadata.
 * AudioTrackCallback then merges the returned tracks into audioTracks and calls fetchAudioUrls,
 * which requests a play address for each bean. scheduleDownload waits five seconds before starting
 * a work-thread download task. onComplete, acting as the batch-download listener, orders the
 * results by audioIds and passes them to sendAudioPush, which rewrites the stored message's
 * notification data and forwards it to PushDispatcher. pushMessage, mTitle, mContent and
 * audioTracks are instance state set earlier in that chain, and each newly accepted message
 * overwrites them.
 */
package com.uc.base.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.uc.infoflow.R;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.RequestPushAudioProxy;
import com.uc.infoflow.business.audios.download.AudioBatchDownloader;
import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.download.IAudioBatchDownloadListener;
import com.uc.infoflow.business.audios.download.ListenerRemover;
import com.uc.infoflow.business.audios.model.vps.AudioVpsRequester;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有声推送处理类
 */
public final class AudioPushProcess implements IPushProcess, IAudioBatchDownloadListener {
    private Context mContext;
    private PushMessage pushMessage;
    /**
     * Ids that fix the order of the audios onComplete sends; an id found neither among the tracks
     * nor among the downloaded beans is dropped.
     */
    List audioIds = new ArrayList();
    ArrayList downloadedAudios = new ArrayList();
    private String mTitle;
    private String mContent;
    /**
     * Track metadata collected by AudioTrackCallback and cleared for each accepted message; it is
     * also the fallback list sent when nothing was downloaded.
     */
    List audioTracks = new ArrayList();
    AudioBatchDownloader batchDownloader;
    AudioVpsRequester audioProxy;
    int downloadedCount;

    public AudioPushProcess(Context context) {
        mContext = context;
    }

    /**
     * 逐个请求音频的播放地址
     */
    final void fetchAudioUrls(List audioList) {
        if (audioList != null) {
            if (audioProxy == null) {
                audioProxy = new AudioVpsRequester();
            }
            // Resets the per-batch progress before any request is issued, so counts from an
            // earlier message do not carry over.
            downloadedCount = 0;
            downloadedAudios.clear();
            int size = audioList.size();
            for (Object item : audioList) {
                AudioBean bean = (AudioBean) item;
                // One request runs per bean, and each callback gets the total list size, e.g.
                // three beans give three callbacks that each hold 3.
                audioProxy.fetchAudio(bean.url, bean.umsId, new AudioVpsCallback(this, bean, size), 2,
                        VideoRequestInfo.FlvRequestInfo.DEFAULT);
                AudioStats.getInstance();
                AudioStats.reportVpsState(0, 0, bean.id, "", "", null, 2);
                AudioStats.getInstance().markTrackStart(bean.id);
            }
        }
    }

    /**
     * 有音频时延迟5秒开始下载,否则直接发送推送
     */
    final void scheduleDownload(List audioList) {
        // Example: a list of two beans posts WifiAudioDownloadTask to the work thread 5000 ms
        // later. A null or empty list skips the wait and sends the push with no downloaded audios,
        // which makes sendAudioPush fall back to audioTracks.
        if (audioList != null && audioList.size() > 0) {
            ThreadManager.postDelayed(ThreadManager.THREAD_WORK, new WifiAudioDownloadTask(this, audioList), 5000L);
        } else {
            sendAudioPush(null);
        }
    }

    @Override
    public final void processPushMessage(PushMessage msg, Bundle extras) {
        // Only style "14" messages are handled; any other message, including one without
        // notification data, is ignored and nothing is stored.
        if (msg == null || msg.notificationData == null ||
                !"14".equals(msg.notificationData.get("style"))) {
            return;
        }

        String styleMusic = (String) msg.notificationData.get("styleMusic");
        if (!TextUtils.isEmpty(styleMusic)) {
            List audioList = parse(styleMusic);
            // The message is kept only when parsing yields at least one bean; otherwise
            // pushMessage and audioTracks keep their previous values.
            if (audioList != null && audioList.size() > 0) {
                pushMessage = msg;
                audioTracks.clear();
                RequestPushAudioProxy proxy = new RequestPushAudioProxy();
                // The request list is a separate copy, while the callback keeps the original
                // parsed list for fetchAudioUrls.
                List requestList = new ArrayList();
                requestList.addAll(audioList);
                proxy.trackFinishCallback = new AudioTrackCallback(this, audioList);
                proxy.requestList = requestList;
                RequestPushAudioProxy.requestAudioTrack(requestList);
            }
        }
    }

    /**
     * optString turns missing fields into empty strings, but a missing or non-array "data" throws,
     * and the method then returns null after mTitle and mContent have already been overwritten.
     * Example: {"title":"t","data":[{"id":"a"}]} gives one bean with id "a" and an empty url.
     */
    private List parse(String data) {
        List audioList = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                mTitle = jsonObject.optString("title");
                mContent = jsonObject.optString("content");

                JSONArray jsonData = jsonObject.getJSONArray("data");

                List al = new ArrayList(jsonData.length());
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONObject audioJson = jsonData.getJSONObject(i);
                    AudioBean bean = new AudioBean();
                    bean.id = audioJson.optString("id");
                    bean.title = audioJson.optString("title");
                    bean.url = audioJson.optString("url");
                    bean.albumId = audioJson.optString("album_id");
                    bean.albumTitle = audioJson.optString("album_title");
                    bean.umsId = audioJson.optString("umsid");
                    al.add(bean);
                }
                audioList = al;
            } catch (Exception e) {
                // 解析失败时忽略
                e.getMessage();
            }
        }
        return audioList;
    }

    // IAudioBatchDownloadListener
    @Override
    public final void onComplete(List audioBeans) {
        AudioStats.getInstance();
        // A null result is reported as a count of 0.
        AudioStats.reportDownloadState(1, audioBeans != null ? audioBeans.size() : 0);
        PushUtils.reportDownload(1, audioBeans != null ? audioBeans.size() : 0);
        List audios = new ArrayList();
        // Example: with audioIds [a, b], audioTracks holding a, and downloaded beans a and b, the
        // result is [track a, converted bean b]. Fetched metadata wins over a converted bean, and
        // the order follows audioIds.
        if (audioBeans != null && audioIds != null) {
            for (Object buttonId : audioIds) {
                boolean isAdded = false;
                for (Object audioTrackObj : audioTracks) {
                    AudioTrack audioTrack = (AudioTrack) audioTrackObj;
                    if (StringUtils.equals(audioTrack.getId(), (String) buttonId)) {
                        audios.add(audioTrack);
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    for (Object audioBeansObj : audioBeans) {
                        AudioBean audioBean = (AudioBean) audioBeansObj;
                        if (((String) buttonId).equals(audioBean.id)) {
                            audios.add(AudioUtils.toAudioTrack(audioBean));
                            break;
                        }
                    }
                }
            }
        }
        sendAudioPush((ArrayList) audios);
        // The listener removal is posted to the UI thread only after the push has been handed on.
        ThreadManager.post(ThreadManager.THREAD_UI, new ListenerRemover(batchDownloader));
    }

    /**
     * Changes the stored message in place so it opens the podcast page, with mTitle as title and
     * ticker and mContent as text. The text gets a cached-success prefix when audios were
     * downloaded. pushMessage must already have been set by processPushMessage.
     */
    final void sendAudioPush(ArrayList audios) {
        IPushProcess center = new PushDispatcher(mContext);
        pushMessage.notificationData.put("openWith", "2");
        pushMessage.notificationData.put("url", "ext:open_podcast");
        pushMessage.notificationData.put("title", mTitle);
        pushMessage.notificationData.put("ticker", mTitle);
        pushMessage.notificationData.put("text", mContent);
        if (audios != null && audios.size() > 0) {
            pushMessage.notificationData.put("text",
                    mContext.getResources().getText(
                            R.string.ximalaya_wifi_cache_successed_notif_title).toString() + mContent);
            Bundle args = new Bundle();
            args.putParcelableArrayList("audios", audios);
            center.processPushMessage(pushMessage, args);
        } else {
            Bundle args = new Bundle();
            // With no downloaded audios, the metadata-only tracks are sent and the text stays
            // mContent without the prefix.
            args.putParcelableArrayList("audios", (ArrayList) audioTracks);
            center.processPushMessage(pushMessage, args);
        }
    }
}
