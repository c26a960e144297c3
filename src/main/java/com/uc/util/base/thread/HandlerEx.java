/*
 * A Handler bound to the given looper that keeps a fixed name and reports it from toString, so log
 * lines can tell handlers apart.
 */
package com.uc.util.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that carries a name, so its messages can be told apart in logs.
 */
public class HandlerEx extends Handler {

    private final String mName;

    public HandlerEx(String name, Looper looper) {
        super(looper);
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "HandlerEx(" + mName + ")";
    }
}
