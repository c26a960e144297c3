/*
 * Moves one match row of a live sports card between its fields and a JSON object. Several keys
 * differ from the field names ("item_cnt", "extra", "date", "media_id"). serializeTo and parseFrom
 * must keep the same key for each field, or a stored row loses that field when it is read back.
 */
package com.uc.application.infoflow.model.bean.entity;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One match of a live sports card: the two sides (name, description, link), its state and date.
 */
public class MatchItem implements IJSONSerializable {
    public String firstName;
    public String firstDesc;
    public String firstUrl;
    public String secondName;
    public String secondDesc;
    public String secondUrl;
    public int status;
    public String type;
    public String mediaId;
    public int itemCount;
    public String extraInfo;
    public String subtitle;
    public String dateText;

    /**
     * Text fields are written with putOpt, so null ones are left out. status and itemCount are
     * always written, even when they are 0, so a written row always has both keys.
     */
    @Override
    public JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("first_name", this.firstName);
        json.putOpt("first_desc", this.firstDesc);
        json.putOpt("first_url", this.firstUrl);
        json.putOpt("second_name", this.secondName);
        json.putOpt("second_desc", this.secondDesc);
        json.putOpt("second_url", this.secondUrl);
        json.put("status", this.status);
        json.putOpt("type", this.type);
        json.putOpt("media_id", this.mediaId);
        json.put("item_cnt", this.itemCount);
        json.putOpt("extra", this.extraInfo);
        json.putOpt("subtitle", this.subtitle);
        json.putOpt("date", this.dateText);
        return json;
    }

    /**
     * A missing text key gives null and a missing number gives 0. A row with no "status" therefore
     * reads as status 0, and nothing tells it apart from a row the server sent with 0.
     */
    @Override
    public void parseFrom(JSONObject json) {
        this.firstName = json.optString("first_name", null);
        this.firstDesc = json.optString("first_desc", null);
        this.firstUrl = json.optString("first_url", null);
        this.secondName = json.optString("second_name", null);
        this.secondDesc = json.optString("second_desc", null);
        this.secondUrl = json.optString("second_url", null);
        this.status = json.optInt("status");
        this.type = json.optString("type", null);
        this.mediaId = json.optString("media_id", null);
        this.itemCount = json.optInt("item_cnt");
        this.extraInfo = json.optString("extra", null);
        this.subtitle = json.optString("subtitle", null);
        this.dateText = json.optString("date", null);
    }
}
