/*
 * Reacts to the outcome of an interest upload started by InterestCardWindow; both outcomes close
 * that window first.
 */
package com.uc.infoflow.channel.controller;

import com.uc.util.base.thread.ThreadManager;

final class InterestUploadWindowListener implements InterestCardManager.UploadListener {
    final InterestCardWindow window;

    InterestUploadWindowListener(InterestCardWindow window) {
        this.window = window;
    }

    @Override
    public final void onUploadSuccess() {
        window.onWindowExitEvent(true);

        // 上传成功后执行刷新
        InterestCardManager.getInstance().jumpToChannel();
        InterestCardManager.getInstance().disableCard();

        if (window.observer != null) {
            window.observer.handleAction(25, null, null);
        }
        // After 300 ms, a ChannelRefreshTask that carries the window and the value 100 is posted
        // on the UI thread.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ChannelRefreshTask(window, 100L), 300L);
    }

    @Override
    public final void onUploadFailed() {
        window.onWindowExitEvent(true);
        InterestCardWindow.showUploadFailTip();
    }
}
