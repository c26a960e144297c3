/*
 * Static helpers for a page URL's uc_biz_str parameter and for the display type a UrlRequest
 * carries. Parsing splits the parameter into a key map: S is the business id and every other key
 * is an extra parameter. buildUrl writes a fresh parameter through appendQuery. The display type
 * travels in the request's single extraKey/extraValue slot and is read back with -1 for anything
 * unusable. The comment URL comes from a template in the UC params service.
 */
package com.uc.infoflow.webcontent.bizcustom;

import android.text.TextUtils;

import com.uc.business.us.UcParamService;
import com.uc.framework.UrlRequest;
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
        // The contains check is a quick filter, and it passes a URL that mentions uc_biz_str
        // anywhere. The value itself comes from URLUtil.
        if (TextUtils.isEmpty(url) || !url.contains("uc_biz_str")) {
            return null;
        }
        String value = URLUtil.getParamFromUrl(url, "uc_biz_str");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        HashMap params = new HashMap();
        // "S:news|K:true|N:" gives S=news, K=true and N="". Only the first colon splits, so
        // "N:a:b" gives N="a:b". An entry with no colon, or one starting with a colon, is dropped.
        // A repeated key keeps its last value.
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
        // Always returns a map, empty for null params, so callers can iterate without a null
        // check.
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
        // The query goes before any fragment: "a.com/p#top" plus "x=1" gives "a.com/p?x=1#top".
        // Only the part before "#" is searched for "?", so "a.com/p?y=2" gives "a.com/p?y=2&x=1".
        int fragment = url.indexOf('#');
        String base = fragment >= 0 ? url.substring(0, fragment) : url;
        String tail = fragment >= 0 ? url.substring(fragment) : "";
        return base + (base.contains("?") ? "&" : "?") + query + tail;
    }

    /**
     * The request extra under which an article's display type travels to the web window that
     * opens it (the web controller keeps it with the window's extras of that url).
     */
    public static final String KEY_DISPLAY_TYPE = "display_type";

    /**
     * Puts the article's display type on the request. Called before the url is stored, so the
     * caller can still change the url by the type (display type 0 may get lentp=1).
     */
    public static void applyDisplayType(UrlRequest request, int displayType) {
        if (request == null) {
            return;
        }
        // Replaces whatever extra the request held before. The type is stored as decimal text.
        request.extraKey = KEY_DISPLAY_TYPE;
        request.extraValue = String.valueOf(displayType);
    }

    /**
     * A favourite keeps the display flag of the article it was made from: it opens the same way.
     */
    public static void applyFlag(UrlRequest request, int flag) {
        applyDisplayType(request, flag);
    }

    /**
     * The display type a request carries, or -1 when it carries none.
     */
    public static int getDisplayType(UrlRequest request) {
        // -1 covers a null request, a different extra key, an empty value, and text that is not an
        // integer.
        if (request == null || !KEY_DISPLAY_TYPE.equals(request.extraKey) || TextUtils.isEmpty(request.extraValue)) {
            return -1;
        }
        try {
            return Integer.parseInt(request.extraValue);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A linked or source page of a card: the url with the custom business parameter, K telling
     * whether it is the article's source page and N the link's parameter (e.g. the source type).
     * A url that names its business already is kept.
     */
    public static String buildUrl(String url, boolean isSource, String param) {
        // A URL that already has uc_biz_str comes back unchanged, so calling this twice adds the
        // parameter only once.
        if (TextUtils.isEmpty(url) || url.contains("uc_biz_str")) {
            return url;
        }
        // isSource is written as "true" or "false", and a null param as "null". ("a.com", true,
        // "x") gives "a.com?uc_biz_str=S:custom|K:true|N:x".
        return appendQuery(url, "uc_biz_str=S:custom|K:" + isSource + "|N:" + param);
    }

    /**
     * The comment page of a we-media article: the "wemedia_comment_url" template with "{$}"
     * replaced by the article id; make_comment=1 opens the input, follow carries the comment count.
     * Null when there is no template or no id.
     */
    public static String buildCommentUrl(String wmArticleId, boolean makeComment, String follow) {
        String template = UcParamService.getInstance().getUcParam("wemedia_comment_url");
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(wmArticleId)) {
            return null;
        }
        // Every "{$}" in the template is replaced, not only the first.
        String url = template.replace("{$}", wmArticleId);
        if (makeComment) {
            // make_comment is added before follow, so both can appear on the same URL.
            url = URLUtil.addParamsToUrl(url, "make_comment", "1");
        }
        if (!TextUtils.isEmpty(follow)) {
            url = URLUtil.addParamsToUrl(url, "follow", follow);
        }
        return url;
    }
}
