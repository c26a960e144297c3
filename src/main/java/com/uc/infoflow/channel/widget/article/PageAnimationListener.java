/*
 * When a GIF in an ArticleImageGridCard finishes, looks up the card's next GIF position after this
 * one. If both positions are valid and differ, stores it as the card's firstGifPosition and turns
 * this player off.
 */
package com.uc.infoflow.channel.widget.article;

import com.uc.imagecodec.export.AnimationListener;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;

final class PageAnimationListener extends AnimationListener {
    final ArticleImageGridCard card;
    final int position;
    final HumorousMediaView player;

    PageAnimationListener(ArticleImageGridCard card, int position, HumorousMediaView gifView) {
        this.card = card;
        this.position = position;
        player = gifView;
    }

    @Override
    public final void onAnimationCompleted(int index) {
        int i = card.findNextGifPosition(position);
        if (position >= 0 && i >= 0 && position != i) {
            card.firstGifPosition = i;
            player.turnOff();
        }
    }
}
