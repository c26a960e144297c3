/*
 * Converts one article tag to and from a JSON object with the keys listed on the class.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag of an article, leading to the channel or page it names: {"name", "id", "type", "url",
 * "channel_key"}.
 */
public class ArticleTag implements IJSONSerializable {
    public String tagName;
    public String tagId;
    public int tagType;
    public String url;
    public String channelKey;

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt leaves out null strings, so a missing name stays missing. type is always written,
        // and parseFrom reads a missing type as 0.
        json.putOpt("name", this.tagName);
        json.putOpt("id", this.tagId);
        json.put("type", this.tagType);
        json.putOpt("url", this.url);
        json.putOpt("channel_key", this.channelKey);
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        // optString with a null fallback keeps absent keys null instead of turning them into empty
        // strings.
        this.tagName = json.optString("name", null);
        this.tagId = json.optString("id", null);
        this.tagType = json.optInt("type");
        this.url = json.optString("url", null);
        this.channelKey = json.optString("channel_key", null);
    }
}
