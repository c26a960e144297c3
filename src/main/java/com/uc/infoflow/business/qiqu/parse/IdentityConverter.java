/*
 * Converter for EmojiManager that returns each response object unchanged.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.framework.netapiwrapper.Converter;

final class IdentityConverter implements Converter {
    @Override
    public final Object convert(Object obj) {
        return obj;
    }

    IdentityConverter(EmojiManager manager) {
        outer = manager;
    }

    final EmojiManager outer;
}
