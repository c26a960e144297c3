/*
 * Keeps a MiniPlayerBottomBar's danmaku flag and icon in step with the Boolean value that the
 * multi-dimension state data reports for key 18.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class BooleanStateListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final MiniPlayerBottomBar owner;

    BooleanStateListener(MiniPlayerBottomBar bottomBar) {
        owner = bottomBar;
    }

    @Override
    public final void notifyStateChanged(int paramKey, Object state) {
        // The value is cast to Boolean before the key is checked, so a non-Boolean value throws
        // for any key. Keys other than 18 change nothing.
        Boolean isOn = (Boolean) state;
        switch (paramKey) {
            case 18:
                this.owner.danmakuOn = isOn;
                this.owner.updateDanmakuIcon();
                break;
        }
    }
}
