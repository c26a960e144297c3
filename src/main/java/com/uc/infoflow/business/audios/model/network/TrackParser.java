/*
 * Decodes the response bytes with the platform default charset and parses them into a track detail
 * with AudioDetailResponse.parseTrackDetail.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioDetailResponse;

final class TrackParser extends ResponseParser {
    final AudioApi owner;

    TrackParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return AudioDetailResponse.parseTrackDetail(new String(data));
    }
}
