/*
 * Adapts the shared VideoImmerseWinAssistant base to the immersive video window. It returns the
 * window's content tab as the current view, a fixed album type of 8 and a channel id of -1. Album
 * id and title come from the window's current article, and fall back to the base values when no
 * article is set.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.view.View;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;

final class ImmerseWinAssistant extends VideoImmerseWinAssistant {
    final VideoImmerseWindow owner;

	ImmerseWinAssistant(VideoImmerseWindow owner,IUiObserver iUiObserver){super(false,false,iUiObserver);this.owner=owner;}

    @Override
    public final View getCurrentTabView() {
        return owner.ensureContentTab();
    }

    @Override
    public final int getAlbumType() {
        return 8;
    }

    @Override
    public final String getAlbumId() {
        return owner.article != null ? owner.article.getId() : super.getAlbumId();
    }

    @Override
    public final String getAlbumTitle() {
        return owner.article != null ? owner.article.albumTitle : super.getAlbumTitle();
    }

    @Override
    public final long getChannelId() {
        return -1;
    }

    @Override
    public final void refreshVisibleItems() {
    }
}
