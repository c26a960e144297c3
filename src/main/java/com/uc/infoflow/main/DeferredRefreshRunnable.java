/*
 * Defers a refresh of one InfoFlowChannelBottomView: run calls InfoFlowChannelBottomView.refresh
 * on it.
 */
package com.uc.infoflow.main;

final class DeferredRefreshRunnable implements Runnable {
    final InfoFlowChannelBottomView bottomView;
    
    DeferredRefreshRunnable(InfoFlowChannelBottomView infoFlowChannelBottomView) {
        this.bottomView = infoFlowChannelBottomView;
    }
    
    @Override
    public final void run() {
        InfoFlowChannelBottomView.refresh(this.bottomView);
    }
}
