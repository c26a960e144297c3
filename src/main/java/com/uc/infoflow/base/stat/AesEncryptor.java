/*
 * Encrypts a byte array with AES in CBC mode with PKCS5 padding, after prefixing it with a length
 * header. Returns null on any failure. The key bytes are used directly as the AES key, so their
 * length must be a valid AES key size, or init throws and null comes back.
 */
package com.uc.infoflow.base.stat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static byte[] encrypt(byte[] rawData, byte[] keyData) {
        byte[] iv = new byte[16];
        IvParameterSpec IV = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec, IV);
            byte[] tmp = prependLength(rawData);
            // The output is data.length + 16 padded up to a multiple of 16. For example, 5 input
            // bytes give 21, which pads to 32; 16 input bytes give 32, which pads to a full extra
            // block, 48.
            return cipher.doFinal(tmp);
        } catch (Exception e) {
            return null;
        }
    }

    // Prefixes the data with a 16-byte header: the length as 4 little-endian bytes, then 12 zero bytes.
    private static byte[] prependLength(byte[] plain) {
        byte[] plainWithLen = new byte[plain.length + 16];
        int l = plain.length;
        // Example: length 300 (0x012C) gives the bytes 0x2C, 0x01, 0, 0.
        byte[] l2 = {(byte) ((l >> 0) & 255), (byte) ((l >> 8) & 255), (byte) ((l >> 16) & 255), (byte) ((l >> 24) & 255)};
        System.arraycopy(l2, 0, plainWithLen, 0, 4);
        byte[] pad = new byte[12];
        System.arraycopy(pad, 0, plainWithLen, 4, pad.length);
        System.arraycopy(plain, 0, plainWithLen, 16, plain.length);
        return plainWithLen;
    }
}
