/*
 * getParamValue is the catalogue mapping each two-letter code to a value from a constant, the
 * device, KeyValueStore or ConfigManager; the public methods walk a code string two characters at
 * a time to add those values to a url, strip them again, or gather them as JSON. Values are read
 * afresh on every call; this class caches nothing.
 */
package com.uc.base.util.assistant;

import android.content.Context;
import android.os.Build;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.net.URLUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Fills in the client's parameters a url asks for. A url names them in its uc_param_str query
 * parameter as a run of two-letter codes ("dnfrve": device number, platform, version); each code
 * the client knows is added to the query with its value.
 */
public class UcParamUtil {

    private static final String UC_PARAM_STR = "uc_param_str";

    /** The url with the parameters its uc_param_str asks for added; unchanged when it asks for none. */
    public static String generateUcParamFromUrl(String url) {
        String codes = URLUtil.getParamFromUrl(url, UC_PARAM_STR);
        if (codes == null || codes.length() == 0) {
            return url;
        }
        String result = url;
        // Codes are taken in pairs and an odd trailing character is dropped. Example:
        // uc_param_str=frla under an en_US locale appends fr=android and la=en-us.
        for (int i = 0; i + 1 < codes.length(); i += 2) {
            String code = codes.substring(i, i + 2);
            String value = getParamValue(code);
            // Codes without a value are skipped, and a code URLUtil.hasParam already finds in the
            // url keeps the url's own value.
            if (value != null && !URLUtil.hasParam(result, code)) {
                // Only the value is URL-encoded; the code goes in as it stands.
                result = URLUtil.addParamsToUrl(result, code, encode(value));
            }
        }
        return result;
    }

    /** As generateUcParamFromUrl; the url's own parameters stay as they are. */
    public static String getUrlAfterCpp(String url) {
        return generateUcParamFromUrl(url);
    }

    /**
     * The url without uc_param_str and the parameters it asked for, as it was before
     * generateUcParamFromUrl, so two forms of one page compare equal.
     */
    public static String deleteUcParamFromUrl(String url, boolean isHttps) {
        String codes = URLUtil.getParamFromUrl(url, UC_PARAM_STR);
        // Unlike generateUcParamFromUrl, an empty uc_param_str is not returned early, so the
        // uc_param_str parameter itself is still removed.
        if (codes == null) {
            return url;
        }
        String result = URLUtil.removeParamFromUrl(url, UC_PARAM_STR);
        for (int i = 0; i + 1 < codes.length(); i += 2) {
            // Every listed code is removed, including one the url carried before any were added,
            // since the two cannot be told apart.
            result = URLUtil.removeParamFromUrl(result, codes.substring(i, i + 2));
        }
        return result;
    }

    /** The values of the given codes as a JSON object, code to value; codes without a value are left out. */
    public static JSONObject getUCParameterForJSON(String codes, String url) {
        JSONObject json = new JSONObject();
        // Null codes leave the loop at once and give an empty object.
        for (int i = 0; codes != null && i + 1 < codes.length(); i += 2) {
            String code = codes.substring(i, i + 2);
            String value = getParamValue(code);
            if (value != null) {
                try {
                    json.put(code, value);
                } catch (JSONException e) {
                    // a string value always goes in
                }
            }
        }
        return json;
    }

    /** The value of one two-letter code, or null when the client has none for it. */
    static String getParamValue(String code) {
        if ("fr".equals(code)) {
            return "android";
        } else if ("ve".equals(code)) {
            return getVersionName();
        } else if ("pf".equals(code)) {
            return "190";
        } else if ("pr".equals(code)) {
            return "SampleFeedClient";
        } else if ("sv".equals(code)) {
            return "release";
        } else if ("la".equals(code)) {
            // Language and country in lower case joined by a dash, such as en-us; a locale with no
            // country gives en-.
            return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH) + "-" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
        } else if ("mi".equals(code)) {
            return Build.MODEL;
        } else if ("dn".equals(code)) {
            return stored("UBIDn");
        } else if ("sn".equals(code)) {
            return stored("UBISn");
        } else if ("ut".equals(code)) {
            return stored("UBIUtdId");
        } else if ("cp".equals(code)) {
            return stored("UBIMiAePc");
        } else if ("bi".equals(code)) {
            return ConfigManager.getInstance().getConfigString("bid");
        } else if ("bt".equals(code)) {
            return ConfigManager.getInstance().getConfigString("btype");
        } else if ("bm".equals(code)) {
            return ConfigManager.getInstance().getConfigString("bmode");
        } else if ("nw".equals(code)) {
            return NetworkUtil.getAccessPointNameFromCache();
        } else if ("nt".equals(code)) {
            return String.valueOf(NetworkUtil.getNetworkType());
        } else if ("ss".equals(code)) {
            return HardwareUtil.screenWidth + "x" + HardwareUtil.screenHeight;
        }
        return null;
    }

    private static String stored(String key) {
        // An empty stored value counts as absent, so the code is left out instead of sent empty.
        String value = KeyValueStore.getStringValue(key, "");
        return value.length() == 0 ? null : value;
    }

    private static String getVersionName() {
        Context context = AppContext.getApplicationContext();
        // Without an application context, or when the package lookup throws, the version is null
        // and ve is omitted.
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) {
        try {
            // Every Java platform must support UTF-8, so the fallback to the raw value is not
            // expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
