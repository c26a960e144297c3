/*
 * Adapts the byte-level convert call of BytesConverter to a subclass's parse. It trims or copies
 * the buffer so that parse always gets exactly the bytes that were received.
 */
package com.uc.infoflow.business.audios.model.network.bean;

import com.uc.framework.netapiwrapper.BytesConverter;

import java.util.Arrays;

/**
 * Turns the body of an audio request into its bean. The request runs it as its body converter,
 * so observers get the parsed object.
 */
public abstract class ResponseParser implements BytesConverter {
    public abstract Object parse(byte[] data);

    @Override
    public Object convert(byte[] data, int size) {
        if (data == null) {
            // Null data becomes an empty array, so parse never receives null.
            return parse(new byte[0]);
        }
        // When size equals the array length, the same array is passed without a copy. A smaller
        // size keeps only the first bytes, and a larger size pads with zero bytes. A negative size
        // gives an empty array rather than an exception.
        return parse(size == data.length ? data : Arrays.copyOf(data, Math.max(0, size)));
    }
}
