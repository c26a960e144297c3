/*
 * Builds the application environment around an Activity: it creates the message dispatcher, the
 * window layer, the platform wrapper and the panel and dialog managers. Each is stored in fields
 * from the base environment, and some are stored under two names. The order matters where one
 * object is handed to another.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;

import com.uc.base.system.SystemUtil;
import com.uc.framework.core.BaseEnvironment;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.ui.widget.toast.ToastManager;

public final class AppFrame extends BaseEnvironment {
    public AppFrame(Context context) {
        super(context);
        this.mContext = context;
        this.msgDispatcher = new MsgDispatcher();
        this.windowManager = new FrameworkWindow(context);
        AbstractPanel.setPanelHost(this.windowManager);
        this.dispatcher = this.msgDispatcher;
        this.windowStack = this.windowManager;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.appPlatform = new AppPlatform((Activity) context);
        this.windowBase = this.appPlatform;
        this.activityPanelController = new ActivityPanelController((Activity) context);
        SystemUtil.initialize();
        this.panelManager = new PanelManager(context);
        this.dialogManager = new DialogManager();
        ToastManager.getInstance().init(context);
    }
}
