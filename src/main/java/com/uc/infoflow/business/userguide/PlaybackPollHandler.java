/*
 * Handles the window's two delayed messages: message 0 polls the playback position every 200 ms
 * until it passes 500 ms and then reports action 368, while message 1 fades in the entry button.
 */
package com.uc.infoflow.business.userguide;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class PlaybackPollHandler implements Handler.Callback {
    final VideoWindow window;

    PlaybackPollHandler(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                // A missing view or a position of 500 ms or less re-posts the poll, e.g. at 300 ms
                // it checks again about 200 ms later; once past 500 ms, pending polls are removed
                // so 368 is reported one time.
                if (window.videoView == null || window.videoView.getCurrentPosition() <= 500) {
                    window.mHandler.sendEmptyMessageDelayed(0, 200L);
                } else {
                    window.observer.handleAction(368, null, null);
                    window.mHandler.removeMessages(0);
                }
                break;

            case 1:
                // Fade in the entry button
                AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
                alphaanimation.setDuration(200L);
                window.entryButton.startAnimation(alphaanimation);
                window.entryButton.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
}
