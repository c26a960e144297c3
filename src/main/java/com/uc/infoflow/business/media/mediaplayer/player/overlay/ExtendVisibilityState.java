/*
 * An IconState whose visibility is computed on every query: it sends message 10046 to the
 * observer, then returns PlayExtendState's enabled flag.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import com.uc.infoflow.business.media.mediaplayer.player.extend.PlayExtendState;

final class ExtendVisibilityState extends MicroPlayerControls.IconState {
    final MicroPlayerControls mOwner;

    ExtendVisibilityState(MicroPlayerControls owner) {
        super(true);
        this.mOwner = owner;
    }

    @Override
    public final boolean isVisible() {
        this.mOwner.observer.handleMessage(10046, null, null);
        return PlayExtendState.getInstance().enabled;
    }
}
