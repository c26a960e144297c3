/*
 * Moves one picture's link, size and type to and from JSON. fromJson gives a null-tolerant way to
 * build a picture from a nested object.
 */
package com.uc.application.infoflow.model.bean.image;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture of an item: {"url", "width", "height", "type"}.
 */
public class ImageInfo implements IJSONSerializable {
    public String url;
    public int width;
    public int height;
    /**
     * The picture's kind as the server names it, such as a still or a gif.
     */
    public String type;

    /**
     * A null input gives null, so callers can pass optJSONObject's result straight in and get no
     * picture when the key is missing.
     */
    public static ImageInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.parseFrom(json);
        return imageInfo;
    }

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("url", this.url);
        json.put("width", this.width);
        json.put("height", this.height);
        json.putOpt("type", this.type);
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // optString with no fallback gives an empty string for a missing "url", while a missing
        // "type" gives null. Code that reads url can therefore expect it to be non-null after
        // parsing.
        this.url = json.optString("url");
        this.width = json.optInt("width");
        this.height = json.optInt("height");
        this.type = json.optString("type", null);
    }
}
