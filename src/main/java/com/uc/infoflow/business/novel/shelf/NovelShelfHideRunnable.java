package com.uc.infoflow.business.novel.shelf;

import android.view.View;

/**
 * Hides the shelf hint view when it runs, usually after a delay.
 */
final class NovelShelfHideRunnable implements Runnable {
    final NovelShelfWindow window;

    NovelShelfHideRunnable(NovelShelfWindow novelShelfWindow) {
        this.window = novelShelfWindow;
    }

    @Override
    public final void run() {
        // The toolbar no longer takes up layout space.
        this.window.toolBar.setVisibility(View.GONE);
    }
}
