/*
 * Builds a PushMessage from JSON push content, with missing string fields read as empty strings.
 */
package com.uc.base.push;

import com.uc.base.system.SystemUtil;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

public final class JsonPushParser implements IPushParse {
    @Override
    public final PushMessage parsePushMsg(String aContent) {
        PushMessage message = new PushMessage();
        try {
            JSONObject json = new JSONObject(aContent);
            message.msgId = json.optString("msgId");
            message.businessType = json.optString("bus");
            message.data = json.optString("data");
            // If recv_time is absent, the current time in seconds is used.
            message.recvTime = json.optInt("recv_time", SystemUtil.currentTimeSeconds());
        } catch (Exception e) {
            // On bad JSON the error is reported and the partly filled message is still returned,
            // never null.
            ExceptionHandler.processFatalException(e);
        }
        return message;
    }
}
