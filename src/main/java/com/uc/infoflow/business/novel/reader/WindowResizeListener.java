/*
 * Watches the reader view's global layout passes and calls its onWindowResized when the window
 * size differs from the last recorded one. The last size is stored on the owner, and large height
 * jumps only update the record.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.ViewTreeObserver;

import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.device.HardwareUtil;

final class WindowResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NovelReaderView owner;

    WindowResizeListener(NovelReaderView selectionAnimListener) {
        this.owner = selectionAnimListener;
    }


    public final void onGlobalLayout() {
        // When this check returns true, nothing is tracked and lastHeight and lastWidth stay
        // unchanged.
        if (NovelUtils.isNovelFeatureAvailable()) {
            return;
        }
        // A change in width alone also counts, and since the height ratio is then 1 it always
        // reaches onWindowResized.
        if ((HardwareUtil.windowHeight != owner.lastHeight ||
            HardwareUtil.windowWidth != owner.lastWidth)){
            new StringBuilder("mLastHeight = ").append(owner.lastHeight)
                                               .append(" , windowHeight = ").append(HardwareUtil.windowHeight);
            // A height change of more than 25% either way only records the size and skips
            // onWindowResized. E.g. 1920→1400 is skipped because 1920 > 1750, while 1920→1800 runs.
            if (HardwareUtil.windowHeight > owner.lastHeight * 1.25 ||
                owner.lastHeight > HardwareUtil.windowHeight * 1.25) {
                owner.lastHeight = HardwareUtil.windowHeight;
                owner.lastWidth = HardwareUtil.windowWidth;
                return;
            }
            // The new size is recorded before the callback, so a later layout pass at the same
            // size does nothing.
            owner.lastHeight = HardwareUtil.windowHeight;
            owner.lastWidth = HardwareUtil.windowWidth;
            owner.onWindowResized();
        }
    }
}
