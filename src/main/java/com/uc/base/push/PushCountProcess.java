/*
 * Keeps a persistent count and last-arrival time of received pushes. When the stored enable flag
 * (default true) allows it, processPushMessage records the current time, increments the stored
 * count and reports it. It then writes {count, time} into the message's data and broadcasts the
 * serialized message within the app's own package. handleCmdAndNotify reads both values for
 * command 0 and zeroes the count for command 1, leaving the time in place.
 */
package com.uc.base.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.business.PushCountHelper;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.model.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 推送送达数相关处理
 */
public final class PushCountProcess implements IPushCmdHandle, IPushProcess {
    private Context mContext;

    public PushCountProcess(Context context) {
        mContext = context;
    }

    @Override
    public final void processPushMessage(PushMessage msg, Bundle extras) {
        boolean pushEnabled = KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
        if (!pushEnabled || msg == null) {
            return;
        }

        // 更新收到push的推送时间和推送数
        SharedPreferencesUtil.putLongValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                "341DDB30847C31F7AE0DC65441DF2E88", System.currentTimeMillis());
        // Example: a stored count of 4 becomes 5, and with no stored value the default 0 gives 1.
        // The count is saved before the try block, so it stays incremented even if building the
        // JSON fails.
        int count = SharedPreferencesUtil.getIntValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                "885FE80936AFB8B73A05558C5702E292", 0) + 1;
        SharedPreferencesUtil.putIntValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                "885FE80936AFB8B73A05558C5702E292", count);
        try {
            PushCountHelper.reportCount(1, count);

            // 广播推送计数和时间
            JSONObject json = new JSONObject();
            json.put("count", count);
            // Reads back the time written above, so it equals this arrival's time.
            json.put("time", getPushTime());
            // Replaces any existing data of the message with the count payload before
            // broadcasting.
            msg.data = json.toString();

            Intent refresh = new Intent("com.MelvaLor.taobao.push");
            refresh.putExtra("body", PushMessageParser.toJson(msg));
            // Restricting the intent to this package keeps the broadcast inside the app.
            refresh.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(refresh);
        } catch (JSONException e) {
        }
    }

    @Override
    public final Bundle handleCmdAndNotify(int commandId, Bundle extras) {
        Bundle result = new Bundle();
        // Command 0 returns a bundle with count and time; command 1 and any other id return null.
        if (commandId == 0) {
            // 获取推送计数
            result.putInt("count", SharedPreferencesUtil.getIntValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                    "885FE80936AFB8B73A05558C5702E292", 0));
            result.putLong("time", getPushTime());
            return result;
        } else if (commandId == 1) {
            // 清除推送计数
            SharedPreferencesUtil.putIntValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                    "885FE80936AFB8B73A05558C5702E292", 0);
            PushCountHelper.reportCount(1, 0);
            return null;
        }
        return null;
    }

    private long getPushTime() {
        // -1 means no push time has been recorded yet.
        return SharedPreferencesUtil.getLongValue(mContext, "F872D48A862D52BB8CDC08BD9AFE4557",
                "341DDB30847C31F7AE0DC65441DF2E88", -1L);
    }
}
