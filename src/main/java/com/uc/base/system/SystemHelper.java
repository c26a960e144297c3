/*
 * Gathers static helpers that mostly forward to NetworkUtil, SystemUtil, SystemUtils and
 * EncryptHelper, plus the local M8 encoding. encodeLocal and decodeLocal are inverses: a value
 * becomes UTF-8 bytes, then M8 under the local key, then base64, and decoding undoes these steps
 * in reverse order.
 */
package com.uc.base.system;

import android.content.Context;

import com.uc.base.secure.EncryptHelper;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;

import java.io.UnsupportedEncodingException;

/**
 * System chores: the application context, network names, installed apps, the media store, and
 * the encodings values are kept in on the device and sent in.
 */
public class SystemHelper {

    /** The application context; AppContext.initialize() sets it. */
    public static Context sContext;

    private static final SystemHelper sInstance = new SystemHelper();

    public static SystemHelper getInstance() {
        return sInstance;
    }

    /**
     * Both name methods call getAccessPointName, not the FromCache variant, so a snapshot's stored
     * name is not used.
     */
    public static String getNetworkName() {
        return NetworkUtil.getAccessPointName();
    }

    public static String getCurrentIAPName() {
        return NetworkUtil.getAccessPointName();
    }

    /** Whether the device has no working network. */
    public static boolean isBrokenNetwork() {
        // Follows NetworkUtil's snapshot when one is held.
        return !NetworkUtil.isNetworkConnected();
    }

    public static boolean isImmersiveStatusBar() {
        return SystemUtils.isImmersiveStatusBar();
    }

    public static int getStatusBarHeight(Context context) {
        return SystemUtil.getStatusBarHeight(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return SystemUtil.isAppInstalled(context, packageName);
    }

    public static void scanMediaFile(Context context, String path) {
        SystemUtil.scanFile(context, path);
    }

    /** The value in the form it is kept on the device: M8 under the local key, then base64. */
    public static String encodeLocal(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Base64 makes the M8 bytes storable as text.
            return EndecodeUtil.base64Encode2String(M8EncryptionHandler.m8Encode(value.getBytes("UTF-8"), M8EncryptionHandler.LOCAL_M8_KEY));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Reads back a value kept by encodeLocal. */
    public static String decodeLocal(String value) {
        // Undoes encodeLocal in reverse order. Bad base64 or a failed M8 step gives null.
        byte[] data = EndecodeUtil.base64Decode(value);
        if (data == null) {
            return null;
        }
        byte[] plain = M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.LOCAL_M8_KEY);
        try {
            return plain == null ? null : new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Reads data in the M9 form (the M8 cipher under the inter key), as EncryptMethod.M9 writes it. */
    public byte[] nativeM9Decode(byte[] data) {
        // An instance method, unlike the rest. Null data gives null without calling M8.
        return data == null ? null : M8EncryptionHandler.m8Decode(data, M8EncryptionHandler.INTER_M8_KEY);
    }

    /** The value in the encrypted form it is sent to the server in. */
    public static String encodeValue(String value) {
        // Null handling and key choice are left to EncryptHelper.
        return EncryptHelper.encrypt(value);
    }
}
