/*
 * Scroll listener for PlayPanel that reads and updates the panel's shared fields: playList,
 * audioList's mCurrentPosition and selectedPosition, titleText and trackBean. It does nothing
 * until the list stops scrolling.
 */
package com.uc.infoflow.business.audios.playing;

import android.lite.support.v7.widget.RecyclerView;

import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

/**
 * Once the playlist finishes scrolling, this switches the panel and has the player preload the
 * track it settled on.
 */
final class PanelHolder extends RecyclerView.OnScrollListener {
    final PlayPanel owner;

    PanelHolder(PlayPanel playPanel) {
        this.owner = playPanel;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        AudioTrackBean audioTrackBean;
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so all work waits until scrolling has
        // stopped.
        if (newState == 0 && this.owner.playList != null) {
            // A playlist with one track or none never switches the panel.
            if (this.owner.playList.size() > 1) {
                if (this.owner.audioList.mCurrentPosition != this.owner.audioList.selectedPosition) {
                    this.owner.switchPanel(true);
                } else {
                    this.owner.switchPanel(false);
                }
            }
            // A null audioList, or a position below 0 or past the end of playList, gives no track,
            // and everything after this is skipped.
            if (this.owner.audioList == null || this.owner.playList.size() <= this.owner.audioList.mCurrentPosition || this.owner.audioList.mCurrentPosition < 0) {
                audioTrackBean = null;
            } else {
                audioTrackBean = (AudioTrackBean) this.owner.playList.get(this.owner.audioList.mCurrentPosition);
            }
            if (audioTrackBean != null) {
                String title = audioTrackBean.getTitle();
                // When the title is unchanged nothing happens, so settling back on the same track
                // neither reports nor preloads again.
                if (StringUtils.isNotEmpty(title) && !title.equals(this.owner.titleText.getText())) {
                    // The title change is posted to run later on the panel, while trackBean is set
                    // at once; the client then gets a playlist of only that track, as
                    // BottomBarView.bindAudio also does.
                    this.owner.post(new TitleUpdateTask(this, audioTrackBean));
                    this.owner.trackBean = audioTrackBean;
                    AudioStats.getInstance().reportPlayerFunction(0);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(this.owner.trackBean);
                    AudioPlayerClient.getInstance().updatePlaylist(AudioUtils.toAudioTracks(arrayList));
                }
            }
        }
    }
}
