/*
 * Base bean for audio items, holding the id, album id, cover URL, position and timestamps that
 * albums and tracks share. Subclass parsers call parseCommon for the cover and timestamp keys
 * before reading their own keys, and identity rests on id alone.
 */
package com.uc.infoflow.business.audios.model.network.bean;

import com.uc.util.base.string.StringUtils;

import org.json.JSONObject;

public class AudioItemBase implements AudioNetConstDef {
    protected String albumId;
    protected String coverUrl;
    protected String created_at;
    protected String id;
    protected long pos;
    protected String updatedAt;

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final long getPos() {
        return this.pos;
    }

    public final void setPos(long pos) {
        this.pos = pos;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Reads only cover_url, created_at and updated_at, leaving id, albumId and pos to the subclass
     * parser. A null object leaves the item as it is.
     */
    public static void parseCommon(AudioItemBase audioItemBase, JSONObject jSONObject) {
        if (jSONObject != null) {
            audioItemBase.coverUrl = jSONObject.optString("cover_url");
            audioItemBase.created_at = jSONObject.optString("created_at");
            audioItemBase.updatedAt = jSONObject.optString("updated_at");
        }
    }

    /**
     * Two AudioItemBase objects with the same id are equal whatever their subclass, so an Audio
     * with id "12" equals an AudioTrackBean with id "12".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AudioItemBase) {
            return StringUtils.equals(this.id, ((AudioItemBase) obj).id);
        }
        return false;
    }

    /**
     * Hashes id alone, which matches equals. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
}
