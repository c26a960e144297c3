/*
 * Wraps one SingleMusicCardView as a feed card, creating it in initContent and forwarding binding
 * and theme changes to it. bind first checks the data and hides the divider. It then hands the
 * view's offline listener to the card observer through action 424, and finally gives the view the
 * observer and the article.
 */
package com.uc.infoflow.channel.widget.yousheng.singlecard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

/**
 * A card that shows a single audio item.
 */
public final class SingleMusicCard extends AbstractInfoFlowCard {
    public SingleMusicCardView cardView;

    public SingleMusicCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        cardView = new SingleMusicCardView(getContext());
        addView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind(int index, ChannelArticle article) {
        // Any article that is not an Article of the single-audio card type stops binding with a
        // RuntimeException that names both types.
        if (!(article != null && article instanceof Article && CardType.SINGLE_AUDIO == article.getCardType())) {
            throw new RuntimeException("Invalid card data. DataType:" + article.getCardType() + " CardType:" + CardType.SINGLE_AUDIO);
        }
        setDividerVisible(false);

        // The Params object comes from obtain() and is recycled right after handleAction, so the
        // observer should not hold on to it once the call returns.
        if (observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.OFFLINE_LISTENER, cardView.offlineListener);
            observer.handleAction(424, params, null);
            params.recycle();
        }

        cardView.uiObserver = observer;
        cardView.bind(index, (Article) article);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        cardView.onThemeChanged();
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.SINGLE_AUDIO;
    }
}
