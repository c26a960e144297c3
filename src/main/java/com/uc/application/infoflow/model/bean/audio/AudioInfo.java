/*
 * Plain holder for one audio item. The nested AlbumInfo is the base album record that
 * XmlyAudioInfo.AlbumInfo extends.
 */
package com.uc.application.infoflow.model.bean.audio;

import com.uc.application.infoflow.model.bean.image.ImageInfo;

/**
 * An audio item of a music or audio card, or of an audio article's content.
 */
public class AudioInfo {
    public String id;
    public String audioId;
    public String articleId;
    public String statId;
    public String title;
    public String source;
    public String coverUrl;
    public String url;
    public String albumId;
    public long size;
    public ImageInfo cover;
    public ImageInfo picture;
    /**
     * Length in milliseconds.
     */
    public int duration;
    public AlbumInfo album;

    /**
     * Static nested class, so an album can be created without an AudioInfo; its fields start null.
     */
    public static class AlbumInfo {
        public String id;
        public String title;
        public String category;
    }
}
