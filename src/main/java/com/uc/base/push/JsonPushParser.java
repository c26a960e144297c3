package com.uc.base.push;

import com.uc.base.system.SystemUtil;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

public final class JsonPushParser implements IPushParse {
    @Override
    public final PushMessage parsePushMsg(String aContent) {
        PushMessage message = new PushMessage();
        try {
            JSONObject obj = new JSONObject(aContent);
            message.msgId = obj.optString("msgId");
            message.businessType = obj.optString("bus");
            message.data = obj.optString("data");
            message.recvTime = obj.optInt("recv_time", SystemUtil.currentTimeSeconds());
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return message;
    }
}
