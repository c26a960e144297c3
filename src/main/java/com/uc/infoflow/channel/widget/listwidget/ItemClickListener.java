/*
 * Turns a tap on a card into action 22 for the list's observer, carrying the article, the card and
 * the position. Taps are ignored when the view is not a card, the card is disabled, the item is
 * null or the list reports touchActive. Accepted taps also stamp the click time and store the card
 * on the list.
 */
package com.uc.infoflow.channel.widget.listwidget;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.webcontent.PageStatistics;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final InfoFlowListView listView;

    ItemClickListener(InfoFlowListView infoFlowListView) {
        this.listView = infoFlowListView;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter != null && (view instanceof AbstractInfoFlowCard)) {
            AbstractInfoFlowCard abstractInfoFlowCard = (AbstractInfoFlowCard) view;
            ChannelArticle channelArticle = (ChannelArticle) adapter.getItem(i);
            if (abstractInfoFlowCard.isCardEnabled() && channelArticle != null && !this.listView.touchActive) {
                PageStatistics.getInstance().clickTime = System.currentTimeMillis();
                this.listView.clickedCard = abstractInfoFlowCard;
                // The params are recycled as soon as handleAction returns, so the observer must
                // read them during the call.
                Params params = Params.obtain();
                params.put(ParamKeys.ARTICLE, channelArticle);
                params.put(ParamKeys.CARD, abstractInfoFlowCard);
                params.put(ParamKeys.POSITION, i);
                this.listView.uiObserver.handleAction(22, params, null);
                params.recycle();
            }
        }
    }
}
