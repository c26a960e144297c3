/*
 * A VisibilityState whose answer is read from PlayerCallBackData.adVisible on every call; this
 * override never reads the false passed to super.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import com.uc.infoflow.business.media.mediaplayer.player.PlayerCallBackData;

final class AdVisibilityState extends AdDetailLayer.VisibilityState {
    final AdDetailLayer mOwner;

    AdVisibilityState(AdDetailLayer owner) {
        super(false);
        this.mOwner = owner;
    }

    @Override
    public final boolean isVisible() {
        return PlayerCallBackData.getInstance().adVisible;
    }
}
