/*
 * Implementers such as ChannelItem pair serializeTo with parseFrom, so an object that was written
 * can be read back.
 */
package com.uc.application.infoflow.model.articlemodel.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean that writes itself to and reads itself from one JSON object, under the same keys.
 */
public interface IJSONSerializable {
    JSONObject serializeTo() throws JSONException;

    void parseFrom(JSONObject json);
}
