/*
 * Works on the channel window's current tab and reattaches the window's single tips view as that
 * tab's list footer, so the tips follow whichever tab is shown.
 */
package com.uc.infoflow.business.audios;

import android.view.View;

import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

/**
 * Moves the feedback tips to the end of the list of the tab now shown.
 */
final class FooterAttachRunnable implements Runnable {
    final AudioChannelWindow window;

    FooterAttachRunnable(AudioChannelWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        View tabView = this.window.getCurrentTabView();
        // Nothing to move when the window has no tips view or the current tab is not a content tab
        // with a list.
        if (this.window.tipsView == null || !(tabView instanceof InfoFlowChannelContentTab)) {
            return;
        }
        InfoFlowListView listView = ((InfoFlowChannelContentTab) tabView).listView;
        if (listView != null) {
            // A view can have only one parent, so the tips are taken off wherever they were before
            // being added as a footer here.
            AudioChannelWindow.detachFromParent(this.window.tipsView, listView);
            listView.addFooterView(this.window.tipsView);
        }
    }
}
