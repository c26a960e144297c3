/*
 * Moves a site logo's picture link, size and target link to and from JSON. A logo with no size
 * reads back as 0 by 0.
 */
package com.uc.application.infoflow.model.bean.entity;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logo of the site an article comes from: {"img", "width", "height", "link"}.
 */
public final class SiteLogo implements IJSONSerializable {
    public String imageUrl;
    public int width;
    public int height;
    public String link;

    /**
     * The image link and target link are left out when null; width and height are always written.
     */
    @Override
    public final JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("img", this.imageUrl);
        json.put("width", this.width);
        json.put("height", this.height);
        json.putOpt("link", this.link);
        return json;
    }

    /**
     * A missing "img" or "link" gives null, and a missing size gives 0.
     */
    @Override
    public final void parseFrom(JSONObject json) {
        this.imageUrl = json.optString("img", null);
        this.width = json.optInt("width");
        this.height = json.optInt("height");
        this.link = json.optString("link", null);
    }
}
