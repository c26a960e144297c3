package com.uc.framework.ui.widget.chatinput;

final class FavoriteReloadTask implements Runnable {
    final EmotionPage favoritePanel;
    final EmotionPanelManager controller;

    FavoriteReloadTask(EmotionPanelManager manager, EmotionPage page) {
        this.controller = manager;
        this.favoritePanel = page;
    }

    @Override
    public final void run() {
        ((FavoritePanel) this.favoritePanel).loadFavorites();
    }
}
