/*
 * Encrypts and decrypts bytes and strings with one of two methods. SECURE_AES128 puts a two-byte
 * key id in front of the component's output, and decryption looks that id up in SecureKeyManager,
 * so data stays readable for as long as its key is in the table. M9 uses the M8 cipher with a
 * fixed key and no prefix. The string forms wrap this in UTF-8 and base64. The startup callbacks
 * report success or failure to the key manager.
 */
package com.uc.base.secure;

import android.util.Base64;

import com.uc.base.secure.component.EncryptComponent;
import com.uc.base.secure.component.SecurityComponentManager;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Encrypts the program's data. SECURE_AES128 puts the id of the key table's primary key (two
 * bytes, big-endian) before what the encryption component makes of the data under that key, so
 * decryption finds the key again; M9 is the M8 byte cipher under the inter key. The String forms
 * take and give base64 text over UTF-8.
 */
public class EncryptHelper {

    public static EncryptComponent getEncryptComponent() {
        return SecurityComponentManager.ComponentHolder.INSTANCE.getEncryptComponent();
    }

    /**
     * Every overload without a method, and every getter below, resolves to SECURE_AES128.
     */
    public static EncryptMethod getDefaultMethod() {
        return EncryptMethod.SECURE_AES128;
    }

    public static EncryptMethod getDefaultKey() {
        return getDefaultMethod();
    }

    public static EncryptMethod getEncryptKey() {
        return getDefaultMethod();
    }

    /** Called by SecureInitTask once the component has started. */
    static void onInitSuccess() {
        // Tells the key manager that startup succeeded.
        SecureKeyManager.getInstance().notifyInitResult(true);
    }

    /** Called by SecureInitTask when the component failed to start. */
    static void onInitError(Throwable t, int errorCode) {
        ExceptionHandler.processSilentException(t);
        // Failure is logged, reported with its error code and passed on to the key manager.
        SecurityEventReporter.reportEvent("sec_init_err", errorCode);
        SecureKeyManager.getInstance().notifyInitResult(false);
    }

    public static byte[] encrypt(byte[] data, EncryptMethod method) {
        if (data == null) {
            return null;
        }
        if (method == EncryptMethod.M9) {
            // M9 output has no key id prefix, so it must be decrypted with M9 too.
            return M8EncryptionHandler.m8Encode(data, M8EncryptionHandler.INTER_M8_KEY);
        }
        SecureKeyManager keys = SecureKeyManager.getInstance();
        short keyId = keys.getPrimaryKeyId();
        byte[] body = getEncryptComponent().encrypt(data, keys.getKeyValue(keyId));
        if (body == null) {
            return null;
        }
        // A 16-byte body gives an 18-byte result: the key id in bytes 0 and 1, then the body.
        byte[] result = new byte[body.length + 2];
        System.arraycopy(SecureKeyManager.shortToBytes(keyId), 0, result, 0, 2);
        System.arraycopy(body, 0, result, 2, body.length);
        return result;
    }

    public static byte[] decrypt(byte[] data, EncryptMethod method) {
        if (data == null) {
            return null;
        }
        if (method == EncryptMethod.M9) {
            return M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.INTER_M8_KEY);
        }
        // Fewer than two bytes cannot hold a key id.
        if (data.length < 2) {
            return null;
        }
        // The key id is read from the first two bytes; a key no longer in the table returns null.
        String keyValue = SecureKeyManager.getInstance().getKeyValue(SecureKeyManager.bytesToShort(data));
        if (keyValue == null) {
            return null;
        }
        // Only the bytes after the two-byte prefix are decrypted.
        return getEncryptComponent().decrypt(Arrays.copyOfRange(data, 2, data.length), keyValue);
    }

    public static byte[] encrypt(byte[] data) {
        return encrypt(data, getDefaultMethod());
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, getDefaultMethod());
    }

    public static byte[] decryptBytes(byte[] data, EncryptMethod method) {
        return decrypt(data, method);
    }

    public static String encrypt(String text, EncryptMethod method) {
        return encryptString(text, method);
    }

    public static String encrypt(String text) {
        return encryptString(text, getDefaultMethod());
    }

    public static String encryptString(String text, EncryptMethod method) {
        return toBase64(text, method, Base64.NO_WRAP);
    }

    public static String encryptToBase64(String text, EncryptMethod method) {
        return toBase64(text, method, Base64.NO_WRAP);
    }

    /** As encryptToBase64, in the url-safe alphabet without padding. */
    public static String encryptToBase64Url(String text, EncryptMethod method) {
        return toBase64(text, method, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    public static String decrypt(String text, EncryptMethod method) {
        // null and "" are returned unchanged rather than decrypted.
        if (text == null || text.length() == 0) {
            return text;
        }
        byte[] data;
        try {
            data = Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Text that is not valid base64 gives null instead of throwing.
            return null;
        }
        byte[] plain = decrypt(data, method);
        return plain == null ? null : utf8(plain);
    }

    public static String decrypt(String text) {
        return decrypt(text, getDefaultMethod());
    }

    /** The "sno" form of an application id: encrypted, in url-safe base64. */
    public static String encode(String text) {
        // Uses the default method and the url-safe, unpadded form.
        return encryptToBase64Url(text, getDefaultMethod());
    }

    public static String encodeText(String text) {
        return encode(text);
    }

    /**
     * Checks that the security component started and encrypts and decrypts the sample back to
     * itself; throws with code 2 when it failed to start and 3 when the round trip fails.
     */
    public static void checkSecurity(String sample) throws SecurityException {
        // initState 2 is the failed-start state this check rejects with code 2.
        if (SecureKeyManager.getInstance().initState == 2) {
            throw new SecurityException("security component failed to start", 2);
        }
        String back = decrypt(encrypt(sample));
        // A null sample goes through encrypt and decrypt as null and passes; any other sample must
        // come back equal.
        if (sample != null && !sample.equals(back)) {
            throw new SecurityException("encryption round trip failed", 3);
        }
    }

    private static String toBase64(String text, EncryptMethod method, int flags) {
        // A null text gives null; an empty text is still encrypted.
        if (text == null) {
            return null;
        }
        try {
            byte[] data = encrypt(text.getBytes("UTF-8"), method);
            // A failed encryption gives null, not an empty string.
            return data == null ? null : Base64.encodeToString(data, flags);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String utf8(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
