/*
 * ThreadUtil task whose run calls notifyListScroll on the content tab given at construction, so
 * that call happens when the task executes rather than when it is built.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.application.infoflow.model.util.ThreadUtil;

final class ContentTabDelayRunnable extends ThreadUtil.Task {
    final InfoFlowChannelContentTab contentTab;

    ContentTabDelayRunnable(InfoFlowChannelContentTab infoFlowChannelContentTab) {
        this.contentTab = infoFlowChannelContentTab;
    }

    @Override
    public final void run() {
        this.contentTab.notifyListScroll();
    }
}
