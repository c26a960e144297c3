/*
 * Holds the context, host window and UI observer for a channel tab. It inherits window callbacks
 * from EmptyWindowCallbacks and, as an IUiObserver, declines every action.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;

import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channel.FlutterChannelView;

public final class TabHandler extends EmptyWindowCallbacks implements IUiObserver {

    FlutterChannelView channelWidget;

    Context mContext;
    private IUiObserver observer;
    private FrameworkWindow windowHost;

    public TabHandler(Context context, FrameworkWindow host,
                      IUiObserver uiObserver) {
        mContext = context;
        observer = uiObserver;
        windowHost = host;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params values) {
        // Returning false tells the caller the action was not handled here.
        return false;
    }

}
