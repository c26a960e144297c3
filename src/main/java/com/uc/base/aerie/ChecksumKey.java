/*
 * Derives checksums by hashing the stored key together with a value. The key is fixed at
 * construction, and checksum, the only operation, returns hex MD5 through FileDigests.toHex.
 */
package com.uc.base.aerie;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The checksum key of the module loader: values it stores beside an archive (such as the time of
 * the optimized dex) carry a checksum made with this key, so a file changed by anyone else is
 * not trusted.
 */
public final class ChecksumKey {
    private final String checksumKey;

    public ChecksumKey(String checksumKey) {
        // Null is kept as an empty key so the concatenation below never spells out "null".
        this.checksumKey = checksumKey == null ? "" : checksumKey;
    }

    /**
     * The hex MD5 of the key followed by the value.
     */
    String checksum(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((checksumKey + value).getBytes("UTF-8"));
            return FileDigests.toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to provide MD5 and UTF-8, so their absence means a
            // broken runtime and is thrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
