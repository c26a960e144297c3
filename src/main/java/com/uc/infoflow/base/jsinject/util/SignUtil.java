/*
 * Builds two url-safe Base64 texts from the account fields with EncryptHelper's SECURE_AES128
 * method. kps_wg comes from the fields joined by bars, and sign_wg from the lowercase MD5 of vCode
 * followed by the fields.
 */
package com.uc.infoflow.base.jsinject.util;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.util.base.endecode.EndecodeUtil;

import java.io.UnsupportedEncodingException;

/**
 * The signed account values pages and services ask for: kps_wg carries the user's ticket (the
 * account's icon field holds the service ticket), uid and nick name encrypted; sign_wg signs them
 * together with the caller's vCode (a timestamp), so a server can check both belong together.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /** The signature of the user's values over vCode: MD5 of them, encrypted, Base64 url-safe. */
    public static String getSignWg(String vCode, String icon, String uid, String nickName) {
        // The parts are joined with no separator, and null ones become the text null: vCode 12,
        // icon null, uid 42 and nick a give 12null42a.
        String text = String.valueOf(vCode) + String.valueOf(icon) + String.valueOf(uid) + String.valueOf(nickName);
        String hash;
        try {
            hash = EndecodeUtil.MD5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset only if UTF-8 is missing.
            hash = EndecodeUtil.MD5(text.getBytes());
        }
        // A failed hash gives an empty signature instead of an encrypted one.
        if (hash == null) {
            return "";
        }
        return EncryptHelper.encryptToBase64Url(hash.toLowerCase(), EncryptMethod.SECURE_AES128);
    }

    /** The user's ticket, uid and nick name ("ticket|uid|nick"), encrypted, Base64 url-safe. */
    public static String getKpsWg(String icon, String uid, String nickName) {
        String text = String.valueOf(icon) + "|" + String.valueOf(uid) + "|" + String.valueOf(nickName);
        return EncryptHelper.encryptToBase64Url(text, EncryptMethod.SECURE_AES128);
    }
}
