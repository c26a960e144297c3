/*
 * Shows a feed card with two matches side by side. initContent builds a SportLiveMatchView that
 * has this card as its observer, so taps on either match reach the card. bind checks that the
 * article is a sport-live item list, turns its first two items into MediaInfo, and binds them to
 * the left and right cells as positions 0 and 1. Theme changes pass down to the match view.
 */
package com.uc.infoflow.channel.widget.sportlive;

import android.content.Context;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.entity.MatchItem;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.channel.widget.generalcard.BaseArticleCard;
import com.uc.infoflow.channel.widget.model.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public final class SportLiveCard extends BaseArticleCard {

    private SportLiveMatchView matchView;
    
    public SportLiveCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // The card itself is handed over as the IUiObserver, so taps on a match end up in this
        // card's handleAction.
        matchView = new SportLiveMatchView(context, this);
        addContentView(matchView);
        enabled = false;
    }

    @Override
    public final int getCardType() {
        return CardType.SPORT_LIVE;
    }

    @Override
    public final void bind(int pos, ChannelArticle articles) {
        super.bind(pos, articles);
        // Any of these conditions throws. That covers a card used before initContent, an article
        // that is not an ItemListArticle, and an article whose card type is not SPORT_LIVE.
        if (matchView == null || articles == null || !(articles instanceof ItemListArticle)
                || CardType.SPORT_LIVE != articles.getCardType()) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:"
                    + articles.getCardType() + " CardType:" + CardType.SPORT_LIVE);
        }

        ItemListArticle sportLiveCardData = (ItemListArticle) articles;
        // With fewer than two items nothing is bound, and both cells keep their earlier content.
        // Items after the second are ignored. Each item must be a MatchItem or the cast throws.
        if (sportLiveCardData.getItems().size() >= 2) {
            List<MediaInfo> infolist = new ArrayList<MediaInfo>();
            MediaInfo info = MediaInfo.fromBean((MatchItem) sportLiveCardData.getItems().get(0));
            MediaInfo info2 = MediaInfo.fromBean((MatchItem) sportLiveCardData.getItems().get(1));
            infolist.add(info);
            infolist.add(info2);
            if (infolist.size() >= 2) {
                // The index passed here becomes the POSITION value sent when the cell is tapped: 0
                // for the left cell and 1 for the right.
                matchView.leftItem.bindMatch(infolist.get(0), 0);
                matchView.rightItem.bindMatch(infolist.get(1), 1);
            }
        }
    }

    @Override
    public final void unbind() {}

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // matchView exists only after initContent has run, so the call is skipped before that.
        if (matchView != null) {
            matchView.onThemeChanged();
        }
    }
}
