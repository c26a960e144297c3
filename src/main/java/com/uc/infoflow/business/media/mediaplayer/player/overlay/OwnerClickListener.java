package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

/**
 * Forwards any click on the attached AdDetailLayer view to its observer as message 10048, with
 * null arguments and a null return holder.
 */
final class OwnerClickListener implements View.OnClickListener {
    final AdDetailLayer owner;
    OwnerClickListener(AdDetailLayer adDetailLayer) {
        owner = adDetailLayer;
    }

    @Override
    public final void onClick(View v) {
        this.owner.observer.handleMessage(10048, null, null);
    }
}
