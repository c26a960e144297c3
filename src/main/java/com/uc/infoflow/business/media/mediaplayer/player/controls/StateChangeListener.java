/*
 * Copies state key 18 into the fullscreen bar's danmakuOn flag and then redraws its icon, ignoring
 * every other key.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

/**
 * 状态监听
 */
final class StateChangeListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final FullscreenBottomBar controller;

    StateChangeListener(FullscreenBottomBar fullscreenBottomBar) {
        this.controller = fullscreenBottomBar;
    }

    @Override
    public final void notifyStateChanged(int key, Object value) {
        // The cast runs before the switch, so a non-Boolean value throws ClassCastException for
        // any key, including the ignored ones.
        Boolean flag = (Boolean) value;
        switch (key) {
            case 18:
                this.controller.danmakuOn = flag;
                this.controller.updateDanmakuIcon();
                return;
            default:
                return;
        }
    }
}
