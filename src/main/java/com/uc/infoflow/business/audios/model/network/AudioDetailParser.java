/*
 * Decodes the response bytes with the platform default charset and parses them with
 * AudioListResponse.parseAlbumDetail; requestAlbumAudios uses this parser.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioListResponse;

final class AudioDetailParser extends ResponseParser {
    final AudioApi owner;

    AudioDetailParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return AudioListResponse.parseAlbumDetail(new String(data));
    }
}
