/*
 * Holds one list of album videos for the whole process, reached through Holder.getInstance; the
 * nested holder class creates the instance on first use.
 */
package com.uc.application.infoflow.model.articlemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the album being played.
 */
public final class VideoAlbumModel {
    /**
     * The field is final, so the list reference never changes; only its contents do.
     */
    public final List videos = new ArrayList();

    private VideoAlbumModel() {
    }

    public static final class Holder {
        private static final VideoAlbumModel INSTANCE = new VideoAlbumModel();

        public static VideoAlbumModel getInstance() {
            return INSTANCE;
        }
    }
}
