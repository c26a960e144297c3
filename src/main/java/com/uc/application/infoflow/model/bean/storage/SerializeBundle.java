/*
 * Holds one stored card's columns as public fields, plus three JSON text columns that are each
 * turned into a ParamMap on first get and then cached in a private field. From then on, reads,
 * writes through put and putValue, and the build methods all act on the cached map. The text is
 * not read again after that first get, so a later change to baseData, extData or attachData is not
 * seen by the maps. Edits reach the JSON columns only when the build methods turn the maps back
 * into JSON objects.
 */
package com.uc.application.infoflow.model.bean.storage;

import org.json.JSONObject;

/**
 * One stored card: its columns, and three maps of further values that are saved as the JSON
 * columns baseData (text), extData (info) and attachData (stat).
 */
public class SerializeBundle {
    /**
     * The database row it was read from.
     */
    public long rowId;
    public long channelId;
    public String id;
    public String originId;
    public String sourceName;
    public String title;
    public String url;
    public int articleType;
    public int cardStyle;
    public int contentType;
    public int type;
    public int key;
    public int flag;
    /**
     * 1 for a visible card, 2 for a hidden one.
     */
    public int visibility;
    public String baseData;
    public String extData;
    public String attachData;
    /**
     * Null until the matching getter first runs; after that this is the value the getters and
     * build methods use.
     */
    private ParamMap textParams;
    private ParamMap infoParams;
    private ParamMap statParams;

    /**
     * Read from baseData on first use when the bundle was loaded from storage.
     */
    public final ParamMap getTextParams() {
        if (this.textParams == null) {
            this.textParams = ParamMap.parse(this.baseData);
        }
        return this.textParams;
    }

    public final ParamMap getInfoParams() {
        if (this.infoParams == null) {
            this.infoParams = ParamMap.parse(this.extData);
        }
        return this.infoParams;
    }

    public final ParamMap getStatParams() {
        if (this.statParams == null) {
            this.statParams = ParamMap.parse(this.attachData);
        }
        return this.statParams;
    }

    /**
     * The info params, as the card classes name them.
     */
    public final ParamMap getJsonMap() {
        return getInfoParams();
    }

    /**
     * The stat params, as the card classes name them.
     */
    public final ParamMap getParamMap() {
        return getStatParams();
    }

    /**
     * Writes into the stat map (attachData), parsing attachData first if it has not been read yet;
     * putValue does exactly the same.
     */
    public final void put(String key, Object value) {
        getStatParams().put(key, value);
    }

    public final void putValue(String key, Object value) {
        getStatParams().put(key, value);
    }

    /**
     * On a bundle whose map was never touched, this parses baseData and returns its content as
     * JSON again.
     */
    public final JSONObject buildBaseData() {
        return getTextParams().toJson();
    }

    public final JSONObject buildExtData() {
        return getInfoParams().toJson();
    }

    public final JSONObject buildAttachData() {
        return getStatParams().toJson();
    }
}
