/*
 * Feed card that shows an ItemListArticle as a titled horizontal list of related videos.
 * initContent creates the VideoListCardView, and each bind fills its title and gives its list a
 * fresh RelatedVideoAdapter. Touches go both to an InterceptParentHorizontalScrollWrapper and to
 * the normal dispatch, and determineTouchEventPriority claims any touch within the content plus
 * 25dp above and below.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.business.audios.albumwindow.InterceptParentHorizontalScrollWrapper;
import com.uc.infoflow.channel.widget.generalcard.BaseArticleCard;

import java.util.List;

public final class VideoListCard extends BaseArticleCard implements TabPager.ScrollableChildView {
    private VideoListCardView contentView;
    private InterceptParentHorizontalScrollWrapper scrollWrapper;

    public VideoListCard(Context context) {
        super(context);
        // The wrapper is built around this card and sees every touch through dispatchTouchEvent.
        this.scrollWrapper = new InterceptParentHorizontalScrollWrapper(this);
    }

    @Override
    public final void initContent(Context context) {
        this.contentView = new VideoListCardView(context, this);
        addCardView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // bind requires an ItemListArticle of type VIDEO_LIST_CARD and a contentView created by
        // initContent; anything else throws.
        if (!((channelArticle instanceof ItemListArticle) && CardType.VIDEO_LIST_CARD == channelArticle.getCardType()) || this.contentView == null) {
            throw new RuntimeException("Invalid card data or special widget is null. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.VIDEO_LIST_CARD);
        }
        super.bind(position, channelArticle);
        setDividerVisible(true);
        ItemListArticle itemListArticle = (ItemListArticle) channelArticle;
        VideoListCardView cardView = this.contentView;
        if (itemListArticle != null) {
            cardView.titleView.setText(itemListArticle.getBaseInfo().title);
            List items = itemListArticle.getItems();
            // A new adapter on every bind drops the previous card's items and hands the card
            // view's observer on to it.
            cardView.adapter = new RelatedVideoAdapter(cardView.observer);
            RelatedVideoAdapter relatedVideoAdapter = cardView.adapter;
            // An empty or null item list is not assigned, so the new adapter keeps the contents it
            // was built with.
            if (!(items == null || items.size() == 0)) {
                relatedVideoAdapter.items = items;
                relatedVideoAdapter.aFS.notifyChanged();
            }
            // The adapter is set even when no items were assigned.
            cardView.listView.setAdapter(cardView.adapter);
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO_LIST_CARD;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The non-short-circuit | makes sure both the wrapper and super receive every event; the
        // result is true if either consumes it.
        return this.scrollWrapper.dispatchTouchEvent(motionEvent) | super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        Rect rect = new Rect();
        this.contentView.getGlobalVisibleRect(rect);
        // Raw screen coordinates are tested against the visible rect grown 25dp up and down; at
        // density 3, a rect from 400 to 700 accepts y from 325 to 775.
        rect.set(rect.left, rect.top - ResTools.dpToPxI(25.0f), rect.right, rect.bottom + ResTools.dpToPxI(25.0f));
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }
}
