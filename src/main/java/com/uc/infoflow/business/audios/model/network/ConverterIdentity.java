/*
 * Converter that returns every object unchanged, so each response reaches the observer exactly as
 * the parser produced it.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.framework.netapiwrapper.Converter;

final class ConverterIdentity implements Converter {
    final AudioRequest owner;

    ConverterIdentity(AudioRequest audioRequest) {
        this.owner = audioRequest;
    }

    @Override
    public final Object convert(Object obj) {
        return obj;
    }
}
