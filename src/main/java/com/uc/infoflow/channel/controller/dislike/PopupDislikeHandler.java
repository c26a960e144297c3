/*
 * Dislike handler that shows reasons in a NoInterestPopup, created on first show with the
 * article's reasons and then reused. handleAction closes the popup with true on action 101,
 * reports the dislike on action 338 and forwards all other actions to uiObserver. reportDislike
 * runs the base refresh and removal, then, for non-exchange cards, submits an ArticleNotInRequest.
 */
package com.uc.infoflow.channel.controller.dislike;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.ArticleNotInRequest;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.util.Collections;
import java.util.List;

public final class PopupDislikeHandler extends AbsDislikeHandler {
    NoInterestPopup popup;

    public PopupDislikeHandler(DislikeParams params) {
        super(params);
    }

    @Override
    public final void show() {
        if (popup == null) {
            // Reasons are read only here, so later shows reuse the list taken on the first one.
            popup = new NoInterestPopup(mContext, this, anchorView, getReasons(itemInfo.article), sourceType);
        }
        popup.showPopup(anchorView, itemInfo.article, false, displayType);
    }

    @Override
    public final void dismiss() {
        if (popup != null) {
            popup.setShown(false);
        }
    }

    @Override
    protected final void reportDislike(List reasons) {
        super.reportDislike(reasons);
        // Exchange cards are still removed locally by the base call but send no request. A null or
        // empty reason list also sends none, and cardId is 0 unless the article is a BaseArticle.
        if (!ChannelUtils.isExchangeCard(itemInfo.article)) {
            com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle channelArticle = itemInfo.article;
            if (channelArticle != null) {
                int cardId = 0;
                if (channelArticle instanceof BaseArticle) {
                    cardId = ((BaseArticle) channelArticle).getCardBean().cardId;
                }
                if (reasons != null) {
                    if (reasons.size() > 0) {
                        RequestQueue.getInstance().submit(ArticleNotInRequest.create(channelArticle.getId(), channelArticle.getSourceName(), reasons, cardId));
                    }
                }
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params returnValue) {
        boolean intercepted = true;
        switch (actionId) {
            case 101:
                // Action 101 is consumed even if no popup exists yet.
                if (popup != null) {
                    popup.setShown(true);
                    break;
                }
                break;
            case 338:
                // Action 338 needs non-null params, since DISLIKE_ITEMS is read from them.
                reportDislike((List) params.get(ParamKeys.DISLIKE_ITEMS));
                break;
            default:
                intercepted = false;
                break;
        }
        if (intercepted) {
            return true;
        }
        return uiObserver.handleAction(actionId, params, returnValue);
    }

    /**
     * Null and non-Article items give an empty list.
     */
    public static List getReasons(com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle article) {
        if (article instanceof Article) {
            return ((Article) article).getDislikeInfo().reasons;
        }
        return Collections.emptyList();
    }
}
