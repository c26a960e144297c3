package com.uc.infoflow.webcontent.webwindow;

/**
 * Runs owner.showComment() when posted, and keeps the window referenced until then.
 */
final class ShowCommentRunnable implements Runnable {

    final InfoFlowWebWindow owner;

    ShowCommentRunnable(InfoFlowWebWindow buildWindow) {
        owner = buildWindow;
    }

    @Override
    public final void run() {
        owner.showComment();
    }
}
