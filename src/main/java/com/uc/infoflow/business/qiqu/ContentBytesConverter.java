/*
 * Turns response bytes into a string using the platform default charset and returns what
 * QiquJsonParser.parseResult builds from it; the type argument does not affect the result.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.infoflow.business.qiqu.parse.QiquJsonParser;

final class ContentBytesConverter implements BytesConverter {
    final QiquManager manager;

    ContentBytesConverter(QiquManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object convert(byte[] content, int type) {
        return QiquJsonParser.parseResult(new String(content));
    }
}
