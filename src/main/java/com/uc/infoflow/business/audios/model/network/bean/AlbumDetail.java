/*
 * Extends the album bean with server fields about an album's latest track, its parent list, and
 * its subscription and playback state, and converts between itself and a plain Audio. The copy
 * constructor, copyFrom and toAlbum each move a different subset of fields, so a field added to
 * either class must be added to every path that should carry it.
 */
package com.uc.infoflow.business.audios.model.network.bean;

public final class AlbumDetail extends Audio {
    public long lastUpdateTime;
    public String lastUpTrackCover;
    public String lastUpTrackId;
    public String lastUpTrackAt;
    public String lastUpTrackTitle;
    public boolean isWhole;
    public String parentCoverUrl;
    public String parentId;
    public String parentTitle;
    public int sequence;
    public boolean isSubscribed;
    public boolean isPlaying;
    /** From the server's subscription list: when the album last got a track, whether it is live, and how many of its tracks are new. */
    public String updateTime;
    public boolean status;
    public int unreadCount;

    public AlbumDetail() {
    }

    /**
     * Copies the latest-track fields except lastUpTrackId, the id, cover, play and track counts,
     * and the parent fields. Title, intro, the flags and the subscription fields keep their
     * defaults.
     */
    public AlbumDetail(AlbumDetail albumDetail) {
        this.lastUpdateTime = albumDetail.lastUpdateTime;
        this.lastUpTrackCover = albumDetail.lastUpTrackCover;
        this.lastUpTrackTitle = albumDetail.lastUpTrackTitle;
        this.lastUpTrackAt = albumDetail.lastUpTrackAt;
        setId(albumDetail.getId());
        setCoverUrl(albumDetail.getCoverUrl());
        setPlayCount(albumDetail.getPlayCount());
        setTrackCount(albumDetail.getTrackCount());
        this.parentCoverUrl = albumDetail.parentCoverUrl;
        this.parentTitle = albumDetail.parentTitle;
        this.parentId = albumDetail.parentId;
    }

    /**
     * Takes the shared album fields from any Audio and leaves this object's own detail fields
     * untouched. A null argument changes nothing.
     */
    public final void copyFrom(Audio audio) {
        if (audio != null) {
            setId(audio.getId());
            setCategory(audio.getCategory());
            setTags(audio.getTags());
            this.title = audio.title;
            this.intro = audio.intro;
            setCoverUrl(audio.getCoverUrl());
            setPlayCount(audio.getPlayCount());
            setFollowCount(audio.getFollowCount());
            setFinished(audio.isFinished());
            setPos(audio.getPos());
            setTrackCount(audio.getTrackCount());
        }
    }

    /**
     * Returns a new plain Audio, so callers get a copy without the detail fields. albumId is
     * carried here even though copyFrom does not read it.
     */
    public final Audio toAlbum() {
        Audio audio = new Audio();
        audio.setId(getId());
        audio.setAlbumId(getAlbumId());
        audio.setCategory(getCategory());
        audio.setTags(getTags());
        audio.title = this.title;
        audio.intro = this.intro;
        audio.setPlayCount(getPlayCount());
        audio.setFollowCount(getFollowCount());
        audio.setFinished(isFinished());
        audio.setPos(getPos());
        audio.setCoverUrl(getCoverUrl());
        audio.setTrackCount(getTrackCount());
        return audio;
    }
}
