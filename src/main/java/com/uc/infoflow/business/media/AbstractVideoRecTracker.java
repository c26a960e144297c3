/*
 * Submits related-video requests for articles in a video channel and counts the requests made for
 * each article and channel pair. Each request carries the number of earlier requests for its pair.
 * Responses go to a RecommendVideoCallback built around this tracker. Subclasses supply the list
 * view, the channel id, the video-channel check and the list refresh.
 */
package com.uc.infoflow.business.media;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.RelatedVideoRequest;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.model.InfoFlowVideoRecArticleModel;
import com.uc.infoflow.model.RecommendVideoResponseListener;

import java.util.HashMap;

public abstract class AbstractVideoRecTracker {
    /**
     * Maps a TrackKey to the Integer count of requests already submitted for it; entries are only
     * added or raised in recordRequest.
     */
    private HashMap trackCounts = new HashMap();

    public final void recordRequest(Params params) {
        // Goes on only when FETCH_RELATED_VIDEO holds a Boolean true and the subclass reports a
        // video channel. A missing or non-Boolean value skips the request.
        if (params != null && (params.get(ParamKeys.FETCH_RELATED_VIDEO, Boolean.valueOf(false)) instanceof Boolean) && ((Boolean) params.get(ParamKeys.FETCH_RELATED_VIDEO, Boolean.valueOf(false))).booleanValue() && isVideoChannel()) {
            String itemId = (String) params.get(ParamKeys.ITEM_ID);
            String articleId = (String) params.get(ParamKeys.ARTICLE_ID);
            // The channel id defaults to -1 when absent, and the check below rejects that value.
            // The related type defaults to 1.
            long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1))).longValue();
            int relatedType = ((Integer) params.get(ParamKeys.RELATED_TYPE, Integer.valueOf(1))).intValue();
            // An empty item id, an empty article id or a missing channel submits nothing and
            // leaves the count unchanged.
            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(articleId) && channelId != -1) {
                TrackKey trackKey = new TrackKey(articleId, channelId);
                Integer num = (Integer) this.trackCounts.get(trackKey);
                if (num == null) {
                    num = Integer.valueOf(0);
                }
                // The current count is passed as the last argument. For example, the first request
                // for article "a" in channel 5 sends 0 and the next one sends 1.
                RequestQueue.getInstance().submit(RelatedVideoRequest.create(new RecommendVideoResponseListener(InfoFlowVideoRecArticleModel.SingletonHolder.getInstance(), channelId, new RecommendVideoCallback(this), itemId, articleId, 0), articleId, channelId, relatedType, num.intValue()));
                // The count is raised after the request is submitted, so the value sent is the
                // count before this request.
                this.trackCounts.put(trackKey, Integer.valueOf(num.intValue() + 1));
            }
        }
    }

    public abstract InfoFlowListView getListView();

    public abstract long getChannelId();

    public abstract boolean isVideoChannel();

    public abstract void refreshList();

    /**
     * Key for trackCounts. groupId holds the channel id.
     */
    private final class TrackKey {
        String articleId;
        long groupId;

        public TrackKey(String articleId, long groupId) {
            this.articleId = articleId;
            this.groupId = groupId;
        }

        /**
         * Hashes the article id, passed through getNotNullString, joined with the group id. Equal
         * keys give equal strings, so this agrees with equals.
         */
        public final int hashCode() {
            return (DeprecatedUtils.getNotNullString(this.articleId) + String.valueOf(this.groupId)).hashCode();
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof TrackKey)) {
                return false;
            }
            TrackKey other = (TrackKey) obj;
            // TextUtils.equals treats two null article ids as equal.
            return TextUtils.equals(this.articleId, other.articleId) && this.groupId == other.groupId;
        }
    }
}
