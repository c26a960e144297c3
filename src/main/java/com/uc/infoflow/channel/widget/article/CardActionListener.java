/*
 * Sends action 435 through the card's own handleAction with the card's article data when the view
 * is tapped. It then recycles the params, so handlers must use them within the call.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CardActionListener implements View.OnClickListener {
    final BaseArticleView card;

    CardActionListener(BaseArticleView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.ARTICLE_DATA, this.card.cardData);
        this.card.handleAction(435, actionParams, null);
        actionParams.recycle();
    }
}
