/*
 * Holds one article detail answer read from a JSON object. The result part gives the status and
 * message; the data part gives the content, the author, the id, the time and the counters.
 */
package com.uc.application.infoflow.model.articlemodel.Response;

import org.json.JSONObject;

public final class ArticleDetail {
    public String sourceName;
    public String shareUrl;
    public int authorType = 0;
    public int upCount = 0;
    public int hotType = 0;
    public String mContent;
    public Author author;
    public String id;
    public long time;
    public int mStatusCode = -1;
    public String message = "";
    public JSONObject data;
    public int commentCount = 0;

    public static final class Author {
        public String nickname;
        public String faceImage;
        public String city;

        public Author() {
        }
    }

    public ArticleDetail() {
    }

    /**
     * Missing parts leave the defaults in place. Without result, mStatusCode stays -1 and message
     * stays empty; without data, author, id and mContent stay null and the counters stay 0.
     */
    public ArticleDetail(JSONObject jSONObject) {
        JSONObject resultJson = jSONObject.optJSONObject("result");
        JSONObject dataJson = jSONObject.optJSONObject("data");
        if (resultJson != null) {
            mStatusCode = resultJson.optInt("status");
            message = resultJson.optString("message");
        }
        if (dataJson != null) {
            mContent = dataJson.optString("content");
            JSONObject userJson = dataJson.optJSONObject("user");
            // author is created whenever data exists, so it is non-null even when the user object
            // is missing, and its fields then stay null.
            author = new Author();
            if (userJson != null) {
                author.nickname = userJson.optString("nickname");
                author.faceImage = userJson.optString("faceimg");
                author.city = userJson.optString("city");
            }
            id = dataJson.optString("id");
            time = dataJson.optLong("time");
            authorType = dataJson.optInt("author_type");
            upCount = dataJson.optInt("up_cnt");
            hotType = dataJson.optInt("hot_type");
        }
        // data keeps the raw data object, or null when the answer has none, for readers that need
        // fields not copied above.
        this.data = dataJson;
    }
}
