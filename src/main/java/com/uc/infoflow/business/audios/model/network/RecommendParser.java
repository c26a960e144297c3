/*
 * Decodes the response bytes with the platform default charset and parses them with
 * CreateResult.parseCreateResult; AudioApi uses it for follow, unfollow and the login notice.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.CreateResult;

final class RecommendParser extends ResponseParser {
    final AudioApi owner;

    RecommendParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return CreateResult.parseCreateResult(new String(data));
    }
}
