/*
 * Base for upgrade dialog controllers that keeps the context, message dispatcher and panel manager
 * given at construction; handleMessage, onModelShow and onModelDismiss do nothing unless a
 * subclass overrides them.
 */
package com.uc.infoflow.base.upgrade;

import android.content.Context;
import android.os.Message;

import com.uc.framework.PanelManager;
import com.uc.framework.core.MsgDispatcher;
import com.uc.infoflow.base.upgrade.model.UpgradeModel;

public abstract class UpgradeDialogBase {

    protected Context mContext;
    protected MsgDispatcher msgDispatcher;
    protected PanelManager windowManager;

    public UpgradeDialogBase(Context context, MsgDispatcher dispatcher, PanelManager panelManager) {
        mContext = context;
        msgDispatcher = dispatcher;
        windowManager = panelManager;
    }

    public void handleMessage(Message msg) {}

    public void onModelShow(UpgradeModel upgradeModel) {}

    public void onModelDismiss(UpgradeModel upgradeModel) {}
}
