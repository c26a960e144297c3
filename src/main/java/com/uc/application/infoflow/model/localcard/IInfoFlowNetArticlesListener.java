/*
 * Callback type with one method, given the channel id and how its articles were fetched, that may
 * return a CardInfo.
 */
package com.uc.application.infoflow.model.localcard;

import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;

/**
 * Asked each time a channel's articles arrive for a card of its own to put among them; null for
 * none.
 */
public interface IInfoFlowNetArticlesListener {
    CardInfo onReceiveChannelArticles(long channelId, InfoFlowNetConstDef.ChannelMethodType methodType);
}
