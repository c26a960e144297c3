/*
 * Builds two kinds of strings: a javascript: URL that runs a snippet inside an immediately invoked
 * function, and a filled result template that carries an encrypted payload and a signature. Both
 * values are AES128-encrypted through EncryptHelper and then Base64-encoded, and an empty input or
 * an empty intermediate value yields null.
 */
package com.uc.infoflow.business.account.service;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.string.StringUtils;

public final class PlugResultHelper {
    private static PlugResultHelper instance = null;

    private PlugResultHelper() {
    }

    public static PlugResultHelper getInstance() {
        if (instance == null) {
            instance = new PlugResultHelper();
        }
        return instance;
    }

    public static String wrapJavascript(String str) {
        // Null or empty input yields null rather than an empty script.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return "javascript:\r\n(function(){\r\n" + str + "\r\n})();\r\n";
    }

    /**
     * str2 is the template. Its ##RESULT##, ##KPS_WG##, ##SIGN_WG## and ##NICKNAME## placeholders
     * become "success", the encrypted payload, the signature and str5. All five arguments must be
     * non-empty, or null is returned.
     */
    public static String buildSignedResult(String str, String str2, String str3, String str4, String str5) {
        String str6;
        if (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str4) || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str5)) {
            return null;
        }
        // The signature needs str to have at least six characters. It takes the first five
        // characters of str and its last character, with str3, str4 and str5 among the middle
        // parts; for "abcdefg" those are "abcde" and "g". The joined text is MD5-hashed, then
        // encrypted and encoded.
        if (StringUtils.isEmpty(str) || str.length() < 6) {
            str6 = null;
        } else {
            String str7 = StringUtils.isEmpty((String) null) ? "" : null;
            str6 = EndecodeUtil.base64Encode2String(EncryptHelper.encrypt(EndecodeUtil.MD5((str.substring(0, 5) + str3 + str4 + str5 + str7 + str.substring(str.length() - 1)).getBytes()).getBytes(), EncryptMethod.SECURE_AES128), 2);
        }
        if (TextUtils.isEmpty(str6)) {
            return null;
        }
        // The payload is the query-style text token=str3&uid=str4&nickname=str5, encrypted and
        // encoded the same way as the signature.
        String base64Encode2String = EndecodeUtil.base64Encode2String(EncryptHelper.encrypt(("token=" + str3 + "&uid=" + str4 + "&nickname=" + str5).getBytes(), EncryptMethod.SECURE_AES128), 2);
        if (TextUtils.isEmpty(base64Encode2String)) {
            return null;
        }
        return StringUtils.replaceAll(StringUtils.replaceAll(StringUtils.replaceAll(StringUtils.replaceAll(str2, "##RESULT##", "success"), "##KPS_WG##", base64Encode2String), "##SIGN_WG##", str6), "##NICKNAME##", str5);
    }
}
