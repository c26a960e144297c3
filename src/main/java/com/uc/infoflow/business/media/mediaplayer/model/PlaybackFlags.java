/*
 * Holds three per-source playback booleans, each false until set.
 */
package com.uc.infoflow.business.media.mediaplayer.model;

public final class PlaybackFlags {
    public boolean enabled = false;
    public boolean downloadChecked = false;
    public boolean resolved = false;
}
