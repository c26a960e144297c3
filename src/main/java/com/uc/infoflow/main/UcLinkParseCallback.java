/*
 * Listener that BackPressState.parseStartupIntent installs on the activation manager's parse
 * handler; each finished parse with a non-null link is reported to InfoFlowStatReporter, and null
 * results are ignored.
 */
package com.uc.infoflow.main;

import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class UcLinkParseCallback implements Bridge.UCLinkParseListener {
    final BackPressState owner;

    UcLinkParseCallback(BackPressState owner) {
        this.owner = owner;
    }

    @Override
    public final void onParseFinish(UCLink uCLink) {
        if (uCLink != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportUcLinkParse(uCLink);
        }
    }
}
