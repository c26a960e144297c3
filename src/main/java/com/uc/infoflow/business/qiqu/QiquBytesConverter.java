package com.uc.infoflow.business.qiqu;

import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.infoflow.business.qiqu.parser.QiquResponseParser;

/**
 * Turns the response bytes into a parsed qiqu result for the request.
 */
final class QiquBytesConverter implements BytesConverter {
    final QiquRequest owner;

    QiquBytesConverter(QiquRequest request) {
        this.owner = request;
    }

    @Override
    public final Object convert(byte[] bytes, int i) {
        // Decoded with the platform default charset. The second argument is ignored.
        return QiquResponseParser.parse(new String(bytes));
    }
}
