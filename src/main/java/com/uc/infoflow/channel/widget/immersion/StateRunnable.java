/*
 * Starts playback on the card showing the adapter's current play index: it finds the view tagged
 * with that article's id and, when it is an InfoFlowImmersionWidget whose item is an Article,
 * binds the card to MediaPlayerManager and plays the article at the given position.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.business.media.MediaPlayerManager;

final class StateRunnable implements Runnable {
    final ImmersionAdapter owner;
    final int position;

    StateRunnable(ImmersionAdapter adapter, int pos) {
        owner = adapter;
        position = pos;
    }

    @Override
    public final void run() {
        View v = owner.container.findViewWithTag(owner.getArticleId(owner.immersionData.statCount));
        if (v instanceof InfoFlowImmersionWidget) {
            InfoFlowImmersionWidget card = (InfoFlowImmersionWidget) v;
            Object item = owner.getItem(owner.immersionData.statCount);
            // Cards that already hold a video widget are skipped.
            if (item instanceof Article && !card.containVideoWidget()) {
                Article article = (Article) item;
                MediaPlayerManager.getInstance().setPageFrom("");
                // statSource keeps the id of the article now playing; scroll reports send it as
                // PLAY_ARTICLE_ID.
                owner.immersionData.statSource = article.getId();
                MediaPlayerManager.getInstance().bindVideoOperator(card);
                MediaPlayerManager.getInstance().playArticleFromCard(article, position, true,
                        7, "", "");
            }
        }
    }
}
