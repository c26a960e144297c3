/*
 * The base of every push-process handler: a subclass gets its context and manager once, at
 * construction, and must implement handleMessage for the messages it is given.
 */
package com.uc.base.push.dispatcher;

import android.content.Context;
import android.os.Message;

/**
 * A handler of the push process: HandlerManager makes it by class name, with its
 * (Context, HandlerManager) constructor, and gives it the messages of the types its policy lists.
 */
public abstract class PushHandler {
    protected final Context mContext;
    protected final HandlerManager mManager;

    public PushHandler(Context context, HandlerManager handlerManager) {
        this.mContext = context;
        this.mManager = handlerManager;
    }

    public abstract void handleMessage(Message msg);
}
