/*
 * Clears the owner's pending task reference, then, if the channel tabs are still attached, builds
 * a guide through GuideFactory, adds its view centred over the tabs at wrap size, and shows it.
 */
package com.uc.infoflow.channel.controller;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.business.guide.GuideBase;
import com.uc.infoflow.business.guide.GuideFactory;

/**
 * Posted 300 ms after the video tab opens: lays the short video guide over the video panel,
 * centred, and plays it. Nothing happens when the panel is gone by then.
 */
final class ChannelGuideTask implements Runnable {
    final ChannelListHandler owner;

    ChannelGuideTask(ChannelListHandler channelListHandler) {
        this.owner = channelListHandler;
    }

    @Override
    public final void run() {
        // The reference is cleared before the early return, so the owner stops treating this task
        // as pending whether or not the guide appears.
        this.owner.refreshTask = null;
        if (this.owner.channelTabs == null || this.owner.channelTabs.getParent() == null) {
            return;
        }
        GuideBase guide = GuideFactory.createGuide(this.owner.mContext, 2);
        View guideView = guide.getView();
        // The view is added only when it has no parent, so a guide view already in the hierarchy
        // is not added a second time.
        if (guideView.getParent() == null) {
            this.owner.channelTabs.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        guide.show(null);
    }
}
