/*
 * Parses a dispatcher reply into a map with lower-cased keys. The reply frame is a 2-byte
 * big-endian length equal to 4, the tag data in any case, a 2-byte big-endian value that must be
 * positive, and then an M8-encrypted body starting at byte 8. The decrypted body is a run of
 * records, each holding a short-prefixed key and a short-prefixed value, read as ISO-8859-1.
 * Entries are collected in a local map and copied into responseData only after the whole body
 * parses, so a truncated body leaves responseData unchanged.
 */
package com.uc.business.dispatcher;

import com.uc.business.IBusinessResponse;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;

public final class DispatcherResponse implements IBusinessResponse {
    HashMap responseData = new HashMap();

    public final boolean deserialize(byte[] data) {
        // The masks rebuild unsigned 16-bit values: header bytes 00 04 64 61 74 61 00 01 pass. A
        // value at bytes 6 and 7 of 0, or one with its top bit set, fails.
        if (data.length >= 8 && ((data[0] << 8) & 65280) + (data[1] & 255) == 4 && "data".equals(new String(data, 2, 4).toLowerCase()) && (((data[6] << 8) & 65280) + (data[7] & 255)) > 0) {
            byte[] m8Decode = M8EncryptionHandler.m8Decode(data, 8, M8EncryptionHandler.COMMON_M8_KEY);
            if (m8Decode != null) {
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(m8Decode));
                HashMap hashMap = new HashMap();
                try {
                    while (dataInputStream.available() > 0) {
                        // readShort is signed, so a length above 32767 reads as negative. The
                        // resulting NegativeArraySizeException makes the parse fail.
                        byte[] keyBytes = new byte[dataInputStream.readShort()];
                        dataInputStream.readFully(keyBytes);
                        String key = new String(keyBytes, "ISO-8859-1");
                        byte[] valueBytes = new byte[dataInputStream.readShort()];
                        dataInputStream.readFully(valueBytes);
                        String str = new String(valueBytes, "ISO-8859-1");
                        // Empty keys are dropped. Keys that differ only in case collapse into one
                        // entry, and the later record wins.
                        if (!StringUtils.isEmpty(key)) {
                            hashMap.put(key.toLowerCase(), str);
                        }
                    }
                } catch (EOFException e) {
                    return false;
                } catch (IOException | NegativeArraySizeException e) {
                    return false;
                }
                this.responseData.putAll(hashMap);
                return true;
            }
        }
        return false;
    }
}
