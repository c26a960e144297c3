/*
 * Receives push broadcasts in the main process and handles two actions. A push body is parsed; if
 * flagged inner_push it becomes an in-app pop when nothing covers the main window, otherwise a
 * system notification. Non-inner pushes are forwarded only for the PLHF business type and are
 * dropped otherwise. A data-change broadcast, handled only while push is available, either reloads
 * the stored push records or forwards a badge count.
 */
package com.uc.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.innerpop.InnerPopController;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.system.config.SystemConfig;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.business.pushmessage.PushMessageModel;
import com.uc.infoflow.business.media.mediaplayer.FullScreenWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.channel.widget.video.immerse.VideoImmerseWindow;
import com.uc.util.base.string.StringUtils;

import java.util.Collection;
import java.util.Iterator;

class PushController$1 extends BroadcastReceiver {
    final PushController this$0;

    PushController$1(PushController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        // A null intent is ignored.
        if (aIntent != null) {
            String action = aIntent.getAction();
            if ("com.MelvaLor.taobao.push".equals(action)) {
                String body = aIntent.getStringExtra("body");
                if (!StringUtils.isEmpty(body)) {
                    // Parsing happens before the inner_push check, so both branches work on the
                    // same message.
                    PushMessage pushMsg = PushMessageParser.parse(body, 1);
                    if (aIntent.getBooleanExtra("inner_push", false)) {
                        InnerPopController popController = this.this$0.getInnerPopController();
                        // The inner pop is only shown when nothing else covers the main window.
                        boolean canShowInnerPop;
                        // An inner pop needs the InfoFlowActivity context and finished startup;
                        // anything else falls back to a notification.
                        if (popController.mContext instanceof InfoFlowActivity && SystemConfig.startupFinished) {
                            AbstractWindow window = popController.mWindow.getCurrentWindow();
                            // Full-screen video and immersive video windows block the pop.
                            if (window instanceof FullScreenWindow || window instanceof VideoImmerseWindow) {
                                canShowInnerPop = false;
                            } else if (DialogManager.isDialogShowing()) {
                                canShowInnerPop = false;
                            } else {
                                boolean panelShowing = false;
                                Collection collection = popController.mPanelManager.panels.values();
                                if (collection != null) {
                                    Iterator iterator = collection.iterator();
                                    if (iterator != null) {
                                        while (iterator.hasNext()) {
                                            AbstractPanel panel = (AbstractPanel) iterator.next();
                                            // A panel blocks the pop if it is flagged shown or its
                                            // view is visible, whichever holds first.
                                            if (panel != null && (panel.shown || panel.getVisibility() == View.VISIBLE)) {
                                                panelShowing = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (panelShowing) {
                                    canShowInnerPop = false;
                                } else {
                                    // In a web window the pop is allowed even while a keyboard is
                                    // up; elsewhere an input method accepting text blocks it.
                                    canShowInnerPop = window instanceof InfoFlowWebWindow
                                            || !((InputMethodManager) popController.mContext.getSystemService("input_method"))
                                            .isAcceptingText();
                                }
                            }
                        } else {
                            canShowInnerPop = false;
                        }
                        if (canShowInnerPop) {
                            // The show is posted to the controller as MSG_SHOW_INNER_PUSH rather
                            // than done inside the receiver.
                            Message msg = Message.obtain();
                            msg.what = MsgIds.MSG_SHOW_INNER_PUSH;
                            msg.obj = pushMsg;
                            this.this$0.sendMessage(msg);
                        } else {
                            // Marks the message with style "1" before showing it as a system
                            // notification.
                            pushMsg.notificationData.put("style", "1");
                            new PushMessageShower(pushMsg).showNotification();
                        }
                    } else if ("PLHF".equals(pushMsg.businessType)) {
                        NotificationCenter.getInstance().notify(new Notification(NotificationIds.PUSH_PLHF_MESSAGE, pushMsg));
                    }
                }
            } else if ("com.notify.data.change".equals(action) && PushIntentFactory.isPushAvailable()) {
                if (aIntent.getBooleanExtra("push_message_record", false)) {
                    // The push record changed in the push process: read it again.
                    PushMessageModel.InstanceHolder.getInstance().queryMessages();
                } else if (aIntent.getBooleanExtra("get_badge_count", false) && aIntent.getIntExtra("count", -1) >= 0) {
                    // The whole extras bundle is sent on, not just the count.
                    NotificationCenter.getInstance().notify(new Notification(NotificationIds.PUSH_BADGE_COUNT_CHANGED, aIntent.getExtras()));
                }
            }
        }
    }
}
