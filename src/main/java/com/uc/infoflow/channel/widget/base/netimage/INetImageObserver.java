/*
 * Single callback that NetImageViewManager calls after a state change, and that NetImageWrapper
 * both implements and forwards.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.graphics.drawable.Drawable;

/**
 * Told each time a net image view shows a new drawable: the loaded image, or null when it falls
 * back to a placeholder.
 */
public interface INetImageObserver {
    void onDrawableChange(Drawable drawable);
}
