/*
 * Operations for a video host: attach to a view, receive events by int id with a payload, check
 * for a player, reset, and share.
 */
package com.uc.infoflow.business.media;

import android.view.View;

public interface IVideoOperator {
    void attachVideo(View view);

    void handleVideoEvent(int i, Object obj);

    boolean hasMediaPlayer();

    void resetVideo();

    void share();
}
