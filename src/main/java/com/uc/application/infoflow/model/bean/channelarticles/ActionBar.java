/*
 * Maps a bar's description, type, highlight text and nested action to and from JSON, with
 * ActionInfo handling the action's name, type and content under ac_* keys. fromJson returns null
 * for a null or key-less object and otherwise builds the bar through parseFrom. For a non-null
 * object, parseFrom always creates an ActionInfo, so the action is non-null even when the ac key
 * is absent. serializeTo skips the ac key only when action is null.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.articlemodel.parser.IJSONSerializable;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionBar implements IJSONSerializable, InfoFlowJsonConstDef {
    public ActionInfo action;
    public int barType;
    public String desc;
    public String highlightContent;

    public final static class ActionInfo implements IJSONSerializable {
        public String actionContent;
        public String actionName;
        public int actionType;

        @Override
        public final JSONObject serializeTo() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("ac_name", this.actionName);
            json.put("ac_type", this.actionType);
            json.put("ac_content", this.actionContent);
            return json;
        }

        @Override
        public final void parseFrom(JSONObject json) {
            if (json != null) {
                this.actionName = json.optString("ac_name");
                this.actionContent = json.optString("ac_content");
                this.actionType = json.optInt("ac_type");
            }
        }
    }


    @Override
    public final JSONObject serializeTo() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("desc", this.desc);
        json.put("bar_type", this.barType);
        json.put("hl_content", this.highlightContent);
        // Only a bar whose action was never parsed or set can reach here with a null action.
        if (this.action != null) {
            json.put("ac", this.action.serializeTo());
        }
        return json;
    }

    @Override
    public final void parseFrom(JSONObject json) {
        if (json != null) {
            this.desc = json.optString("desc");
            this.barType = json.optInt("bar_type");
            this.highlightContent = json.optString("hl_content");
            // An absent ac object still yields an ActionInfo with default fields, because
            // ActionInfo.parseFrom ignores a null argument.
            this.action = new ActionInfo();
            this.action.parseFrom(json.optJSONObject("ac"));
        }
    }

    public static ActionBar fromJson(JSONObject json) {
        // length() counts keys, so an empty object {} returns null rather than a bar with blank
        // fields.
        if (json == null || json.length() <= 0) {
            return null;
        }
        ActionBar actionBar = new ActionBar();
        actionBar.parseFrom(json);
        return actionBar;
    }
}
