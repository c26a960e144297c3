/*
 * Bundles a context and an observer for dislike handling, with a handler slot that callers assign
 * themselves.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;

public final class DislikeContext {
    public final Context mContext;
    public final IUiObserver observer;
    public AbsDislikeHandler handler;

    public DislikeContext(Context context, IUiObserver observer) {
        this.mContext = context;
        this.observer = observer;
    }
}
