/*
 * Appends four query parameters to a url: the app code, the current time in milliseconds, a
 * signature of the two, and a parameter string. All three service values are looked up from
 * UcParamService on each call. The key names are public mutable statics, so changing one changes
 * both the signed text and the parameter name in the url.
 */
package com.uc.infoflow.base;

import com.uc.business.us.UcParamService;
import com.uc.util.base.endecode.DigestUtils;
import com.uc.util.base.net.URLUtil;

import java.io.UnsupportedEncodingException;

public final class UcParamSigner {
    public static String KEY_TIMESTAMP = "timestamp";
    public static String appCodeKey = "appcode";
    public static String paramStrKey = "uc_param_str";
    public static String secureKey = "YOUR_SECURE_KEY";
    public static String signKey = "sign";

    public static String appendParams(String url) {
        // The timestamp is taken once, so the signed timestamp and the one sent in the url are the
        // same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = secureKey;
        String signSecret = UcParamService.getInstance().getUcParam("emoji_list_securekey");
        String appCode = UcParamService.getInstance().getUcParam("app_code");
        String emotionParam = UcParamService.getInstance().getUcParam("emotion_ucparam");
        try {
            // Sign is the MD5 hex of "appcode=<code>&timestamp=<ms>" with the secret appended
            // directly, with no separator. If encoding fails, sign keeps the value of secureKey.
            sign = DigestUtils.md5Hex(appCodeKey + "=" + appCode + "&" + KEY_TIMESTAMP + "=" + timestamp + signSecret);
        } catch (UnsupportedEncodingException e) {
        }
        // The innermost call adds appcode first, then timestamp, sign and uc_param_str in that
        // order.
        return URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(URLUtil.addParamsToUrl(url, appCodeKey, appCode), KEY_TIMESTAMP, timestamp), signKey, sign), paramStrKey, emotionParam);
    }
}
