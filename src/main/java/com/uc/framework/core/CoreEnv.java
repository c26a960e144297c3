/*
 * Holds the shared services as public fields. The constructor sets only the context, so every
 * other field stays null until something assigns it. Some services have two fields (dispatcher and
 * msgDispatcher, windowStack and windowManager), and the code here does not keep each pair in
 * step.
 */
package com.uc.framework.core;

import android.content.Context;

import com.uc.framework.ActivityPanelController;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * What every controller shares: the context, the message dispatcher, the window manager, the
 * platform, the panel manager and the dialog manager. The narrower environment types the
 * controllers name all extend this one.
 */
public class CoreEnv {
    public Context mContext;
    public MsgDispatcher msgDispatcher;
    /**
     * The dispatcher and the window manager under the other names some classes read them by.
     */
    public MsgDispatcher dispatcher;
    public FrameworkWindow windowStack;
    public FrameworkWindow windowManager;
    public AppPlatform appPlatform;
    public ActivityPanelController activityPanelController;
    public PanelManager panelManager;
    public DialogManager dialogManager;

    public CoreEnv(Context context) {
        this.mContext = context;
    }

    public final Context getContext() {
        return this.mContext;
    }

    public final MsgDispatcher getDispatcher() {
        // Returns msgDispatcher, the field AbstractController copies; the dispatcher field is not
        // read here.
        return this.msgDispatcher;
    }
}
