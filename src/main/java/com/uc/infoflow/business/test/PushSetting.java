/*
 * Holds one named push configuration parsed from the push settings JSON, with style ids and names
 * kept in matching order. startTime starts at -1, which schedulePush treats as send at once.
 */
package com.uc.infoflow.business.test;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PushSetting {
    public String appKey;
    public String digitKey;
    public JSONObject msgs;
    public String pushName;
    public String sender;
    public String serverUrl = null;
    public long startTime = -1;
    public ArrayList styleIds;
    public ArrayList styleNames;

    public PushSetting(String pushName) {
        this.pushName = pushName;
    }
}
