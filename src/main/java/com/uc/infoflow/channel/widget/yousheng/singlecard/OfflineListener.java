/*
 * Receives offline-download callbacks on behalf of a SingleMusicCardView, whose card hands it to
 * the observer. Both callbacks are empty.
 */
package com.uc.infoflow.channel.widget.yousheng.singlecard;

import com.uc.infoflow.business.audios.offline.XmlyOfflineListener;

final class OfflineListener implements XmlyOfflineListener {
    final SingleMusicCardView view;

    OfflineListener(SingleMusicCardView view) {
        this.view = view;
    }

    @Override
    public final void onOfflineSuccess(String contentId) {
    }

    @Override
    public final void onOfflineProgressChange(String contentId, int progress) {

    }

}
