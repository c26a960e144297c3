/*
 * Takes a VideoPlayWindow out of full screen, then either tears playback down or puts the player
 * back into the list. It reads and changes the window's shared fields, so it does nothing unless
 * the window is in full-screen mode and its dispatcher, player view, combined player and
 * full-screen window are all set. A true keepPlayback flag, or a core that is not prepared,
 * selects the teardown path. Otherwise the player is reattached, resumed if it was playing, and a
 * finish task is posted to the UI thread.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.player.CombMediaPlayer;
import com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore;
import com.uc.infoflow.business.media.mediaplayer.player.extend.ContinuePlayManager;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.util.base.thread.ThreadManager;

final class ExitFullScreenTask implements Runnable {

    final VideoPlayWindow controller;
    final boolean keepPlayback;


    ExitFullScreenTask(VideoPlayWindow videoPlayWindow, boolean keepPlayback) {
        this.controller = videoPlayWindow;
        this.keepPlayback = keepPlayback;
    }


    @Override
    public final void run() {
        if (controller.msgDispatcher == null || controller.playerView == null
                || controller.mediaPlayer == null || controller.fullScreenWindow == null
                || !controller.inFullScreen) {
            return;
        }

        // Read before pausePlayback below, because that call would make the view report not
        // playing and the list path could then never resume.
        boolean isPlaying = controller.playerView.isPlaying();

        controller.exitFullScreenMode();
        controller.mDeviceMgr.unlockOrientation();
        controller.pausePlayback();
        ((AbstractWindow) controller.fullScreenWindow).baseView.removeAllViews();
        controller.leaveFullScreenWindow();
        MediaPlayerCore.setSuppressFullScreenTip(false);

        NotificationEvent notification = NotificationEvent.create(NotificationIds.mediaPlayerStateChanged, MediaPlayerStateData.PlayStatus.Paused);
        NotificationCenter.getInstance().notify(notification);

        // This path resets the player without stats, resets the manager's video and detaches. No
        // resume, no exit callback and no finish task follow it.
        if (keepPlayback || !MediaPlayerCore.isPrepared()) {
            controller.resetPlayerWithoutStats();
            MediaPlayerManager.getInstance().resetVideo();
            controller.detachPlayer();
            return;
        }

        controller.detachPlayer();
        controller.mediaPlayer.setPlayerCore(controller.playerView);

        // The list position comes from ContinuePlayManager only when the list is enabled and the
        // current video was auto-played. Otherwise -1 is passed.
        if (!MediaPlayerManager.getInstance().listDisabled && ContinuePlayManager.getInstance().autoPlayed) {
            controller.attachToList(ContinuePlayManager.getInstance().currentIndex);
        } else {
            controller.attachToList(-1);
        }

        MediaPlayerCore playerCore = controller.playerView;
        CombMediaPlayer combMediaPlayer = controller.mediaPlayer;
        if (playerCore.videoCallback != null) {
            playerCore.videoCallback.onExitFullScreen(combMediaPlayer);
        }

        if (isPlaying) {
            controller.resumePlayback();
        }

        // Posted rather than run inline, so the finish step runs on the UI thread after this run()
        // has returned.
        ThreadManager.post(ThreadManager.THREAD_UI, new ExitFullScreenFinishTask(this));
    }

}
