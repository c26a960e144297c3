/*
 * An IconState whose visibility is recomputed on every query: it is visible when
 * PlayerCallBackData's hasTitle or titleEnabled is true, and this override never reads the true
 * passed to super.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

final class TitleVisibilityState extends MicroPlayerControls.IconState {
    final MicroPlayerControls mOwner;

    TitleVisibilityState(MicroPlayerControls owner) {
        super(true);
        this.mOwner = owner;
    }

    @Override
    public final boolean isVisible() {
        PlayerCallBackData data = PlayerCallBackData.getInstance();
        return data.hasTitle || data.titleEnabled;
    }
}
