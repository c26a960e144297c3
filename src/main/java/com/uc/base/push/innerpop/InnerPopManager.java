/*
 * Keeps a FIFO queue of PopItem entries and shows them one at a time in a single InnerPopWindow, a
 * QueuedPopup created in the constructor. show does nothing while that window is visible.
 * Otherwise it polls one item, attaches the panel either inside the container (slide-in) or on its
 * own, and fills in the title and summary. It then adds the view to the window, animates it, logs
 * a show event and schedules auto-dismiss.
 */
package com.uc.base.push.innerpop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.uc.base.push.PushMessage;
import com.uc.base.system.SystemUtils;
import com.uc.framework.AppPlatform;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.LinkedList;
import java.util.Queue;

public final class InnerPopManager {
    InnerPopWindow controller;
    Queue mQueue;

    public static final class PopItem {
        PushMessage pushMessage;
        boolean autoDismiss = true;
        /**
         * Milliseconds until dismissRunnable fires; 8000 means eight seconds.
         */
        long dismissDelay = 8000;
        boolean slideIn = true;
    }

    public InnerPopManager(Context context, IUiObserver iUiObserver) {
        this.mQueue = new LinkedList();
        this.controller = new QueuedPopup(this, context, iUiObserver);
    }

    public final void show() {
        if (!this.controller.visible) {
            // poll returns null on an empty queue, so an item must be queued before show is
            // called, or popItem.slideIn throws NullPointerException.
            PopItem popItem = (PopItem) this.mQueue.poll();
            InnerPopWindow popWindow = this.controller;
            popWindow.slideIn = popItem.slideIn;
            // targetView records which view goes into the window: the container wrapping the panel
            // for slide-in, or the bare panel otherwise; switching modes moves the panel into or
            // out of the container so it never has two parents.
            if (popWindow.slideIn) {
                if (popWindow.targetView != popWindow.container) {
                    popWindow.container.addView(popWindow.panel);
                    popWindow.targetView = popWindow.container;
                }
            } else if (popWindow.targetView != popWindow.panel) {
                popWindow.container.removeView(popWindow.panel);
                popWindow.targetView = popWindow.panel;
            }
            popWindow = this.controller;
            PushMessage pushModel = popItem.pushMessage;
            InnerPopPanel innerPopPanel = popWindow.panel;
            innerPopPanel.pushMessage = pushModel;
            String heading = (String) pushModel.notificationData.get("heading");
            String rawSummary = (String) pushModel.notificationData.get("summary");
            // A non-empty heading or summary wins; otherwise title and text are used, e.g. heading
            // "" with title "News" shows "News".
            String title = StringUtils.isEmpty(heading) ? (String) pushModel.notificationData.get("title") : heading;
            String summary = StringUtils.isEmpty(rawSummary) ? (String) pushModel.notificationData.get("text") : rawSummary;
            innerPopPanel.titleView.setText(title);
            innerPopPanel.summaryView.setText(summary);
            popWindow = this.controller;
            if (!popWindow.visible) {
                // The view is added only when it has no parent, so a view still attached from an
                // earlier show is not added a second time.
                if (popWindow.targetView.getParent() == null) {
                    AppPlatform.addViewToWindow(popWindow.mContext, popWindow.targetView, popWindow.windowParams);
                }
                if (popWindow.slideIn) {
                    // The animator is built once: the panel is measured within the window size to
                    // get its height, then slides from minus that height to 0 over 600 ms; later
                    // shows reuse that first distance even if the content height changes.
                    if (popWindow.slideInAnimator == null) {
                        popWindow.panel.measure(View.MeasureSpec.makeMeasureSpec(HardwareUtil.windowWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(HardwareUtil.windowHeight, View.MeasureSpec.AT_MOST));
                        popWindow.slideInAnimator = ObjectAnimator.ofFloat(popWindow.panel, "translationY", new float[]{-popWindow.panel.getMeasuredHeight(), 0.0f});
                        popWindow.slideInAnimator.setDuration(600);
                        popWindow.slideInAnimator.setInterpolator(new EaseInterpolator());
                    }
                    // Cancelling first restarts the slide from the top if a previous animation is
                    // still running.
                    popWindow.slideInAnimator.cancel();
                    popWindow.slideInAnimator.start();
                }
                popWindow.visible = true;
                if (SystemUtils.needsStatusBarUpdate()) {
                    SystemUtils.updateStatusBar(true);
                }
                pushModel = popWindow.panel.pushMessage;
                // The stat reports the heading, or the title when the heading is empty, which
                // matches the text chosen for the panel's title.
                heading = StringUtils.isNotEmpty((String) pushModel.notificationData.get("heading")) ? (String) pushModel.notificationData.get("heading") : (String) pushModel.notificationData.get("title");
                WaEntry.stat("push", new WaEventBuilder().put("ev_ct", "inner_push").put("ev_ac", "show_inner").put("msgid", pushModel.msgId).put("title", heading).build(), new String[0]);
            }
            // The dismissal is posted on targetView, so it runs on that view's thread after the
            // delay; items with autoDismiss false stay until they are dismissed elsewhere.
            if (popItem.autoDismiss) {
                popWindow = this.controller;
                long delay = popItem.dismissDelay;
                popWindow.targetView.postDelayed(popWindow.dismissRunnable, delay);
            }
        }
    }
}
