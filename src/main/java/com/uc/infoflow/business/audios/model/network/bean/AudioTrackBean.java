package com.uc.infoflow.business.audios.model.network.bean;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A track parsed from server JSON. fromJson reads the track_* keys into the inherited title, intro
 * and id fields.
 */
public final class AudioTrackBean extends AudioTrackItem {
    public String albumTitle;
    public String brandIcon;
    public String brandName;
    public String cutPoints;
    public String extData;
    public int favoriteCount;
    public boolean isFollowed;
    public int isSelectedInPlayList;
    /** Shown in the player's play list. */
    public boolean inPlaylist;
    /** Id of the article the track belongs to, when it came with one. */
    public String associatedArticleId;
    /** Whether a card of the track shows its cover (a list of one album's tracks may leave it out). */
    public boolean showCover = true;
    public String originPageUrl;
    public String pageUrl;
    public int playCount;
    public int playSize;
    public int progress;
    public int sortOrder;
    public long strPos;
    public String trackCategory;
    public String trackTags;
    public String umsId;
    public String xssItemId;
    public long duration;

    /**
     * One cut range. isEnabled is local state only: serializeTo never writes it and parseFrom
     * never reads it.
     */
    public static final class CutPoint implements IJSONSerializable {
        public long beginAt;
        public long endingAt;
        public boolean isEnabled = true;

        @Override
        public final JSONObject serializeTo() throws JSONException {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("begin_at", this.beginAt);
            jSONObject.put("ending_at", this.endingAt);
            return jSONObject;
        }

        @Override
        public final void parseFrom(JSONObject jSONObject) {
            // optLong gives 0 for a missing or non-numeric key, so an absent range parses as 0..0.
            this.beginAt = jSONObject.optLong("begin_at");
            this.endingAt = jSONObject.optLong("ending_at");
        }

        /**
         * A null array or any element that is not an object gives null, never a partial list. An
         * empty array gives an empty list.
         */
        public static List parseList(JSONArray jSONArray) {
            List arrayList = null;
            if (!(jSONArray == null || jSONArray == null)) {
                arrayList = new ArrayList();
                try {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        CutPoint cutPoint = new CutPoint();
                        cutPoint.parseFrom(jSONArray.getJSONObject(i));
                        arrayList.add(cutPoint);
                    }
                } catch (JSONException e) {
                    arrayList = null;
                }
            }
            return arrayList;
        }
    }

    /**
     * Returns originPageUrl when it is non-empty, and otherwise falls back to pageUrl.
     */
    @Deprecated
    public final String getPageUrl() {
        if (StringUtils.isNotEmpty(this.originPageUrl)) {
            return this.originPageUrl;
        }
        return this.pageUrl;
    }

    /**
     * Never returns null. A null object yields a bean with every field at its default.
     */
    public static AudioTrackBean fromJson(JSONObject jSONObject) {
        AudioTrackBean audioTrackBean = new AudioTrackBean();
        if (jSONObject != null) {
            AudioItemBase.parseCommon(audioTrackBean, jSONObject);
            // optString gives "" for a missing key, so parsed string fields are empty rather than
            // null.
            audioTrackBean.title = jSONObject.optString("track_title");
            audioTrackBean.intro = jSONObject.optString("track_intro");
            audioTrackBean.id = jSONObject.optString("track_id");
            audioTrackBean.pos = jSONObject.optLong("pos");
            audioTrackBean.strPos = jSONObject.optLong("str_pos");
            audioTrackBean.trackCategory = jSONObject.optString("track_category");
            audioTrackBean.trackTags = jSONObject.optString("track_tags");
            audioTrackBean.albumId = jSONObject.optString("album_id");
            audioTrackBean.albumTitle = jSONObject.optString("album_title");
            audioTrackBean.duration = jSONObject.optLong("duration");
            audioTrackBean.playCount = jSONObject.optInt("play_count");
            audioTrackBean.favoriteCount = jSONObject.optInt("favorite_count");
            audioTrackBean.pageUrl = jSONObject.optString("page_url");
            audioTrackBean.playSize = jSONObject.optInt("play_size");
            audioTrackBean.xssItemId = jSONObject.optString("xss_item_id");
            audioTrackBean.umsId = jSONObject.optString("ums_id");
            audioTrackBean.originPageUrl = jSONObject.optString("origin_page_url");
            // Kept as raw text. CutPoint.parseList takes a JSONArray, so this text must be parsed
            // before it is passed in.
            audioTrackBean.cutPoints = jSONObject.optString("cut_points");
            audioTrackBean.brandIcon = jSONObject.optString("brand_icon");
            audioTrackBean.brandName = jSONObject.optString("brand_name");
        }
        return audioTrackBean;
    }
}
