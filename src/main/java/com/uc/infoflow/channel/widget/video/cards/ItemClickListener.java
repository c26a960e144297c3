/*
 * Click handler for a video card. When the card holds an Article, it packs the article and the
 * card's video state into a Params and sends action 103 through the card's handleAction, flagged
 * as coming from the immersive view.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ItemClickListener implements View.OnClickListener {
    final VideoCardView holder;

    ItemClickListener(VideoCardView videoCardView) {
        this.holder = videoCardView;
    }

    @Override
    public final void onClick(View view) {
        // A card with no data or non-Article data ignores the click.
        if (this.holder.cardData != null && (this.holder.cardData instanceof Article)) {
            long currentTimeMillis = System.currentTimeMillis();
            // ignore repeated clicks within 300 ms
            if (currentTimeMillis - this.holder.startTime >= 300L) {
                // The time is stored only when a click passes. Example: after a click passes at
                // 1000 ms, a tap at 1200 is ignored and one at 1300 passes.
                this.holder.startTime = currentTimeMillis;
                Article article = (Article) this.holder.cardData;
                Params params = Params.obtain();
                params.put(ParamKeys.ARTICLE_ID, article.getId());
                params.put(ParamKeys.URL, article.getUrl());
                params.put(ParamKeys.TITLE, article.getBaseInfo().title);
                params.put(ParamKeys.VIDEO_WIDGET, this.holder.videoWidget);
                params.put(ParamKeys.VIDEO_ID, this.holder.videoId);
                params.put(ParamKeys.OPEN_TYPE, 0);
                params.put(ParamKeys.ARTICLE, this.holder.cardData);
                // The same card position is sent under both ITEM_INDEX and ITEM_POSITION.
                params.put(ParamKeys.ITEM_INDEX, this.holder.position);
                params.put(ParamKeys.VIDEO_TIME, this.holder.videoTime);
                params.put(ParamKeys.ITEM_POSITION, this.holder.position);
                params.put(ParamKeys.FROM_IMMERSE, true);
                this.holder.handleAction(103, params, null);
                // The Params goes back to the pool straight after the call, so a handler must copy
                // any value it needs to keep.
                params.recycle();
                // Cleared after the play request is sent.
                this.holder.playEnded = false;
            }
        }
    }
}
