/*
 * Handles two intents one at a time on the IntentService worker thread. A revive action is counted
 * and reported as a wakeup whose kind depends on its "source" extra. An exception report passes
 * its "error_code" extra to PushUtils.reportDisError.
 */
package com.uc.base.push;

import android.app.IntentService;
import android.content.Intent;

import com.uc.base.util.text.TextUtil;

public class PushSdkEventService extends IntentService {
    public PushSdkEventService() {
        super(PushSdkEventService.class.getName());
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if ("com.uc.base.push.daemon.ACTION_REVIVE".equals(intent.getAction())) {
                // A source matching none of the three strings is neither counted nor reported.
                // "d-fifo" and "g-fifo" share the "revive_fifo" counter but report kinds "4" and
                // "5".
                String source = TextUtil.normalize(intent.getStringExtra("source"));
                if ("pipe".equals(source)) {
                    PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("revive_pipe", 0, 1);
                    PushUtils.reportWakeup("3");
                } else if ("d-fifo".equals(source)) {
                    PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("revive_fifo", 0, 1);
                    PushUtils.reportWakeup("4");
                } else if ("g-fifo".equals(source)) {
                    PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("revive_fifo", 0, 1);
                    PushUtils.reportWakeup("5");
                }
            } else if ("com.uc.base.push.ACTION_EXCEPTION_REPORT".equals(intent.getAction())) {
                int errorCode = intent.getIntExtra("error_code", -1);
                // -1 is the default when the extra is absent, so an intent without an error code
                // reports nothing.
                if (errorCode != -1) {
                    PushUtils.reportDisError(errorCode);
                }
            }
        }
    }
}
