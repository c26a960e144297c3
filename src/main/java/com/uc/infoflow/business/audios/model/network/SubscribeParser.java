/*
 * Decodes the response bytes with the platform default charset and parses them as a follow result
 * with ActionResponse.parseFollowResult.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.ActionResponse;

final class SubscribeParser extends ResponseParser {
    final AudioApi owner;

    SubscribeParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return ActionResponse.parseFollowResult(new String(data));
    }
}
