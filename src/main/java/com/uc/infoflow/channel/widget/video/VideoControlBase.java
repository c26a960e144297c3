/*
 * An abstract FrameLayout for video controls; subclasses define how to reset, how to show playing
 * or paused, and how to show playback progress.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class VideoControlBase extends FrameLayout {
    public VideoControlBase(Context context) {
        super(context);
    }

    public abstract void reset();

    public abstract void setPlaying(boolean playing);

    public abstract void setProgress(float progress);
}
