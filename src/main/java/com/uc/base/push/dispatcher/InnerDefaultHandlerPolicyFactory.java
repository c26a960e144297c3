/*
 * Supplies the built-in routing table, where each entry names a handler class and the message
 * types sent to it. Several handlers share type 1, so one message of that type reaches all of them
 * in the order they are listed here. Policies from an external factory are applied before this
 * table, so their handlers come first for any type they share.
 */
package com.uc.base.push.dispatcher;

import com.uc.base.push.handler.OngoingNotifiHandler;
import com.uc.base.push.handler.PushDaemonHandler;
import com.uc.base.push.handler.PushForReplyHandler;
import com.uc.base.push.handler.PushLockScreenHander;
import com.uc.base.push.handler.PushMiscHandler;
import com.uc.base.push.handler.PushNotificationEventHandler;
import com.uc.base.push.handler.PushSuspensionHandler;
import com.uc.base.push.handler.PushTipBizHandler;
import com.uc.base.push.handler.PushWakeupHandler;
import com.uc.base.push.handler.SDKErrorHandler;
import com.uc.base.push.handler.SDKMessageHandler;
import com.uc.base.push.handler.SDKRegisterHandler;
import com.uc.base.push.handler.ThirdPartNotificationClickHandler;

import java.util.ArrayList;

class InnerDefaultHandlerPolicyFactory implements PushHandlerPolicyFactory {
    @Override
    public ArrayList createPolicies() {
        ArrayList arrayList = new ArrayList();
        HandlerPolicy handlerPolicy = new HandlerPolicy();
        handlerPolicy.className = ThirdPartNotificationClickHandler.class.getName();
        // Built by hand rather than through policy(), with the same result.
        handlerPolicy.messageTypes = new int[]{14680064};
        arrayList.add(handlerPolicy);
        // The commands each of these handlers' handleMessage takes.
        arrayList.add(policy(PushLockScreenHander.class.getName(), new int[]{1, 13, 14, 17, 18, 22}));
        arrayList.add(policy(SDKMessageHandler.class.getName(), new int[]{15728640, 15728642}));
        arrayList.add(policy(PushNotificationEventHandler.class.getName(), new int[]{7, 8}));
        arrayList.add(policy(SDKRegisterHandler.class.getName(), new int[]{2, 3, 15728643, 15728644, 15728645, 15728653}));
        // This type is also what PushMessengerIMPL posts when a callback throws during a
        // broadcast, so such failures reach SDKErrorHandler.
        arrayList.add(policy(SDKErrorHandler.class.getName(), new int[]{15728654}));
        arrayList.add(policy(PushMiscHandler.class.getName(), new int[]{1, 11}));
        arrayList.add(policy(OngoingNotifiHandler.class.getName(), new int[]{1, 19, 20, 21, 25, 29, 30}));
        arrayList.add(policy(PushDaemonHandler.class.getName(), new int[]{1, 9, 10}));
        arrayList.add(policy(PushForReplyHandler.class.getName(), new int[]{12}));
        // Type 14 also goes to PushLockScreenHander, which is listed earlier and so runs first.
        arrayList.add(policy(PushSuspensionHandler.class.getName(), new int[]{1, 14, 16, 26, 27}));
        arrayList.add(policy(PushTipBizHandler.class.getName(), new int[]{23, 24}));
        arrayList.add(policy(PushWakeupHandler.class.getName(), new int[]{1, 4, 5, 6, 28}));
        return arrayList;
    }

    /**
     * Keeps each table row on one line. The array is stored as given, not copied.
     */
    private static HandlerPolicy policy(String className, int[] messageTypes) {
        HandlerPolicy handlerPolicy = new HandlerPolicy();
        handlerPolicy.className = className;
        handlerPolicy.messageTypes = messageTypes;
        return handlerPolicy;
    }
}
