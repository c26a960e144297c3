package com.uc.base.push.dispatcher;

import com.uc.base.push.handler.PushLockScreenHander;
import com.uc.base.push.handler.PushNotificationEventHandler;
import com.uc.base.push.handler.SDKMessageHandler;
import com.uc.base.push.handler.ThirdPartNotificationClickHandler;

import java.util.ArrayList;

class InnerDefaultHandlerPolicyFactory implements PushHandlerPolicyFactory {
    @Override
    public ArrayList createPolicies() {
        ArrayList arrayList = new ArrayList();
        HandlerPolicy handlerPolicy = new HandlerPolicy();
        handlerPolicy.className = ThirdPartNotificationClickHandler.class.getName();
        handlerPolicy.messageTypes = new int[]{14680064};
        arrayList.add(handlerPolicy);
        // The commands each of these handlers' handleMessage takes.
        arrayList.add(policy(PushLockScreenHander.class.getName(), new int[]{1, 13, 14, 17, 18, 22}));
        arrayList.add(policy(SDKMessageHandler.class.getName(), new int[]{15728640, 15728642}));
        arrayList.add(policy(PushNotificationEventHandler.class.getName(), new int[]{7, 8}));
        return arrayList;
    }

    private static HandlerPolicy policy(String className, int[] messageTypes) {
        HandlerPolicy handlerPolicy = new HandlerPolicy();
        handlerPolicy.className = className;
        handlerPolicy.messageTypes = messageTypes;
        return handlerPolicy;
    }
}
