/*
 * A plain View base whose public fields a subclass such as SliderAudioSeekBar reads when it draws
 * and resets; it has no drawing or touch handling of its own.
 */
package com.uc.infoflow.business.audios.commen;

import android.content.Context;
import android.view.View;

/**
 * A progress bar of one audio: the audio it shows, the progress saved for it and the height of
 * the bar line.
 */
public class AudioSeekBase extends View {
    public int mHeight;
    public String audioId;
    public float lastProgress;

    public AudioSeekBase(Context context) {
        super(context);
    }
}
