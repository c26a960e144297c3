package com.uc.infoflow.business.qiqu;

import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.infoflow.business.qiqu.parse.QiquJsonParser;

/**
 * Turns the response bytes of a qiqu write request into its status (Boolean).
 */
final class QiquBytesConverter implements BytesConverter {
    final QiquManager owner;

    QiquBytesConverter(QiquManager request) {
        this.owner = request;
    }

    @Override
    public final Object convert(byte[] bytes, int i) {
        // Decoded with the platform default charset. The second argument is ignored.
        return QiquJsonParser.parseStatus(new String(bytes));
    }
}
