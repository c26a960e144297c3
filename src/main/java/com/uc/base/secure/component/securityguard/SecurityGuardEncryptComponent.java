/*
 * Both directions share one routine that differs only in cipher mode. Initialization does nothing.
 */
package com.uc.base.secure.component.securityguard;

import android.content.Context;

import com.uc.base.secure.component.EncryptComponent;
import com.uc.util.base.endecode.Md5Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 under a key made from the key value (its MD5 digest).
 */
public class SecurityGuardEncryptComponent implements EncryptComponent {

    @Override
    public void initializeSecurity(Context context) {
    }

    @Override
    public byte[] encrypt(byte[] data, String keyValue) {
        return run(Cipher.ENCRYPT_MODE, data, keyValue);
    }

    @Override
    public byte[] decrypt(byte[] data, String keyValue) {
        return run(Cipher.DECRYPT_MODE, data, keyValue);
    }

    private static byte[] run(int mode, byte[] data, String keyValue) {
        // Null data or a null key gives null before any cipher work.
        if (data == null || keyValue == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An MD5 digest is 16 bytes, which makes this an AES-128 key. PKCS5 padding rounds
            // output up to the next multiple of 16: 20 bytes become 32, and 16 become 32.
            cipher.init(mode, new SecretKeySpec(Md5Utils.getMD5(keyValue.getBytes("UTF-8")), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // A wrong key or corrupt data on decrypt fails the padding check and lands here, so
            // callers see only null.
            return null;
        }
    }
}
