/*
 * Runnable that captures a holder and a track at construction and, when run, passes that track to
 * the holder's owner through playBean.
 */
package com.uc.infoflow.business.audios.playing;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

/**
 * 播放指定音频的任务
 */
final class PlayItemTask implements Runnable {
    final PanelHolder holder;
    final AudioTrackBean track;

    PlayItemTask(PanelHolder panelHolder, AudioTrackBean audioTrackBean) {
        this.holder = panelHolder;
        this.track = audioTrackBean;
    }

    @Override
    public final void run() {
        holder.owner.playBean(track);
    }
}
