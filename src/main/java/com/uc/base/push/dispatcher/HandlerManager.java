package com.uc.base.push.dispatcher;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class HandlerManager {
    private final Context mContext;
    public final MessageDispatcher dispatcher;
    HashMap handlerInstances;
    SparseArray handlerNamesByType;

    public HandlerManager(Context context) {
        this.handlerInstances = new HashMap();
        this.handlerNamesByType = new SparseArray();
        this.mContext = context;
        this.dispatcher = new MessageDispatcher(this);
    }

    final PushHandler createHandler(String s) {
        PushHandler handler = null;
        try {
            Class clz = Class.forName(s);
            Constructor constructor =
                    clz.getConstructor(Context.class, HandlerManager.class);
            Object obj = constructor.newInstance(this.mContext, this);
            handler = obj instanceof PushHandler ? (PushHandler) obj : null;
        } catch (Throwable t) {
        }
        return handler;
    }
}
