/*
 * Sends a WeMedia page message built from JSON {wmId, isFollowed:false, subType:"tag"}, with the
 * tag value stripped of any surrounding '#' characters.
 */
package com.uc.infoflow.channel.controller;

import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UtilHelper {

    static void sendWeMediaTagFollow(String value) {
        // A tag written as #name# is sent without the surrounding '#'
        if (value.matches("\\#(.+?)\\#")) {
            value = value.substring(1, value.lastIndexOf('#'));
        }
        if (!StringUtils.isEmpty(value)) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("wmId", value);
                json.putOpt("isFollowed", false);
                json.putOpt("subType", "tag");
                Message msg = MessageFactory.buildPageMessage("WeMedia", "", json.toString(), "S:custom|C:default2");
                MessageSender.getInstance().sendMessage(msg);
            } catch (JSONException e) {
            }
        }
    }
}
