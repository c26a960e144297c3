/*
 * Holder that keeps the context, framework window, message dispatcher and panel manager passed to
 * its constructor; the dispatcher is private and the other three are public fields.
 */
package com.uc.base.push.innerpop;

import android.content.Context;

import com.uc.framework.FrameworkWindow;
import com.uc.framework.PanelManager;
import com.uc.framework.core.MsgDispatcher;

public final class InnerPopController {
    public Context mContext;
    private MsgDispatcher mMsgDispatcher;
    public PanelManager mPanelManager;
    public FrameworkWindow mWindow;

    public InnerPopController(Context context, FrameworkWindow frameworkWindow, MsgDispatcher msgDispatcher, PanelManager panelManager) {
        this.mContext = context;
        this.mWindow = frameworkWindow;
        this.mMsgDispatcher = msgDispatcher;
        this.mPanelManager = panelManager;
    }
}
