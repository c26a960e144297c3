/*
 * Flat track fields plus two AlbumInfo references. Its AlbumInfo extends AudioInfo.AlbumInfo, so
 * it can be used wherever the base album type is expected.
 */
package com.uc.application.infoflow.model.bean.audio;

import com.uc.application.infoflow.model.bean.image.ImageInfo;

/**
 * One audio track of the audio channel and the album it belongs to.
 */
public class XmlyAudioInfo {
    public String id;
    public String title;
    public int duration;
    public String url;
    public String albumId;
    public String albumTitle;
    public String cover;
    public ImageInfo image;
    public AlbumInfo album;
    public AlbumInfo albumInfo;

    /**
     * The album of a track: the album of an audio item (id, title, category) with its subtitle,
     * cover and author's avatar, its tags (one text, as the feed sends them) and its length in
     * seconds.
     */
    public static class AlbumInfo extends AudioInfo.AlbumInfo {
        public String subtitle;
        public String coverUrl;
        public String avatarUrl;
        public String tags;
        /**
         * This is the album's length in seconds, unlike AudioInfo.duration, which is in
         * milliseconds.
         */
        public int duration;
    }
}
