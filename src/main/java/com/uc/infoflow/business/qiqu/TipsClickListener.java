/*
 * On a tips click, logs the click with the tag "a" and the channel id of the current tab. It then
 * asks the channel view to select that same tab again, passing false as the second argument.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;

final class TipsClickListener implements View.OnClickListener {
    final QiquChannelPanel panel;

    TipsClickListener(QiquChannelPanel qiquChannelPanel) {
        this.panel = qiquChannelPanel;
    }

    @Override
    public final void onClick(View view) {
        InfoFlowChannelTipsModel.logClick("a", Long.valueOf(this.panel.getChannelId(this.panel.getCurrentTab())));
        this.panel.channelView.selectTabFromBar(this.panel.getCurrentTab(), false);
    }
}
