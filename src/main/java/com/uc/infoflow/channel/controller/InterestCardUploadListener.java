/*
 * Handles the result of an interest-card upload for a ChannelTabsHandler. Both outcomes report the
 * result to the handler. Success also stores true under a fixed preference key, marks the shared
 * manager as having interest, jumps to a channel and notifies the parent observer.
 */
package com.uc.infoflow.channel.controller;

import com.uc.base.util.temp.SharedPreferencesUtil;

final class InterestCardUploadListener implements InterestCardManager.UploadListener {
    final ChannelTabsHandler controller;

    InterestCardUploadListener(ChannelTabsHandler tabsHandler) {
        controller = tabsHandler;
    }

    @Override
    public final void onUploadSuccess() {
        controller.setInterestUploadResult(true);

        InterestCardManager interestCardManager = InterestCardManager.getInstance();
        SharedPreferencesUtil.putBooleanValue("232226FBA9D1264FEBE33150F7C23F47", true);
        interestCardManager.hasInterest = true;
        InterestCardManager.getInstance().jumpToChannel();
        // The parent observer is optional; without it, only the notification is skipped and the
        // earlier steps still take effect.
        if (controller.parentObserver != null) {
            controller.parentObserver.handleAction(25, null, null);
        }
    }

    @Override
    public final void onUploadFailed() {
        controller.setInterestUploadResult(false);
    }
}
