package com.uc.infoflow.webcontent.bizcustom;

import android.text.TextUtils;

import com.uc.util.base.net.URLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes the business parameter of a page URL: uc_biz_str=S:id|K:v|N:v, where S names
 * the business and the other entries are its extra parameters.
 */
public final class WebContentHelper {

    /**
     * The entries of the URL's uc_biz_str, or null when it has none.
     */
    public static HashMap parseUrlParams(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("uc_biz_str")) {
            return null;
        }
        String value = URLUtil.getParamFromUrl(url, "uc_biz_str");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        HashMap params = new HashMap();
        for (String entry : value.split("\\|")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                params.put(entry.substring(0, colon), entry.substring(colon + 1));
            }
        }
        return params;
    }

    public static String getBizId(HashMap params) {
        return params == null ? null : (String) params.get("S");
    }

    public static HashMap getExtraParams(HashMap params) {
        HashMap extra = new HashMap();
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!"S".equals(entry.getKey())) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return extra;
    }

    /**
     * Appends the query ("key=value") to the URL, after "?" or "&" as the URL needs.
     */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        int fragment = url.indexOf('#');
        String base = fragment >= 0 ? url.substring(0, fragment) : url;
        String tail = fragment >= 0 ? url.substring(fragment) : "";
        return base + (base.contains("?") ? "&" : "?") + query + tail;
    }
}
