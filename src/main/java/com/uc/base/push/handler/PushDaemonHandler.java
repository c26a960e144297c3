/*
 * Keeps a guard service running and records wakeups reported by the daemon. On start-up it starts
 * PushGuardService when DaemonHelper allows it. A wakeup message adds to a counter and reports a
 * wakeup code chosen by the source named in its bundle, and an error message forwards its
 * exception text for reporting.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.PushStatsPreferences;
import com.uc.base.push.PushUtils;
import com.uc.base.push.daemon.DaemonHelper;
import com.uc.base.push.daemon.PushGuardService;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.wa.base.wa.WaStatsUploader;

public class PushDaemonHandler extends PushHandler {

    public PushDaemonHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    Context context = this.mContext;
                    if (DaemonHelper.isDaemonEnabled()) {
                        // Starting the service may throw. Any failure is swallowed here, so the
                        // dispatcher loop goes on to the other start-up handlers.
                        try {
                            Intent intent = new Intent();
                            intent.setClass(context, PushGuardService.class);
                            context.startService(intent);
                        } catch (Throwable t) {
                        }
                    }
                    break;
                case 9:
                    if (data != null) {
                        // A missing source defaults to an empty string, and an unknown source does
                        // nothing. "pipe" adds 1 to the second count, while both fifo sources add
                        // 1 to the third count. Each source reports its own wakeup code.
                        String source = data.getString("source", "");
                        if ("pipe".equals(source)) {
                            PushStatsPreferences.InstanceHolder.INSTANCE.addSecondCount(1);
                            PushUtils.reportWakeup("3");
                            WaStatsUploader.upload(4);
                        } else if ("d-fifo".equals(source)) {
                            PushStatsPreferences.InstanceHolder.INSTANCE.addThirdCount(1);
                            PushUtils.reportWakeup("4");
                            WaStatsUploader.upload(4);
                        } else if ("g-fifo".equals(source)) {
                            PushStatsPreferences.InstanceHolder.INSTANCE.addThirdCount(1);
                            PushUtils.reportWakeup("5");
                            WaStatsUploader.upload(4);
                        }
                    }
                    break;
                case 10:
                    if (data != null) {
                        // Missing exception text is reported as an empty string.
                        PushUtils.reportSdkError(data.getString("exception", ""));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
