/*
 * Bean for one album as the server describes it, with getters and setters over the album fields
 * and a factory that fills them from a JSON object. fromJson runs the shared parsing in
 * AudioItemBase first and then reads the album-specific keys. Fields absent from the JSON, such as
 * paid, hasUpdate and the parent id, are left for callers to set.
 */
package com.uc.infoflow.business.audios.model.network.bean;

import org.json.JSONObject;

public class Audio extends AudioTrackItem {
    public String brandIcon;
    public String brandName;
    protected String category;
    protected int followCount;
    protected boolean hasUpdate;
    protected boolean isFinished;
    protected int playCount;
    protected String tags;
    protected long trackCount;
    /** Id of the list the album is stored under, e.g. "199999" for the subscriptions. */
    protected String storeParentId;
    protected boolean paid;

    public final String getParentId() {
        return this.storeParentId;
    }

    public final void setParentId(String storeParentId) {
        this.storeParentId = storeParentId;
    }

    public final boolean isPaid() {
        return this.paid;
    }

    public final void setPaid(boolean paid) {
        this.paid = paid;
    }

    public final int getPlayCount() {
        return this.playCount;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getTags() {
        return this.tags;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final int getFollowCount() {
        return this.followCount;
    }

    public final void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public final boolean isFinished() {
        return this.isFinished;
    }

    public final void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public final long getTrackCount() {
        return this.trackCount;
    }

    public final void setTrackCount(long trackCount) {
        this.trackCount = trackCount;
    }

    public final boolean isHasUpdate() {
        return this.hasUpdate;
    }

    public final void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /**
     * Never returns null: a null json yields an empty Audio. Missing keys take the org.json
     * defaults, which are "" for strings, 0 for numbers and false for booleans.
     */
    public static Audio fromJson(JSONObject json) {
        Audio audio = new Audio();
        if (json != null) {
            AudioItemBase.parseCommon(audio, json);
            // The album's own id comes from "album_id" and is stored in id, not in albumId, which
            // this parser leaves unset.
            audio.id = json.optString("album_id");
            audio.category = json.optString("album_category");
            // Tags are kept as the array's JSON text, for example ["a","b"], and as "" when the
            // key is absent or does not hold an array.
            audio.tags = json.optJSONArray("album_tags") != null ? json.optJSONArray("album_tags").toString() : "";
            audio.title = json.optString("album_title");
            audio.intro = json.optString("album_intro");
            audio.playCount = json.optInt("play_count");
            audio.followCount = json.optInt("follow_count");
            audio.isFinished = json.optBoolean("is_finish");
            audio.pos = json.optLong("pos");
            audio.trackCount = json.optLong("track_count");
            audio.brandIcon = json.optString("brand_icon");
            audio.brandName = json.optString("brand_name");
        }
        return audio;
    }
}
