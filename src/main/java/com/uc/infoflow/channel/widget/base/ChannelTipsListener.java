/*
 * Listener that, on each change reported by the channel tips model, shows or hides the view's dot
 * by whether the given channel currently has tips.
 */
package com.uc.infoflow.channel.widget.base;

import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;

final class ChannelTipsListener
  implements InfoFlowChannelTipsModel.IListener
{
  final DotIndicatorView view;
  final long channelId;

  ChannelTipsListener(DotIndicatorView view, long channelId)
  {
    this.view = view;
    this.channelId = channelId;
  }

  public final void onDataChanged()
  {
    this.view.setDotVisible(InfoFlowChannelTipsModel.hasTips(this.channelId));
  }
}
