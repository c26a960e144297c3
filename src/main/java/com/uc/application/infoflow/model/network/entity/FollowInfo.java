/*
 * A choice to follow or unfollow a named item of a given type, turned into a JSON object with the
 * flag written as 1 or 0.
 */
package com.uc.application.infoflow.model.network.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FollowInfo {
    public boolean follow;
    public String name;
    /**
     * -1 marks an unset type, which makes toJson return null.
     */
    public int type = -1;

    public FollowInfo(int type, String name, boolean follow) {
        this.type = type;
        this.name = name;
        this.follow = follow;
    }

    public final JSONObject toJson() {
        // Returns null unless name is non-empty and type is not -1; for example type 2, name
        // "news" and follow true give {"type":2,"name":"news","follow":1}.
        if (!(!TextUtils.isEmpty(this.name) && this.type != -1)) {
            return null;
        }
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("type", this.type);
            jSONObject.put("name", this.name);
            jSONObject.put("follow", this.follow ? 1 : 0);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
