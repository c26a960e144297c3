/*
 * Counts down the fade-in chosen by MusicCardController, raising the player volume on each tick
 * and setting it to full at the end.
 */
package com.uc.infoflow.business.audios.card;

import android.os.CountDownTimer;

import com.uc.infoflow.business.audios.notification.AudioPlayerClient;

final class VolumeFadeTimer extends CountDownTimer
{
  final int totalDuration;

  VolumeFadeTimer(MusicCardController controller, long millisInFuture, long tickInterval, int totalDuration)
  {
    super(millisInFuture, tickInterval);
    this.totalDuration = totalDuration;
  }

  @Override
  public final void onTick(long millisLeft)
  {
    // volume rises from silent to full as the countdown runs out
    float volume = 1.0F - 1.0F * (float)millisLeft / this.totalDuration;
    AudioPlayerClient.getInstance().setVolume(volume, volume);
  }

  @Override
  public final void onFinish()
  {
    AudioPlayerClient.getInstance().setVolume(1.0F, 1.0F);
  }
}
