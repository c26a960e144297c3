/*
 * Listens to the menu's dislike handler. Showing does nothing, while dismissal unregisters this
 * listener and drops the menu's reference to the handler.
 */
package com.uc.infoflow.business.media;

import com.uc.infoflow.channel.controller.dislike.AbsDislikeHandler;

final class ListScrollListener implements AbsDislikeHandler.Listener {
    final ArticleActionMenu menu;

    ListScrollListener(ArticleActionMenu articleActionMenu) {
        this.menu = articleActionMenu;
    }

    public final void onShow() {
    }

    public final void onDismiss(boolean z) {
        // The listener is cleared before the field is nulled, because once nulled the handler can
        // no longer be reached through the menu.
        this.menu.dislikeHandler.setListener(null);
        this.menu.dislikeHandler = null;
    }
}
