/*
 * Stops the GIFs in both the row and the grid of a container, and reports their play counts.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import com.uc.application.infoflow.model.util.ThreadUtil;

public final class ScenesGifUnbindTask extends ThreadUtil.Task {
    final ScenesGifContainer container;

    public ScenesGifUnbindTask(ScenesGifContainer scenesGifContainer) {
        container = scenesGifContainer;
    }

    @Override
    public final void run() {
        container.threeRow.unbind();
        container.sixGrid.unbind();
    }
}
