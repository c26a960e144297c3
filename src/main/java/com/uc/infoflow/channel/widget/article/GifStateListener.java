/*
 * Keeps a gif's play icon and label in step with its load state: INIT shows them, LOADED hides
 * them, and other states leave them as they are. A negative index targets the card's big gif icon
 * and gifLabel, while 0 to 8 target that cell's entries in the card's parallel lists.
 */
package com.uc.infoflow.channel.widget.article;

import android.view.View;

import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.channel.widget.humorous.GifViewManager;
import com.uc.infoflow.channel.widget.humorous.IGifViewManager;

final class GifStateListener implements IGifViewManager.IOnStateChangeListener {
    final ArticleImageGridCard card;
    /**
     * Cell index given by createGifView, or -1 for the big gif.
     */
    final int index;

    GifStateListener(ArticleImageGridCard card, int index) {
        this.card = card;
        this.index = index;
    }

    @Override
    public final void onStateChanged(GifViewManager.GifState newState) {
        View playIcon = null;
        if (this.index < 0) {
            playIcon = this.card.bigGifPlayIcon;
        } else if (this.index >= 0 && this.index < this.card.gridGifPlayIcons.size()) {
            playIcon = (View) this.card.gridGifPlayIcons.get(this.index);
        }
        if (playIcon != null) {
            if (newState == GifViewManager.GifState.INIT) {
                playIcon.setVisibility(View.VISIBLE);
            } else if (newState == GifViewManager.GifState.LOADED) {
                playIcon.setVisibility(View.GONE);
            }
        }
        if (this.index < 0) {
            if (newState == GifViewManager.GifState.INIT) {
                this.card.gifLabel.setVisibility(View.VISIBLE);
            } else if (newState == GifViewManager.GifState.LOADED) {
                this.card.gifLabel.setVisibility(View.GONE);
            }
        }
        // The grid label shows the gif text that bindImages set for gif cells; it is shown and
        // hidden here like the play icon.
        if (this.index >= 0 && this.index < this.card.gridLabels.size()) {
            TextView gifLabel = (TextView) this.card.gridLabels.get(this.index);
            if (newState == GifViewManager.GifState.INIT) {
                gifLabel.setVisibility(View.VISIBLE);
            } else if (newState == GifViewManager.GifState.LOADED) {
                gifLabel.setVisibility(View.GONE);
            }
        }
    }
}
