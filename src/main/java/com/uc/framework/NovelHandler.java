/*
 * A Handler that keeps a fixed name and shows it in toString, leaving all message handling to
 * Handler itself.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that carries a name, so it can be told apart in traces and dumps.
 */
public class NovelHandler extends Handler {
    private final String name;

    /**
     * On the calling thread's looper, or on the main looper for a thread without one.
     */
    public NovelHandler(String name) {
        // Looper.myLooper() is null on a thread that never prepared a looper, so falling back to
        // the main looper avoids handing Handler a null one.
        this(name, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public NovelHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // String concatenation turns a null name into the text null here.
        return "Handler(" + this.name + ")";
    }
}
