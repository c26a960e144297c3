/*
 * Binds one audio item to a MusicCardView and keeps the card in step with the shared audio player.
 * bindAudioList records the first item and asks the cache model for its detail. A successful
 * DetailNotify then fills the card, queues a track load, sets a one-track playlist and shows the
 * card. Player and seek callbacks are filtered by audioId and refresh the time text, progress,
 * button state and cover spin. Action 509 arms a fade-in that the next play callback runs through
 * VolumeFadeTimer; a pause cancels it and restores full volume. cardView must exist before a
 * detail arrives, since onDataChanged and setCardShown read the field directly.
 */
package com.uc.infoflow.business.audios.card;

import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.View;

import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioModel;
import com.uc.infoflow.business.audios.model.TrackLoadRunnable;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.DetailNotify;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class MusicCardController
  implements IUiObserver, DataObserver, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener
{
  /**
   * Every player callback is compared against this id, so callbacks for other tracks are ignored;
   * it is set from the first bound item.
   */
  public String audioId;
  public String audioCoverUrl;
  public String audioTitle;
  public String audioSource;
  public MusicCardView cardView;
  /**
   * Receives action 489 with AUDIO_CARD_VISIBLE, and every action other than 509 that reaches
   * handleAction.
   */
  public IUiObserver uiObserver;
  /**
   * Set by action 509 and cleared by the next play callback for this audio, which starts the fade;
   * while it is set, onVpsStartCallback keeps the player muted.
   */
  private boolean fadeInOnPlay;
  /**
   * At most one fade is held: cancelVolumeFade stops and drops the old timer before a new one is
   * stored, and again on every pause.
   */
  private CountDownTimer volumeFadeTimer;
  public AudioManager audioManager;

  public MusicCardController()
  {
    AudioPlayerClient.getInstance().addPlayCallbackListener(this);
    AudioPlayerClient.getInstance().addSeekBarListener(this);
    AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.addObserver(this);
  }

  /**
   * The view is created on first use and hidden at once through setCardShown(false), which also
   * reports the hidden state if uiObserver is already set.
   */
  public final MusicCardView getCardView()
  {
    if (this.cardView == null)
    {
      this.cardView = new MusicCardView(AppContext.getContext());
      setCardShown(false);
    }
    return this.cardView;
  }

  /**
   * A null or empty list leaves the state unchanged, and only element 0 is used. The card is
   * filled later, when onDataChanged sees a successful DetailNotify from the same cache model.
   */
  public final void bindAudioList(List audioList)
  {
    if ((audioList != null) && (audioList.size() > 0))
    {
      AudioInfo info = (AudioInfo)audioList.get(0);
      this.audioId = info.audioId;
      this.audioCoverUrl = info.coverUrl;
      this.audioTitle = info.title;
      this.audioSource = info.source;
      AudioStats.getInstance();
      AudioStats.reportAuNewsCard(2, this.audioSource, this.audioTitle);
      AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.loadTrackDetail(this.audioId, 2);
    }
  }

  @Override
  public final void onDataChanged(NotifyItem item)
  {
    // Other notify types and failed loads are ignored.
    if ((item instanceof DetailNotify) && (((DetailNotify)item).state == NotifyItem.State.LOAD_SUCCESS))
    {
      AudioTrackBean loadedTrack = ((DetailNotify)item).detail;
      // The list model is reset on every successful detail, before the card is checked for a new
      // track.
      AudioModelHolder.AudioModelHubHolder.getInstance().listModel.reset();
      // The title from the bound AudioInfo replaces the loaded detail's title, so the card and the
      // playlist both show it.
      if (StringUtils.isNotEmpty(this.audioTitle))
        ((DetailNotify)item).detail.setTitle(this.audioTitle);
      // If the loaded track is already the one playing, the time line is revealed at once.
      if ((AudioUtils.isCurrentTrack(loadedTrack)) && (AudioPlayerClient.getInstance().isPlaying()))
        this.cardView.animateTimeVisibility(true);
      MusicCardView card = this.cardView;
      AudioTrackBean detail = ((DetailNotify)item).detail;
      // Rebinding happens only for a different track id, compared without case. A repeat
      // notification for the same track skips the rebinding and the playlist reset, but still
      // shows the card.
      if ((detail != null) && ((card.audioItem == null) || (!detail.getId().equalsIgnoreCase(card.audioItem.getId()))))
      {
        card.audioItem = detail;
        card.audioTitle = detail.getTitle();
        card.titleView.setText(card.audioTitle);
        card.audioId = detail.getId();
        card.coverView.bindCover(detail.getCoverUrl(), detail.getId(), card.coverSize, card.coverSize);
        if (card.audioItem != null)
          card.playButton.setProgress(card.audioItem.progress);
        AudioModel listModel = AudioModelHolder.AudioModelHubHolder.getInstance().listModel;
        String trackId = detail.getId();
        // The track is loaded into the list model on the work thread.
        ThreadManager.post(ThreadManager.THREAD_WORK, new TrackLoadRunnable(listModel, trackId));
        List tracks = new ArrayList();
        tracks.add(card.audioItem);
        // The player's playlist becomes just this one track, with source 4.
        AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.toAudioTracks(tracks), 4);
      }
      setCardShown(true);
    }
  }

  @Override
  public final void onAudioPlayCallBack(String audioId)
  {
    if (AudioUtils.isSameAudio(audioId, this.audioId))
    {
      if (this.fadeInOnPlay)
      {
        // Clearing the flag here means only one play callback after action 509 starts a fade. The
        // volume drops to zero, any old timer is cancelled, and a timer of 1, 2 or 3 s ticks every
        // tenth of it; for 2000 ms that is every 200 ms.
        this.fadeInOnPlay = false;
        AudioPlayerClient.getInstance().setVolume(0.0F, 0.0F);
        cancelVolumeFade();
        int duration = computeFadeDuration();
        int interval = duration / 10;
        this.volumeFadeTimer = new VolumeFadeTimer(this, duration, interval, duration);
        this.volumeFadeTimer.start();
      }
      getCardView().updateTimeText();
      refreshProgress();
      // Play animates the button to state 1; pause uses 3, and onVpsStartCallback sets 2.
      getCardView().playButton.animateState(1);
      getCardView().coverView.startSpin();
    }
  }

  @Override
  public final void onAudioBufferingUpdate(String audioId, int percent)
  {
  }

  @Override
  public final void onAudioSeekBarChangedCallBack(String audioId, float progress)
  {
    if (AudioUtils.isSameAudio(audioId, this.audioId))
    {
      getCardView().updateTimeText();
      refreshProgress();
      // While playing, the button is set to state 1 without animation, only when it differs, and
      // the cover spin is restarted.
      if (AudioPlayerClient.getInstance().isPlaying())
      {
        if (getCardView().playButton.state != 1)
          getCardView().playButton.setPlayState(1);
        getCardView().coverView.startSpin();
      }
    }
  }

  private void refreshProgress()
  {
    getCardView().playButton.setProgress(AudioPlayerClient.getInstance().getProgress());
  }

  @Override
  public final void onAudioPauseCallBack(String audioId)
  {
    if (AudioUtils.isSameAudio(audioId, this.audioId))
    {
      getCardView().updateTimeText();
      refreshProgress();
      getCardView().playButton.animateState(3);
      getCardView().coverView.stopSpin();
      // The player's current track is saved to the list model together with its progress.
      AudioModelHolder.AudioModelHubHolder.getInstance().listModel.saveProgress(AudioPlayerClient.getInstance().getCurrentAudioTrack());
      getCardView().animateTimeVisibility(false);
      // A fade cut short by a pause would otherwise leave the volume below full, so the timer is
      // stopped and the volume is set back to 1.
      cancelVolumeFade();
      AudioPlayerClient.getInstance().setVolume(1.0F, 1.0F);
    }
  }

  @Override
  public final void onAudioCompleteCallBack(String audioId)
  {
    if (AudioUtils.isSameAudio(audioId, this.audioId))
    {
      getCardView().updateTimeText();
      refreshProgress();
      getCardView().coverView.stopSpin();
    }
  }

  @Override
  public final void onVpsStartCallback(String audioId)
  {
    if (AudioUtils.isSameAudio(audioId, this.audioId))
    {
      getCardView().playButton.setPlayState(2);
      getCardView().animateTimeVisibility(true);
      // With a fade pending, the sound is held at zero from this early start until the play
      // callback begins the fade.
      if (this.fadeInOnPlay)
        AudioPlayerClient.getInstance().setVolume(0.0F, 0.0F);
    }
  }

  @Override
  public final void onAudioPrepareCallBack(String audioId)
  {
  }

  @Override
  public final void onAudioErrorCallBack(String audioId, int errorCode, int extra)
  {
  }

  @Override
  public final void onAudioIdChange(String oldAudioId, String newAudioId)
  {
  }

  /**
   * Showing animates the card in through animateCardVisibility(false); hiding sets it GONE at
   * once, with no animation. Either way, action 489 reports the state when uiObserver is set.
   */
  private void setCardShown(boolean shown)
  {
    Params params = Params.obtain();
    if (shown)
    {
      this.cardView.animateCardVisibility(false);
      params.put(ParamKeys.AUDIO_CARD_VISIBLE, true);
    }
    else
    {
      this.cardView.setVisibility(View.GONE);
      params.put(ParamKeys.AUDIO_CARD_VISIBLE, false);
    }
    if (this.uiObserver != null)
    {
      this.uiObserver.handleAction(489, params, null);
      params.recycle();
    }
  }

  @Override
  public final boolean handleAction(int actionId, Params params, Params result)
  {
    // Only 509 is consumed here, and it returns true; every other id is passed on to uiObserver,
    // and its answer is returned.
    boolean handled = true;
    int consumed;
    switch (actionId)
    {
    case 509:
      this.fadeInOnPlay = true;
      consumed = 1;
      break;
    default:
      consumed = 0;
      break;
    }
    return consumed == 0 ? this.uiObserver.handleAction(actionId, params, result) : handled;
  }

  public static int getDefaultHeight()
  {
    return ResTools.dpToPxI(30.0F);
  }

  public final void cancelVolumeFade()
  {
    if (this.volumeFadeTimer != null)
    {
      this.volumeFadeTimer.cancel();
      this.volumeFadeTimer = null;
    }
  }

  // a louder media stream gets a longer fade-in
  private int computeFadeDuration()
  {
    // The ratio of music-stream volume to its maximum picks the duration. 10 of 15 gives 0.67,
    // which is in [0.5, 0.7) and yields 2000 ms; 11 of 15 gives 0.73 and 3000 ms.
    int volume = 0;
    int maxVolume;
    try
    {
      // The AudioManager is fetched once and cached in the field.
      if (this.audioManager == null)
        this.audioManager = (AudioManager)AppContext.getApplicationContext().getSystemService("audio");
      volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    catch (Exception e)
    {
      // On failure maxVolume is 1. If volume was never read it stays 0, so the ratio is 0 and the fade is 1000
      // ms.
      maxVolume = 1;
    }
    float ratio = 1.0F * volume / maxVolume;
    if (ratio >= 0.7D)
      return 3000;
    if ((ratio < 0.7D) && (ratio >= 0.5D))
      return 2000;
    return 1000;
  }
}
