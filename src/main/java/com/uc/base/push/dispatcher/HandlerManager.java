/*
 * Keeps the push handlers for one messenger. It holds a table from message type to handler class
 * names, which policies fill, and a cache of handler instances that are built by reflection the
 * first time a message needs them. The dispatcher it creates reads both tables on its own thread.
 */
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

    /**
     * Builds a handler through its public (Context, HandlerManager) constructor. Any failure,
     * including a class that is not a PushHandler, returns null, and the caller then skips that
     * name.
     */
    final PushHandler createHandler(String className) {
        PushHandler handler = null;
        try {
            Class clz = Class.forName(className);
            Constructor constructor =
                    clz.getConstructor(Context.class, HandlerManager.class);
            Object instance = constructor.newInstance(this.mContext, this);
            handler = instance instanceof PushHandler ? (PushHandler) instance : null;
        } catch (Throwable t) {
        }
        return handler;
    }
}
