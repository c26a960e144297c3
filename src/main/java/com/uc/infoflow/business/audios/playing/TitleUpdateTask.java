/*
 * Runnable that holds a panel holder and a track, and when run sets the holder owner's title text
 * to that track's title. The title is read from the bean at run time, not at construction.
 */
package com.uc.infoflow.business.audios.playing;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

/**
 * Shows the title of the track the play list settled on (posted by PanelHolder after a scroll).
 */
final class TitleUpdateTask implements Runnable {
    final PanelHolder holder;
    final AudioTrackBean track;

    TitleUpdateTask(PanelHolder holder, AudioTrackBean track) {
        this.holder = holder;
        this.track = track;
    }

    @Override
    public final void run() {
        this.holder.owner.titleText.setText(this.track.getTitle());
    }
}
