/*
 * When a touch on the chapter nav bar's seek bar ends and a catalog exists, it requests the
 * chapter at the current progress. It returns false, so the seek bar still handles the touch
 * itself.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
    final ChapterNavBar host;

    SeekBarTouchListener(ChapterNavBar panel) {
        host = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && host.uiCallback.isCatalogExist()) {
            host.uiCallback.onGetChapter(host.seekBar.getProgress());
        }
        return false;
    }
}
