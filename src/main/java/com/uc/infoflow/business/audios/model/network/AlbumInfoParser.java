/*
 * Decodes the response bytes with the platform default charset and hands the text to
 * TrackListWithProgressResult.parseTrackListWithProgress, which yields a track list with progress.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.TrackListWithProgressResult;

final class AlbumInfoParser extends ResponseParser {
    final AudioApi owner;

    AlbumInfoParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return TrackListWithProgressResult.parseTrackListWithProgress(new String(data));
    }
}
