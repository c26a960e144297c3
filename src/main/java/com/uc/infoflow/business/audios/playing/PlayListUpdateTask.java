/*
 * Runnable that, once run, first lets the play panel take in the newly loaded tracks. Then, only
 * if the play list dialog was built and is on screen, it rebuilds the dialog's rows and passes the
 * load result to the dialog's paging state.
 */
package com.uc.infoflow.business.audios.playing;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Brings the play list up to date after a page of it was loaded: the panel's list, and the play
 * list dialog (rows and paging state) while it is open.
 */
public final class PlayListUpdateTask implements Runnable {
    final PlayingView view;
    final NotifyItem notifyItem;

    public PlayListUpdateTask(PlayingView view, NotifyItem notifyItem) {
        this.view = view;
        this.notifyItem = notifyItem;
    }

    @Override
    public final void run() {
        this.view.playPanel.onTracksLoaded();
        PlaylistDialog dialog = this.view.playlistDialog;
        if (dialog != null && dialog.isShowing()) {
            // Passing false keeps the user's current scroll position, so only the rows and the
            // album header are refreshed.
            this.view.showPlaylist(false);
            dialog.updateState(this.notifyItem);
        }
    }
}
