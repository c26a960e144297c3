/*
 * Handles a long press on a HumorousCard. When the card has an article, an observer and a first
 * image in the article content, it sends that image's URL to the observer as action 511 and
 * reports the press as consumed; otherwise it returns false.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CardLongClickListener implements View.OnLongClickListener {
    final HumorousCard card;

    CardLongClickListener(HumorousCard humorousCard) {
        this.card = humorousCard;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean consumed = false;
        if (this.card.article != null && this.card.observer != null && Article.getFirstImage(this.card.article.getContent()) != null) {
            Params createParam = Params.obtain();
            createParam.put(ParamKeys.IMAGE_URL, Article.getFirstImage(this.card.article.getContent()).url);
            this.card.observer.handleAction(511, createParam, null);
            // The pooled Params goes back to its pool right after the synchronous handleAction
            // call, so the observer cannot use it after returning.
            createParam.recycle();
            consumed = true;
        }
        return consumed;
    }
}
