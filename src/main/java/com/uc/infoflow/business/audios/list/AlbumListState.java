/*
 * Two public fields with no logic; lastTrack may be null and lastPosition starts at 0.
 */
package com.uc.infoflow.business.audios.list;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

/**
 * Where the track list of the album window was left: the last track dealt with and the list
 * position. A new album starts from nothing.
 */
public final class AlbumListState {
    public AudioTrackBean lastTrack;
    public int lastPosition;
}
