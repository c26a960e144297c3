/*
 * A plain holder with a JSON round trip: toJson writes each field under a short key and fromJson
 * reads the same keys back, so the two must change together.
 */
package com.uc.base.push.business;

import org.json.JSONObject;

/**
 * One article of the hot-news list shown in the ongoing notification, as fetched from the hot
 * news channel and kept (as JSON) by HotNewsCache.
 */
public final class HotNewsArticle {
    public String id;
    public String title;
    public String url;
    /** The recommendation id the list was fetched with; sent back with the next request. */
    public String recoId;
    /** The server's fetch time of the list (seconds, as text); sent back with the next request. */
    public String fetchTime;
    /** Opened from the notification already. */
    public boolean read;

    /** The article in the JSON text, or null when the text does not read. */
    public static HotNewsArticle fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            HotNewsArticle article = new HotNewsArticle();
            // optString with a null fallback leaves absent keys null; read defaults to false.
            article.id = obj.optString("id", null);
            article.title = obj.optString("title", null);
            article.url = obj.optString("url", null);
            article.recoId = obj.optString("recoid", null);
            article.fetchTime = obj.optString("ftime", null);
            article.read = obj.optBoolean("read", false);
            return article;
        } catch (Exception e) {
            // Malformed text gives null, never a half-filled article.
            return null;
        }
    }

    /** The JSON text fromJson reads back, or null for a null article. */
    public static String toJson(HotNewsArticle article) {
        if (article == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            // JSONObject.put with a null value drops the key, so null fields are left out and read
            // back as null.
            obj.put("id", article.id);
            obj.put("title", article.title);
            obj.put("url", article.url);
            obj.put("recoid", article.recoId);
            obj.put("ftime", article.fetchTime);
            // read is written out with the rest, so an opened article stays marked in the JSON
            // kept by the cache.
            obj.put("read", article.read);
            return obj.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
