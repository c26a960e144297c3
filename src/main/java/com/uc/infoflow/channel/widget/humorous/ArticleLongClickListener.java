/*
 * Handles a long press on a GIF card. When the card has an article, an observer and a first image,
 * it sends action 511 with that image's URL and reports the press as consumed. Otherwise it
 * returns false, so the press is not consumed.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ArticleLongClickListener implements View.OnLongClickListener {
    final GifCardView cardView;

    ArticleLongClickListener(GifCardView gifCardView) {
        this.cardView = gifCardView;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean consumed = false;
        if (this.cardView.article != null && this.cardView.observer != null && Article.getFirstImage(this.cardView.article.getImages()) != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.IMAGE_URL, Article.getFirstImage(this.cardView.article.getImages()).url);
            // No result Params is passed, so the observer has nothing to return here.
            this.cardView.observer.handleAction(511, params, null);
            params.recycle();
            consumed = true;
        }
        return consumed;
    }
}
