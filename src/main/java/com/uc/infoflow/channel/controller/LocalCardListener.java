package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.bean.channelarticles.LocalCardArticle;
import com.uc.application.infoflow.model.localcard.CardInfo;
import com.uc.application.infoflow.model.localcard.IInfoFlowNetArticlesListener;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.infoflow.business.audios.model.AudioModelHolder.AudioModelHubHolder;

/**
 * 本地频道文章数据加载的监听, 为本地频道提供占位卡片
 */
public final class LocalCardListener implements IInfoFlowNetArticlesListener {
    @Override
    public final CardInfo onReceiveChannelArticles(long channelId, InfoFlowNetConstDef.ChannelMethodType channelMethodType) {
        CardInfo backType = null;
        // Only LOCAL channels get a placeholder card, and not when the channel id is listed as an
        // audio channel. With no audio list, every local channel gets one. All other cases
        // return null.
        if (InfoFlowNetConstDef.ChannelMethodType.LOCAL == channelMethodType
            && (AudioModelHubHolder.getInstance().playModel.tracks == null
                || !AudioModelHubHolder.getInstance().playModel.hasTrack(String.valueOf(channelId)))) {
            CardInfo backData = new CardInfo();
            // The placeholder uses card type Integer.MAX_VALUE and starts expanded with an empty
            // local card article.
            backData.cardType = Integer.MAX_VALUE;
            backData.expanded = true;
            backData.article = new LocalCardArticle();
            backType = backData;
        }
        return backType;
    }
}
