/*
 * Hides the reader's tool layer through its callback when a finger goes down. Only that
 * ACTION_DOWN is reported as consumed; every other action returns false.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.MotionEvent;
import android.view.View;

final class ToolLayerTouchListener implements View.OnTouchListener {
    final NovelReaderToolLayer toolLayer;

    ToolLayerTouchListener(NovelReaderToolLayer toolLayer) {
        this.toolLayer = toolLayer;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consume = false;

        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.toolLayer.callback.hideToolLayer();
            consume = true;
        }

        return consume;
    }
}
