/*
 * Posted Runnable that reloads the given FavoritePanel's list from the cached favorites when it
 * runs; it also holds an EmotionPanelView reference.
 */
package com.uc.framework.ui.widget.chatinput;

final class FavoriteReloadTask implements Runnable {
    final FavoritePanel favoritePanel;
    final EmotionPanelView controller;

    FavoriteReloadTask(EmotionPanelView manager, FavoritePanel page) {
        this.controller = manager;
        this.favoritePanel = page;
    }

    @Override
    public final void run() {
        this.favoritePanel.loadFavorites();
    }
}
