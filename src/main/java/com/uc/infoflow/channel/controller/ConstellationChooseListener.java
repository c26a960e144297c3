/*
 * Applies a constellation picked in the choose dialog to a channel article bundle. It reports the
 * change to the article handler's observer with action 235, passing the bundle and the article id
 * taken from the captured article params.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.constellation.ConstellationChooseDialog;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.util.base.string.StringUtils;

final class ConstellationChooseListener implements ConstellationChooseDialog.OnChooseListener {
    final ChannelArticleBundle channelItem;
    final ArticleParams channelData;
    final ArticleHandler owner;

    ConstellationChooseListener(ArticleHandler articleHandler, ChannelArticleBundle channelArticleBundle, ArticleParams channelData) {
        this.owner = articleHandler;
        this.channelItem = channelArticleBundle;
        this.channelData = channelData;
    }

    @Override
    public final void onChoose(String constellation) {
        // Empty choices are ignored, and so is a choice equal to the bundle's current name, so
        // picking the current constellation sends nothing.
        if (!StringUtils.isEmpty(constellation) && !StringUtils.equals(this.channelItem.getName(), constellation)) {
            // The name is set on the bundle before the action is sent, so handlers already see the
            // new value.
            this.channelItem.setName(constellation);
            Params params = Params.obtain().put(ParamKeys.CHANNEL_ITEM, this.channelItem);
            params.put(ParamKeys.CHANNEL_ID, this.channelData.articleId);
            this.owner.observer.handleAction(235, params, null);
            // Params are recycled after the synchronous call, so handlers must copy what they
            // need.
            params.recycle();
        }
    }
}
