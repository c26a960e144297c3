package com.uc.infoflow.business.novel.reader;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
    final ReaderPanel host;

    SeekBarTouchListener(ReaderPanel panel) {
        host = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Jumps to a chapter only when the finger is lifted and a catalog exists; moves during the
        // drag are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && host.chapterController.isCatalogExist()) {
            host.chapterController.onGetChapter(host.seekBar.getProgress());
        }
        // Returns false so that the seek bar still handles the touch itself.
        return false;
    }
}
