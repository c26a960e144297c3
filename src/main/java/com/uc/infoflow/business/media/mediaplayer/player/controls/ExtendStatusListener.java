/*
 * Shows or hides a PlayListPanel when key 33 of the player's state data changes. PlayList calls
 * showPlayList, None hides the container, and other keys or states do nothing.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.media.mediaplayer.player.state.MulDimensionStateData;

final class ExtendStatusListener implements MulDimensionStateData.MulDimensionDataChangedListener {
    final PlayListPanel panel;

    ExtendStatusListener(PlayListPanel playListPanel) {
        this.panel = playListPanel;
    }

    @Override
    public final void notifyStateChanged(int type, Object value) {
        // The cast runs before the key is checked, so every notification sent to this listener
        // must carry an ExtendStatus; PlayListPanel.initStates stores only ExtendStatus values
        // under key 33.
        MediaPlayerStateData.ExtendStatus extendStatus = (MediaPlayerStateData.ExtendStatus) value;
        switch (type) {
            case 33:
                switch (extendStatus) {
                    case None:
                        // None hides the container with GONE. playListView is kept and reused
                        // by the next showPlayList.
                        this.panel.mContainer.setVisibility(View.GONE);
                        return;
                    case PlayList:
                        this.panel.showPlayList();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
