/*
 * On key 32, takes the value as a colour resource name, saves it in the top bar's
 * playListTextColor and applies the resolved colour to playListButton; other keys are ignored.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class TitleColorListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final FullscreenTopBar topBar;

    TitleColorListener(FullscreenTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public final void notifyStateChanged(int type, Object value) {
        // The cast happens before the key is checked, so every value sent to this listener must be
        // a String.
        String color = (String) value;
        switch (type) {
            case 32:
                this.topBar.playListTextColor = color;
                this.topBar.playListButton.setTextColor(ResTools.getColor(this.topBar.playListTextColor));
                return;
            default:
                return;
        }
    }
}
