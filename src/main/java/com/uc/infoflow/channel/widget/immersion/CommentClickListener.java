/*
 * Turns a tap on an immersion card's comment view into action 138, sent up through the card with
 * the article, its last update time, URL, title and the card's index. Nothing is sent unless the
 * card has an observer and the clicked view is non-null. The params come from a pool and are
 * recycled as soon as the action returns.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.view.AbsIntervalOnClickListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CommentClickListener extends AbsIntervalOnClickListener {
    final ImmersionItemView itemView;

    CommentClickListener(ImmersionItemView immersionItemView) {
        this.itemView = immersionItemView;
    }

    public final void onClickInterval(View view) {
        if (this.itemView.observer != null && view != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ARTICLE, this.itemView.cardData);
            params.put(ParamKeys.LAST_UPDATE_TIME, this.itemView.cardData.getLastUpdateTime());
            // The casts hold because bind installs this listener only after checking that the card
            // data is an Article.
            params.put(ParamKeys.ARTICLE_URL, ((Article) this.itemView.cardData).getUrl());
            params.put(ParamKeys.ARTICLE_TITLE, ((Article) this.itemView.cardData).getContent().title);
            params.put(ParamKeys.CARD_INDEX, Integer.valueOf(this.itemView.cardIndex));
            // ImmersionItemView.handleAction tags these params with source type 999 before passing
            // them up, so the receiver must not keep them past this call.
            this.itemView.handleAction(138, params, null);
            params.recycle();
        }
    }
}
