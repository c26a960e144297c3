/*
 * Answers request-reply commands. A message carries a function number, a method number and a
 * callback id. Function 0 is run by PushCountProcess, and its result bundle is broadcast back
 * within this app's package with the three numbers copied in, so the requester can match the
 * reply.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.PushCountProcess;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.system.platform.AppContext;

public class PushForReplyHandler extends PushHandler {

    public PushForReplyHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override // com.uc.base.push.dispatcher.PushHandler
    public final void handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 12:
                    if (data != null) {
                        // -1 marks a missing key.
                        int function = data.getInt("key_function", -1);
                        int method = data.getInt("key_method", -1);
                        int callback = data.getInt("callback_msg", -1);
                        Bundle resultBundle = null;
                        // Only function 0 is handled. Any other function leaves no result, so no
                        // reply is sent.
                        if (function == 0) {
                            resultBundle = new PushCountProcess(AppContext.getApplicationContext()).handleCmdAndNotify
                                    (method, data);
                        }
                        // No reply is sent when there is no result or the callback id is missing.
                        if (!(resultBundle == null || callback == -1)) {
                            resultBundle.putInt("key_function", function);
                            resultBundle.putInt("key_method", method);
                            resultBundle.putInt("callback_msg", callback);
                            Context context = AppContext.getApplicationContext();
                            Intent intent = new Intent("com.uc.infoflow.push.cmd.CALLBACK");
                            // Limits the broadcast to receivers in this app's own package.
                            intent.setPackage(context.getPackageName());
                            intent.putExtras(resultBundle);
                            context.sendBroadcast(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
