/*
 * Handles a tap on a card's like button. An already-liked card only shows a toast. Otherwise
 * action 566 is sent with the article and the new liked value, the card is marked liked, and the
 * count text shows the bean's likeCount plus one before updateLikeIcon refreshes the icon.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;
import android.widget.Toast;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class SupportClickListener implements android.view.View.OnClickListener {
    final BaseArticleView card;

    SupportClickListener(BaseArticleView baseArticleView) {
        this.card = baseArticleView;
    }

    @Override
    public final void onClick(View v) {
        if (this.card.liked) {
            // Duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.card.getContext(), ResTools.getUCString(R.string.infoflow_item_has_supported), 0).show();
            return;
        }
        Params articleClickEventParams = Params.obtain();
        articleClickEventParams.put(ParamKeys.ARTICLE, this.card.cardData);
        // liked is false at this point, so LIKED is sent as true.
        articleClickEventParams.put(ParamKeys.LIKED, !this.card.liked);
        // No result Params is passed, so nothing is read back from the action.
        this.card.handleAction(566, articleClickEventParams, null);
        articleClickEventParams.recycle();
        this.card.liked = !this.card.liked;
        Article article = (Article) this.card.cardData;
        // The shown count adds one locally to the bean's likeCount; the bean itself is not changed
        // here.
        if (this.card.liked) {
            this.card.likeCountText.setText(this.card.formatCount(article.getCardBean().likeCount + 1, false));
        } else {
            this.card.likeCountText.setText(this.card.formatCount(article.getCardBean().likeCount, false));
        }
        this.card.updateLikeIcon();
    }
}
