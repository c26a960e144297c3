/*
 * Adds a caption to ImageInfo's picture fields and reads whole JSON arrays of such pictures.
 * serializeTo and parseFrom call the parent first and then handle the one extra key.
 */
package com.uc.application.infoflow.model.bean.image;

import com.uc.application.infoflow.model.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture inside an article's text, with the caption under it.
 */
public class HtmlImageInfo extends ImageInfo {
    public String description;

    /**
     * The pictures of a JSON array of {"url", "width", "height", "type", "description"}; an empty
     * list for an empty or unreadable string.
     */
    public static List parse(String json) {
        List list = new ArrayList();
        // JsonUtils.parseList fills the list it is given, so the method returns the list it
        // created and not something parseList hands back.
        JsonUtils.parseList(JsonUtils.createJOSNArray(json), list, HtmlImageInfo.class);
        return list;
    }

    /**
     * The parent writes url, size and type first, and the caption is added to that same object; a
     * null caption is left out.
     */
    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject jsonObject = super.serializeTo();
        jsonObject.putOpt("description", this.description);
        return jsonObject;
    }

    /**
     * The parent must run first so the shared keys are set before the caption is read.
     */
    @Override
    public void parseFrom(JSONObject jsonObject) {
        super.parseFrom(jsonObject);
        this.description = jsonObject.optString("description", null);
    }
}
