package com.uc.application.infoflow.model.bean.audio;

import com.uc.application.infoflow.model.bean.image.ImageInfo;

/**
 * One audio track of the audio channel and the album it belongs to.
 */
public class XmlyAudioInfo {
    public String id;
    public String title;
    public int duration;
    public String albumId;
    public String albumTitle;
    public String cover;
    public ImageInfo image;
    public AlbumInfo album;
    public AlbumInfo albumInfo;

    public static class AlbumInfo {
        public String id;
        public String title;
        public String cover;
    }
}
