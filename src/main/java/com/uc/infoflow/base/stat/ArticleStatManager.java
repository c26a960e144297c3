/*
 * Collects article, ad, share and audio stat events as LogEvents in one shared statBuffer and
 * uploads them in batches. flushPending moves the buffered events into pendingUploads and submits
 * them through sendItems with a SyncCallTask. It forms a new batch only when pendingUploads is
 * empty, so events added meanwhile wait in the buffer. A read is tracked through currentReadItem
 * and readStartTime, and finishReading turns it into an event with a duration. The single instance
 * comes from a lazily loaded holder class.
 */
package com.uc.infoflow.base.stat;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.EventBuffer;
import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.audios.download.AudioDownloadedFileObserver;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleStatManager {
    private static final class ArticleStatHolder {
        private static final ArticleStatManager instance = new ArticleStatManager((byte) 0);
    }

    /**
     * The article being read right now. finishReading fills in its duration, buffers it and clears
     * it.
     */
    static final String TAG = ArticleStatManager.class.getSimpleName();
    public LogEvent currentReadItem;
    /**
     * Start of the current read in milliseconds. A value above 0 means a read is open, and
     * finishReading sets it to -1.
     */
    public long readStartTime;
    public EventBuffer statBuffer;
    /**
     * Events already handed to the network. While this list is non-empty, flushPending does not
     * form a new batch.
     */
    List pendingUploads;

    /**
     * Package-visible constructor for the holder class. The byte argument is ignored.
     */
    ArticleStatManager(byte b) {
        this();
    }

    private ArticleStatManager() {
        this.currentReadItem = null;
        this.pendingUploads = new ArrayList();
        this.statBuffer = new EventBuffer();
    }

    public static ArticleStatManager getInstance() {
        return ArticleStatHolder.instance;
    }

    /**
     * Builds a read event (action type 1) for an article opened from a push, marked with content
     * {"source":"push"}. Returns null when there is no article or no article id. A JSON failure
     * leaves content unset but still returns the event.
     */
    public static LogEvent buildPushItem(ArticleInfo articleInfo, boolean isEnd) {
        LogEvent logEvent = null;
        if (!(articleInfo == null || StringUtils.isEmpty(articleInfo.articleId))) {
            logEvent = new LogEvent();
            logEvent.actionType = 1;
            logEvent.articleId = articleInfo.articleId;
            logEvent.timestamp = System.currentTimeMillis();
            logEvent.channelId = articleInfo.channelId;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("source", "push");
                logEvent.content = jSONObject.toString();
            } catch (Exception e) {
            }
        }
        return logEvent;
    }

    /**
     * Builds a read event for a feed article, or returns null for no article, an empty id or
     * skipStat. When a content id exists it becomes the article id and the item's own id becomes
     * the card id. For example, contentId "c1" and id "k9" give articleId "c1" and cardId "k9".
     * Without a content id, articleId is the id and cardId is "".
     */
    public static LogEvent buildArticleItem(ChannelArticle channelArticle, boolean isEnd) {
        LogEvent logEvent = null;
        if (!(channelArticle == null || StringUtils.isEmpty(channelArticle.getId()) || channelArticle.getStatFlags().skipStat)) {
            String referenceId = channelArticle.getReferenceId();
            String articleId;
            String cardId;
            if (StringUtils.isEmpty(channelArticle.getContentId())) {
                articleId = channelArticle.getId();
                cardId = "";
            } else {
                articleId = channelArticle.getContentId();
                cardId = channelArticle.getId();
            }
            logEvent = new LogEvent();
            int i = 1;
            // An end-of-read event uses action type 15 instead of 1.
            if (isEnd) {
                i = 15;
            }
            logEvent.actionType = i;
            if (channelArticle instanceof BaseArticle) {
                logEvent.itemType = ((BaseArticle) channelArticle).getCardInfo().itemType;
            }
            logEvent.articleId = articleId;
            logEvent.cardId = cardId;
            logEvent.channelId = channelArticle.getChannelId();
            logEvent.timestamp = System.currentTimeMillis();
            logEvent.referenceId = referenceId;
        }
        return logEvent;
    }

    /**
     * Records a user action on an article window's article (actionType as the log server reads
     * it, e.g. 4 for adding it to the favourites); nothing for an article without an id.
     */
    public final void statAction(ArticleInfo articleInfo, int actionType) {
        if (articleInfo == null || StringUtils.isEmpty(articleInfo.articleId)) {
            return;
        }
        LogEvent logEvent = new LogEvent();
        logEvent.actionType = actionType;
        logEvent.articleId = articleInfo.articleId;
        logEvent.channelId = articleInfo.channelId;
        logEvent.timestamp = System.currentTimeMillis();
        this.statBuffer.events.add(logEvent);
    }

    /**
     * The article whose read has just started is an audio (an ext URI naming an audio): its read
     * record is sent as an audio item (item type 6, as addAudioItem sends played audios).
     */
    public final void markAudioRead() {
        if (this.currentReadItem != null) {
            this.currentReadItem.itemType = 6;
        }
    }

    /**
     * Closes the open read. It needs a positive readStartTime and a current item, and does nothing
     * otherwise. For example, a start at 1000 and a finish at 4500 give a duration of 3500 ms.
     */
    public final void finishReading() {
        if (this.readStartTime > 0 && this.currentReadItem != null) {
            this.currentReadItem.duration = System.currentTimeMillis() - this.readStartTime;
            this.readStartTime = -1;
            // Removing and then appending moves an entry of this same event object already in the
            // buffer to the end, so it is listed once and last.
            this.statBuffer.events.remove(this.currentReadItem);
            this.statBuffer.events.add(this.currentReadItem);
            this.currentReadItem = null;
            // The buffer holds at least the event just appended, so this check passes and a flush
            // is tried.
            if (NetworkUtil.isWifiNetwork() || this.statBuffer.events.size() > 0) {
                flushPending();
            }
        }
    }

    public final void flushPending() {
        // For example, with nothing pending and 3 buffered events, all 3 move to pendingUploads,
        // the buffer is emptied and the batch is submitted. With a batch still pending, the events
        // stay buffered.
        if (this.pendingUploads.size() <= 0 && this.statBuffer.events.size() > 0) {
            this.pendingUploads.addAll(this.statBuffer.events);
            this.statBuffer.events.clear();
            if (this.pendingUploads.size() > 0) {
                sendItems(this.pendingUploads, new SyncCallTask(this));
            }
        }
    }

    /**
     * Buffers an ad event with the caller's action type. Unlike the other builders it does not
     * check for an empty article id.
     */
    public final void addAdItem(ArticleInfo articleInfo, int eventType) {
        if (articleInfo != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.articleId = articleInfo.articleId;
            logEvent.itemType = articleInfo.itemType;
            logEvent.actionType = eventType;
            logEvent.referenceId = articleInfo.referenceId;
            logEvent.channelId = articleInfo.channelId;
            logEvent.sourceInfo = articleInfo.sourceInfo;
            logEvent.timestamp = System.currentTimeMillis();
            this.statBuffer.events.add(logEvent);
        }
    }

    /**
     * Buffers an event with action type 2 for a feed article, unless its stat flags say skipStat.
     */
    public final void addArticleItem(Article article) {
        if (article != null && !article.getArticleStatFlags().skipStat) {
            LogEvent logEvent = new LogEvent();
            logEvent.articleId = article.getId();
            logEvent.itemType = article.getCardInfo().itemType;
            logEvent.actionType = 2;
            logEvent.referenceId = article.getReferenceId();
            logEvent.channelId = article.channelId;
            logEvent.timestamp = System.currentTimeMillis();
            this.statBuffer.events.add(logEvent);
        }
    }

    /** Records that the article was shared (action type 3). */
    public final void reportShare(Article article) {
        if (article == null || StringUtils.isEmpty(article.getId())) {
            return;
        }
        LogEvent logEvent = new LogEvent();
        logEvent.actionType = 3;
        logEvent.articleId = article.getId();
        logEvent.channelId = article.getChannelId();
        logEvent.timestamp = System.currentTimeMillis();
        this.statBuffer.events.add(logEvent);
    }

    /**
     * Flushes only when no read is open. A flush while reading happens in finishReading instead.
     */
    public final void flushWhenIdle() {
        if (this.currentReadItem == null) {
            flushPending();
        }
    }

    /**
     * Submits a batch with NetworkApi.submitBatch. When an account user is logged in, it adds the
     * account platform "uc" and the user id encrypted with AES-128. With no user, the batch is
     * sent without account parameters.
     */
    public static void sendItems(List items, ResponseListener syncCallTask) {
        ApiParams apiParams = new ApiParams();
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        if (user != null) {
            apiParams.putObjectParam("acpf=", "uc");
            apiParams.putObjectParam("acid=", EncryptHelper.encrypt(user.mUid, EncryptMethod.SECURE_AES128));
        }
        NetworkApi.submitBatch(items, apiParams, syncCallTask);
    }

    /**
     * Records one played audio track as three events. A play event (action 1) and an end event
     * (action 15, with error_type) go to statBuffer and are flushed. A third end event goes to
     * LogUploader's queue and is flushed there. All three carry the played duration, scene and a
     * downloaded flag. Nothing happens for a null track.
     */
    public final void addAudioItem(AudioTrack track, long duration, int enterType, int errorType) {
        if (track != null) {
            // Map the enter type to the reported scene code
            int scene;
            // For example, enterType 12 gives scene 2, and an unlisted type such as 7 gives scene
            // 6.
            if (enterType == 0) {
                scene = 0;
            } else if (enterType == 2) {
                scene = 1;
            } else if (enterType == 12) {
                scene = 2;
            } else if (enterType == 3) {
                scene = 4;
            } else if (enterType == 13) {
                scene = 3;
            } else if (enterType == 15) {
                scene = 5;
            } else if (enterType == 4) {
                scene = 7;
            } else if (enterType == 3) {
                scene = 4;
            } else {
                scene = 6;
            }
            if (track != null) {
                LogEvent logEvent = new LogEvent();
                logEvent.actionType = 1;
                logEvent.itemType = 6;
                logEvent.articleId = track.getArticleId();
                logEvent.timestamp = System.currentTimeMillis();
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.putOpt("ums_id", track.getUmsId());
                    jSONObject.putOpt("played", Long.valueOf(duration));
                    jSONObject.putOpt("scene", Integer.valueOf(scene));
                    // nt_type is "1" when AudioDownloadedFileObserver reports a file for the track
                    // id, else "0".
                    jSONObject.putOpt("nt_type", AudioDownloadedFileObserver.getInstance().hasFile(track.getId()) ? "1" : "0");
                    jSONObject.putOpt("album_id", track.getAlbumId());
                    jSONObject.putOpt("track_id", track.getId());
                    jSONObject.putOpt("origin_page_url", track.getPageUrl());
                    jSONObject.putOpt("parser", track.getParser());
                    logEvent.extras = jSONObject;
                } catch (Exception e) {
                    ExceptionHandler.processFatalException(e);
                }
                this.statBuffer.events.add(logEvent);
            }
            LogEvent logEvent2 = new LogEvent();
            logEvent2.actionType = 15;
            logEvent2.itemType = 6;
            logEvent2.articleId = track.getArticleId();
            logEvent2.timestamp = System.currentTimeMillis();
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.putOpt("ums_id", track.getUmsId());
                jSONObject2.putOpt("played", Long.valueOf(duration));
                jSONObject2.putOpt("error_type", Integer.valueOf(errorType));
                jSONObject2.putOpt("scene", Integer.valueOf(scene));
                jSONObject2.putOpt("nt_type", AudioDownloadedFileObserver.getInstance().hasFile(track.getId()) ? "1" : "0");
                jSONObject2.putOpt("album_id", track.getAlbumId());
                jSONObject2.putOpt("track_id", track.getId());
                jSONObject2.putOpt("origin_page_url", track.getPageUrl());
                jSONObject2.putOpt("parser", track.getParser());
                logEvent2.extras = jSONObject2;
            } catch (Exception e2) {
                ExceptionHandler.processFatalException(e2);
            }
            this.statBuffer.events.add(logEvent2);
            flushPending();
            LogUploader instance = LogUploader.LogUploaderHolder.getInstance();
            if (track != null) {
                LogEvent logEvent3 = new LogEvent();
                logEvent3.actionType = 15;
                logEvent3.timestamp = System.currentTimeMillis();
                try {
                    JSONObject buildEventObject = instance.buildEventObject(track.getId(), track.getAlbumId());
                    buildEventObject.putOpt("ums_id", track.getUmsId());
                    buildEventObject.putOpt("played", Long.valueOf(duration));
                    buildEventObject.putOpt("scene", Integer.valueOf(scene));
                    buildEventObject.putOpt("nt_type", AudioDownloadedFileObserver.getInstance().hasFile(track.getId()) ? "1" : "0");
                    buildEventObject.putOpt("origin_page_url", track.getPageUrl());
                    buildEventObject.putOpt("parser", track.getParser());
                    // auto is 0 when AudioStats' current enter type is 4, otherwise 1.
                    buildEventObject.putOpt("auto", AudioStats.getInstance().enterType == 4 ? 0 : 1);
                    buildEventObject.putOpt("error_type", Integer.valueOf(errorType));
                    logEvent3.extras = buildEventObject;
                } catch (Exception e3) {
                    ExceptionHandler.processFatalException(e3);
                }
                // This event goes to LogUploader's own queue, not statBuffer, and is flushed by
                // LogUploader.
                instance.pendingEvents.events.add(logEvent3);
                instance.flushEvents(null);
            }
        }
    }
}
