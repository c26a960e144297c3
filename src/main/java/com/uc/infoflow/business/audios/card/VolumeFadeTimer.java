package com.uc.infoflow.business.audios.card;

import android.os.CountDownTimer;

import com.uc.infoflow.business.audios.notification.AudioPlayerClient;

/**
 * Ramps player volume linearly over totalDuration ms, which the controller sets equal to the
 * countdown length.
 */
final class VolumeFadeTimer extends CountDownTimer
{
  final int totalDuration;

  VolumeFadeTimer(MusicCardController paramMusicCardController, long paramLong1, long paramLong2, int paramInt)
  {
    super(paramLong1, paramLong2);
    this.totalDuration = paramInt;
  }

  @Override
  public final void onTick(long paramLong)
  {
    // volume rises from silent to full as the countdown runs out
    float f = 1.0F - 1.0F * (float)paramLong / this.totalDuration;
    // Example: a 2000 ms fade with 500 ms left gives 0.75 on both channels.
    AudioPlayerClient.getInstance().setVolume(f, f);
  }

  @Override
  public final void onFinish()
  {
    // A tick rarely lands at exactly 0 remaining, so the finish pins the volume to full.
    AudioPlayerClient.getInstance().setVolume(1.0F, 1.0F);
  }
}
