/*
 * Moves one stock row to and from JSON under fixed keys. The price is a whole number and the
 * change stays as the server's text.
 */
package com.uc.application.infoflow.model.bean.entity;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a stock card: {"name", "code", "value", "change"}.
 */
public final class StockInfo implements IJSONSerializable {
    public String name;
    public String code;
    public long value;
    public String change;

    /**
     * Null texts are left out; value is always written, so a row never loses its price key.
     */
    @Override
    public final JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("name", this.name);
        json.putOpt("code", this.code);
        json.put("value", this.value);
        json.putOpt("change", this.change);
        return json;
    }

    /**
     * A missing "value" reads as 0; missing texts read as null.
     */
    @Override
    public final void parseFrom(JSONObject json) {
        this.name = json.optString("name", null);
        this.code = json.optString("code", null);
        this.value = json.optLong("value");
        this.change = json.optString("change", null);
    }
}
