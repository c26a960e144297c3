/*
 * Decodes the response bytes with the platform default charset and parses them into a keyword list
 * with KeywordListResult.parseKeywords.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.infoflow.business.audios.model.network.bean.ResponseParser;
import com.uc.infoflow.business.audios.model.network.bean.response.KeywordListResult;

final class CommentParser extends ResponseParser {
    final AudioApi owner;

    CommentParser(AudioApi audioApi) {
        this.owner = audioApi;
    }

    @Override
    public final Object parse(byte[] data) {
        return KeywordListResult.parseKeywords(new String(data));
    }
}
