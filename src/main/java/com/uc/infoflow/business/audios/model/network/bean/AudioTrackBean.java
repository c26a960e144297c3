/*
 * Bean for one audio track: the parsed server fields plus display and playback state, and a nested
 * cut-point type that reads and writes begin/end pairs as JSON. fromJson fills the server fields
 * from one object. State such as progress, isFollowed and sortOrder is never read from JSON and
 * starts at its default. Cut points are kept as raw text in cutPoints, and CutPoint.parseList
 * turns a JSONArray into CutPoint objects.
 */
package com.uc.infoflow.business.audios.model.network.bean;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * A span given by beginAt and endingAt, stored in JSON as longs.
     */
    public static final class CutPoint implements IJSONSerializable {
        public long beginAt;
        public long endingAt;
        public boolean isEnabled = true;

        /**
         * Writes only the two bounds, not isEnabled, so a CutPoint rebuilt from this JSON starts
         * with isEnabled true whatever the original held.
         */
        @Override
        public final JSONObject serializeTo() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("begin_at", this.beginAt);
            json.put("ending_at", this.endingAt);
            return json;
        }

        @Override
        public final void parseFrom(JSONObject json) {
            this.beginAt = json.optLong("begin_at");
            this.endingAt = json.optLong("ending_at");
        }

        /**
         * Returns null for a null array and an empty list for an empty one. If any element is not
         * a JSON object, getJSONObject throws and the result is null, not a partial list.
         */
        public static List parseList(JSONArray array) {
            List points = null;
            if (!(array == null || array == null)) {
                points = new ArrayList();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        CutPoint cutPoint = new CutPoint();
                        cutPoint.parseFrom(array.getJSONObject(i));
                        points.add(cutPoint);
                    }
                } catch (JSONException e) {
                    points = null;
                }
            }
            return points;
        }
    }

    /**
     * Prefers originPageUrl when it is non-empty. With originPageUrl "" and pageUrl "p", it
     * returns "p".
     */
    @Deprecated
    public final String getPageUrl() {
        if (StringUtils.isNotEmpty(this.originPageUrl)) {
            return this.originPageUrl;
        }
        return this.pageUrl;
    }

    /**
     * Never returns null. Unlike Audio.fromJson, the id here comes from track_id, and the album's
     * id goes to albumId.
     */
    public static AudioTrackBean fromJson(JSONObject json) {
        AudioTrackBean bean = new AudioTrackBean();
        if (json != null) {
            AudioItemBase.parseCommon(bean, json);
            bean.title = json.optString("track_title");
            bean.intro = json.optString("track_intro");
            bean.id = json.optString("track_id");
            bean.pos = json.optLong("pos");
            bean.strPos = json.optLong("str_pos");
            bean.trackCategory = json.optString("track_category");
            bean.trackTags = json.optString("track_tags");
            bean.albumId = json.optString("album_id");
            bean.albumTitle = json.optString("album_title");
            bean.duration = json.optLong("duration");
            bean.playCount = json.optInt("play_count");
            bean.favoriteCount = json.optInt("favorite_count");
            bean.pageUrl = json.optString("page_url");
            bean.playSize = json.optInt("play_size");
            bean.xssItemId = json.optString("xss_item_id");
            bean.umsId = json.optString("ums_id");
            bean.originPageUrl = json.optString("origin_page_url");
            // Kept as the field's text, not parsed. For an array value, org.json's optString
            // returns the array's JSON text.
            bean.cutPoints = json.optString("cut_points");
            bean.brandIcon = json.optString("brand_icon");
            bean.brandName = json.optString("brand_name");
        }
        return bean;
    }
}
