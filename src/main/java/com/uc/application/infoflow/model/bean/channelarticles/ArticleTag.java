package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag of an article, leading to the channel it names: {"name", "channel_key"}.
 */
public class ArticleTag implements IJSONSerializable {
    public String name;
    public String channelKey;

    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("name", this.name);
        json.putOpt("channel_key", this.channelKey);
        return json;
    }

    @Override
    public void parseFrom(JSONObject json) {
        this.name = json.optString("name", null);
        this.channelKey = json.optString("channel_key", null);
    }
}
