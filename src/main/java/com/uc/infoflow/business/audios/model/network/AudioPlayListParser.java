/*
 * Decodes the response bytes with the platform default charset and parses them with
 * AudioPageResponse.parseTrackList, the same as AudioListParser.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.AudioPageResponse;

final class AudioPlayListParser extends ResponseParser {
    final AudioApi owner;

    AudioPlayListParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return AudioPageResponse.parseTrackList(new String(data));
    }
}
