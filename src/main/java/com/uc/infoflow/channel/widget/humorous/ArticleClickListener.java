/*
 * Handles a tap on a video card's article. Taps that come within 300 ms of the last accepted one
 * are ignored. Otherwise it sends action 118 to the card with the article's URL, video title, item
 * id, the card's video container and its performing-click flag. A result Params returned from that
 * call decides whether the container resets its video. Both Params are recycled afterwards, and
 * the card's completed flag is cleared.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ArticleClickListener implements View.OnClickListener {
    final HumorousVideoCard card;

    ArticleClickListener(HumorousVideoCard humorousVideoCard) {
        this.card = humorousVideoCard;
    }

    @Override
    public final void onClick(View view) {
        if (this.card.cardData != null && (this.card.cardData instanceof Article)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Debounce example: with lastTime 1000, a tap at 1250 gives 250 < 300 and is dropped,
            // while a tap at 1300 passes and becomes the new lastTime.
            if (currentTimeMillis - this.card.lastTime >= 300) {
                this.card.lastTime = currentTimeMillis;
                Article article = (Article) this.card.cardData;
                Params confirmParams = Params.obtain();
                confirmParams.put(ParamKeys.KEY_URL, article.getUrl());
                confirmParams.put(ParamKeys.KEY_TITLE, article.getVideoInfo().title);
                confirmParams.put(ParamKeys.KEY_VIDEO_VIEW, this.card.videoContainer);
                confirmParams.put(ParamKeys.KEY_ITEM_ID, article.getItemId());
                confirmParams.put(ParamKeys.KEY_PERFORMING_CLICK, Boolean.valueOf(this.card.performingClick));
                Params result = Params.obtain();
                this.card.handleAction(118, confirmParams, result);
                confirmParams.recycle();
                // Reset is the default. A null result, a missing key or a non-Boolean value all
                // reset the video; only an explicit Boolean false keeps it.
                boolean resetVideo = result == null || !(result.get(ParamKeys.KEY_RESET_VIDEO) instanceof Boolean) || ((Boolean) result.get(ParamKeys.KEY_RESET_VIDEO)).booleanValue();
                if (resetVideo) {
                    this.card.videoContainer.resetVideo();
                }
                result.recycle();
                this.card.videoCompleted = false;
            }
        }
    }
}
