/*
 * Reads a horoscope card from JSON into its own fields on top of the item fields. It only reads;
 * the class writes nothing back.
 */
package com.uc.application.infoflow.model.bean.response.model;

import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.image.ImageInfo;

import org.json.JSONObject;

/**
 * The horoscope card of a channel response ("constellations" map).
 */
public class ConstellationModel extends ArticleSubItem {
    public String name;
    public String dateRange;
    public float firstRating;
    public float secondRating;
    public String iconUrl;
    public String content;
    public String moreText;
    public String moreUrl;
    public String targetUrl;
    public String cardCode;
    public ImageInfo backgroundImage;

    /**
     * Reads {"id", "name", "date", "rating1", "rating2", "icon", "content", "more_text", "more_url",
     * "url", "code", "bg_image": image}.
     */
    public final void parseFrom(JSONObject json) {
        // The current id is the fallback, so a card keeps an id it already had when the JSON has
        // none.
        this.id = json.optString("id", this.id);
        this.name = json.optString("name", null);
        this.dateRange = json.optString("date", null);
        // Ratings are read as doubles and narrowed to float; a missing rating gives 0.
        this.firstRating = (float) json.optDouble("rating1", 0);
        this.secondRating = (float) json.optDouble("rating2", 0);
        this.iconUrl = json.optString("icon", null);
        this.content = json.optString("content", null);
        this.moreText = json.optString("more_text", null);
        this.moreUrl = json.optString("more_url", null);
        this.targetUrl = json.optString("url", null);
        this.cardCode = json.optString("code", null);
        // No "bg_image" object means no background picture, which is null.
        this.backgroundImage = ImageInfo.fromJson(json.optJSONObject("bg_image"));
    }
}
