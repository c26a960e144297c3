/*
 * Watches the action panel and acts only when the panel is hidden. It then detaches itself, so
 * showMenu must attach a new listener each time. If the menu closed with no item tapped and
 * pendingFlowRestore is set, it calls requestPrevVideo and clears the flag so this happens once.
 * Key events are never consumed.
 */
package com.uc.infoflow.business.media;

import android.view.KeyEvent;

import com.uc.framework.AbstractPanel;

final class MenuPanelListener implements AbstractPanel.IPanelListener {
    final ArticleActionMenu menuController;

    MenuPanelListener(ArticleActionMenu controller) {
        menuController = controller;
    }

    @Override
    public final void onPanelShow(AbstractPanel panel, boolean instantly) {
    }

    @Override
    public final void onPanelHide(AbstractPanel panel, boolean instantly) {
    }

    @Override
    public final void onPanelShown(AbstractPanel panel) {
    }

    @Override
    public final void onPanelHidden(AbstractPanel panel) {
        panel.setPanelListener(null);
        if (!menuController.menuItemClicked && menuController.pendingFlowRestore) {
            MediaPlayerManager.getInstance().requestPrevVideo();
            menuController.pendingFlowRestore = false;
        }
    }

    @Override
    public final boolean onPanelKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
}
