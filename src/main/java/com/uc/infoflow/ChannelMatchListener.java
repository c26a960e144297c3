/*
 * Receives the channel SDK's match callback, which StartupHandler.sendActivationRequest installs,
 * and passes each matched result to the info-flow stat reporter as a statistic.
 */
package com.uc.infoflow;

import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.ChannelMatchResult;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class ChannelMatchListener extends Bridge.ChannelMatchHandler {
    final StartupHandler owner;

    ChannelMatchListener(StartupHandler startupHandler) {
        super();
        this.owner = startupHandler;
    }

    @Override
    public final void onChannelMatched(ChannelMatchResult channelMatchResult) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportChannelMatch(channelMatchResult);
    }
}
