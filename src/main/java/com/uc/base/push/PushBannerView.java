/*
 * A bare View that keeps its PushController and, each time it is attached to a window, posts a
 * PushStatusSetTask built with itself to the UI thread.
 */
package com.uc.base.push;

import android.content.Context;
import android.view.View;

import com.uc.util.base.thread.ThreadManager;

final class PushBannerView extends View {
    final PushController controller;

    PushBannerView(PushController controllerValue, Context context) {
        super(context);
        controller = controllerValue;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 附着到窗口后执行状态设置任务
        ThreadManager.post(ThreadManager.THREAD_UI, new PushStatusSetTask(this));
    }
}
