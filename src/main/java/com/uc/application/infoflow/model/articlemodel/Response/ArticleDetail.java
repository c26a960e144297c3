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
     * Each part is optional. If "result" is missing, mStatusCode stays -1. If "data" is missing,
     * the content fields keep their defaults.
     */
    public ArticleDetail(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("result");
        JSONObject optJSONObject2 = jSONObject.optJSONObject("data");
        if (optJSONObject != null) {
            mStatusCode = optJSONObject.optInt("status");
            // optString returns "" when the key is absent, so message is never null here.
            message = optJSONObject.optString("message");
        }
        if (optJSONObject2 != null) {
            mContent = optJSONObject2.optString("content");
            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("user");
            author = new Author();
            if (optJSONObject3 != null) {
                author.nickname = optJSONObject3.optString("nickname");
                author.faceImage = optJSONObject3.optString("faceimg");
                author.city = optJSONObject3.optString("city");
            }
            id = optJSONObject2.optString("id");
            time = optJSONObject2.optLong("time");
            authorType = optJSONObject2.optInt("author_type");
            upCount = optJSONObject2.optInt("up_cnt");
            hotType = optJSONObject2.optInt("hot_type");
        }
        // The raw "data" object is kept even when it is null.
        this.data = optJSONObject2;
    }
}
