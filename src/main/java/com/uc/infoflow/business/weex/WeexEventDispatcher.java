/*
 * Fans events and callback results out to Weex apps and contexts. notifyThemeChanged and
 * emitToPages broadcast to every app, or to every page of every app, in the given list.
 * dispatchCallbackResult routes one result Bundle to the callbacks held in each matching context's
 * WeexCallbackRegistry.
 */
package com.uc.infoflow.business.weex;

import android.os.Bundle;

import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.weex.Callback;
import com.uc.weex.WeexApp;
import com.uc.weex.WeexPage;

import java.util.ArrayList;
import java.util.Iterator;

final class WeexEventDispatcher {
    WeexEventDispatcher() {
    }

    public static void notifyThemeChanged(ArrayList arraylist) {
        WeexApp weexapp;
        // The call sits in the for-update clause, so onSettingChanged("Theme") runs on each app
        // right after it is fetched.
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); weexapp.onSettingChanged("Theme")) {
            weexapp = (WeexApp) iterator.next();
        }
    }

    static void emitToPages(String eventName, String data, ArrayList apps) {
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            // The emit sits in the inner loop's update clause, so every page of every app receives
            // the event name and data.
            for (Iterator iterator1 = ((WeexApp) iterator.next()).getPages().iterator(); iterator1.hasNext(); ((WeexPage) iterator1.next()).emit(eventName, data)) {
            }
        }

    }

    public static void dispatchCallbackResult(ArrayList contexts, Bundle bundle) {
        if (contexts == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // Contexts are matched by comparing their bizType with the bundle's windowId, and every
        // match is handled, not just the first.
        int windowId = bundle.getInt("windowId");
        for (WeexContext context : (ArrayList<WeexContext>)contexts) {
            if (context.bizType == windowId) {
                String callbackId = bundle.getString("callbackId");
                int resultStatus = bundle.getInt("status");
                String resultJsonStr = bundle.getString("resultStr");
                WeexCallbackRegistry callbackRegistry = context.callbackHolder;
                // A status equal to the OK ordinal sends the raw result string to the success
                // callback. Any other status builds a failure payload: for example, status 3 with
                // resultStr {"a":1} gives {errCode:3,ext:{"a":1}}.
                if (resultStatus == JSApiParams.ResultStatus.OK.ordinal()) {
                    Callback callback = (Callback) callbackRegistry.successCallbacks.get(callbackId);
                    if (callback != null) {
                        callback.invoke(new Object[]{resultJsonStr});
                    }
                } else {
                    Callback callback = (Callback)callbackRegistry.failureCallbacks.get(callbackId);
                    if (callback != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("{errCode:").append(resultStatus)
                                .append(",ext:").append(resultJsonStr)
                                .append("}");
                        callback.invoke(new Object[]{sb.toString()});
                    }
                }
                // Both entries are removed whichever path ran, so a later bundle with the same
                // callbackId finds nothing to invoke in this registry.
                callbackRegistry.failureCallbacks.remove(callbackId);
                callbackRegistry.successCallbacks.remove(callbackId);
            }
        }
    }
}
