/*
 * Controller that receives inner pop-up requests as messages, saves each push message through
 * PushDbBussinessHelper with a QueueCallback, and answers UI actions raised from the pop-up. An
 * action carries its PushMessage in its params; without one, no action is handled. It also listens
 * for theme changes and restyles the panel owned by its InnerPopManager.
 */
package com.uc.base.push.innerpop;

import android.content.Intent;
import android.os.Message;

import com.uc.base.push.PushMessage;
import com.uc.base.push.PushMessageShower;
import com.uc.base.push.business.PushDbBussinessHelper;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

public final class InnerPopHandler extends BaseController implements IUiObserver {
    /**
     * Field initialisers run after super(environment) returns and before the register call, so
     * popManager is built with whatever mContext the base class holds at that point.
     */
    InnerPopManager popManager = new InnerPopManager(this.mContext, this);

    public InnerPopHandler(ControllerEnvironment environment) {
        super(environment);
        // Registering here is what makes notify receive THEME_CHANGED.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Only SHOW_INNER_POP messages whose obj is a PushMessage are saved; the QueueCallback is
        // given the same message.
        if (message.what == MsgIds.SHOW_INNER_POP && (message.obj instanceof PushMessage)) {
            PushMessage pushModel = (PushMessage) message.obj;
            PushDbBussinessHelper.saveMessage(pushModel, true, new QueueCallback(this, pushModel), 3);
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params outParams) {
        // Missing params or a missing entry yields null, and the method then reports the action as
        // unhandled.
        PushMessage pushModel = params != null ? (PushMessage) params.get(ParamKeys.PUSH_MESSAGE) : null;
        boolean handled;
        if (pushModel == null) {
            handled = false;
        } else {
            switch (action) {
                // Starts an activity built from the message's url, title and style entries and its
                // msgId.
                case 348:
                    Intent intent = PushIntentFactory.createOpenIntent(this.mContext, (String) pushModel.notificationData.get("url"), pushModel.msgId, (String) pushModel.notificationData.get("title"), (String) pushModel.notificationData.get("style"));
                    this.mContext.startActivity(intent);
                    handled = true;
                    break;
                // Action 349 is reported as handled without any further work.
                case 349:
                    handled = true;
                    break;
                // Style is forced to "1" in the message's own data map before it is shown as a
                // system notification, so the change stays on this PushMessage.
                case 350:
                    pushModel.notificationData.put("style", "1");
                    new PushMessageShower(pushModel).showNotification();
                    handled = true;
                    break;
                case 357:
                    // Sent by dismiss(): the pop-up is gone, so the window now shown sets the status
                    // bar style it wants again (the pop-up may have darkened it).
                    if (this.mWindowMgr != null && this.mWindowMgr.getCurrentWindow() instanceof com.uc.framework.DefaultWindow) {
                        ((com.uc.framework.DefaultWindow) this.mWindowMgr.getCurrentWindow()).updateStatusBarStyle();
                    }
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    @Override
    public final void notify(Notification2 notification2) {
        // A theme change restyles the one panel held by the manager's pop-up window.
        if (NotificationIds.THEME_CHANGED == notification2.id) {
            this.popManager.controller.panel.onThemeChanged();
        }
    }
}
