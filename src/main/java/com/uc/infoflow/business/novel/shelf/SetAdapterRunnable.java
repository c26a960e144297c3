/*
 * Posted by refreshView on API 10 and below to set the window's adapter on its grid again after
 * the novels change.
 */
package com.uc.infoflow.business.novel.shelf;

final class SetAdapterRunnable implements Runnable {
    final NovelShelfWindow window;

    SetAdapterRunnable( NovelShelfWindow novelShelfWindow ) {
        window = novelShelfWindow;
    }

    @Override
    public final void run() {
        window.gridView.setAdapter( window.gridAdapter );
    }
}
