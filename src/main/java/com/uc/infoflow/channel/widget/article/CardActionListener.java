package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Comment-count tap: sends the card's data through the card's own handleAction.
 */
final class CardActionListener implements View.OnClickListener {
    final BaseArticleView card;

    CardActionListener(BaseArticleView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        Params obtain = Params.obtain();
        obtain.put(ParamKeys.ARTICLE_DATA, this.card.cardData);
        this.card.handleAction(435, obtain, null);
        // The Params is recycled once handleAction returns.
        obtain.recycle();
    }
}
