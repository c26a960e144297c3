/*
 * Implements the offline-download listener for a music card view, keeping a reference to the view
 * that created it.
 */
package com.uc.infoflow.business.audios.ximalaya;

import com.uc.infoflow.business.audios.offline.XmlyOfflineListener;

final class OfflineCallback implements XmlyOfflineListener {
    final XimalayaMusicCardView owner;

    OfflineCallback(XimalayaMusicCardView view) {
        owner = view;
    }

    @Override
    public final void onOfflineProgressChange(String audioId, int persent) {

    }

    @Override
    public final void onOfflineSuccess(String audioId) {

    }
}
