package com.uc.base.push.dispatcher;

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
        return arrayList;
    }
}
