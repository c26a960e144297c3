package com.uc.infoflow.webcontent.webwindow;

/**
 * Shows the window's share/tool menu panel (after the title bar's "more" button) when posted.
 */
final class ShowCommentRunnable implements Runnable {

    final InfoFlowWebWindow owner;

    ShowCommentRunnable(InfoFlowWebWindow buildWindow) {
        owner = buildWindow;
    }

    @Override
    public final void run() {
        InfoFlowWebWindow.showMenuPanel(owner);
    }
}
