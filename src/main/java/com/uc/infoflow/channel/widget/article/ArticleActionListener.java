/*
 * Turns a tap on one image of an ArticleImageGridCard into action 565 on the card's observer. The
 * params carry the card's article, action type 6 and the image position fixed at construction, and
 * are recycled as soon as handleAction returns.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ArticleActionListener implements View.OnClickListener {
    final ArticleImageGridCard card;
    final int position;

    ArticleActionListener(ArticleImageGridCard card, int position) {
        this.card = card;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.ARTICLE_DATA, card.cardData);
        actionParams.put(ParamKeys.ACTION_TYPE, 6);
        actionParams.put(ParamKeys.IMAGE_INDEX, position);
        card.observer.handleAction(565, actionParams, null);
        actionParams.recycle();
    }
}
