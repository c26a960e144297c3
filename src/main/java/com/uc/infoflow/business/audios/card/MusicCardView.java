/*
 * Builds and runs a one-row audio card. A top edge mask sits above a container that holds the
 * cover on the left, a title with a hidden time line, a play button and a delete button, plus a 1
 * dp divider at the bottom. MusicCardController writes the package-level fields and calls the time
 * and animation methods from player callbacks. Clicks split three ways: the play button toggles
 * playback, the delete button hides the card and pauses, and any other tap on the container starts
 * playback if idle and opens the audio page. As a list-model observer, the view sets hasPlayed,
 * which changes stats codes and whether a first play adds the track.
 */
package com.uc.infoflow.business.audios.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.SubListNotify;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.channel.widget.audio.AudioPlayButton;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.infoflow.webcontent.webwindow.CommentItemData;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MusicCardView extends CommentItemData implements View.OnClickListener, DataObserver
{
  /**
   * MusicCardController also uses this view: it binds the cover image and starts or stops its
   * spin.
   */
  AudioCoverView coverView;
  private FrameLayout mContainer;
  /**
   * Drawn above the container; its id 65537 is what the container is placed BELOW.
   */
  private EdgeMaskView edgeMask = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.BOTTOM);
  private LinearLayout textContainer;
  private LinearLayout titleColumn;
  private TextView timeView;
  TextView titleView;
  AudioPlayButton playButton;
  private ImageView deleteButton;
  private View dividerView;
  /**
   * Side of the cover in pixels (23 dp). It is used for the cover's layout and passed to bindCover
   * by the controller.
   */
  int coverSize;
  /**
   * Raw screen coordinates of the last ACTION_DOWN, compared against on up or cancel.
   */
  private int downX;
  private int downY;
  /**
   * Kept so that a running time animation can be cancelled before the next one starts.
   */
  private AnimatorSet timeAnimator;
  private AnimatorSet visibilityAnimator;
  /**
   * True once this card's track has been played here, or found first in a loaded sub-list. It
   * picks delete stats code 3 over 4 and stops togglePlayback from adding the track to the list
   * model again.
   */
  private boolean hasPlayed;
  String audioTitle;
  String audioId;
  /**
   * Set by the controller when a detail is bound, and null until then. It is used as the single
   * playlist entry and sent with the page message.
   */
  AudioTrackBean audioItem;
  /**
   * Receives action 489 on delete, and action 509 when a container tap starts playback.
   */
  public IUiObserver uiObserver;

  public MusicCardView(Context context)
  {
    super(context);
    // The mask colour gets alpha 13 out of 255.
    this.edgeMask.setMaskColorValue(Color.argb(13, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216)));
    this.edgeMask.setMaskSize(0, ResTools.dpToPxI(20.0F));
    this.edgeMask.setId(65537);
    RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    maskParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    addView(this.edgeMask, maskParams);
    this.mContainer = new FrameLayout(getContext());
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    containerParams.addRule(RelativeLayout.BELOW, 65537);
    addView(this.mContainer, containerParams);
    this.mContainer.setOnClickListener(this);
    // i accumulates horizontal offsets. 12 dp is the cover's left margin; adding 28 dp, then 6 dp
    // of padding, starts the text at 46 dp, clear of the 23 dp cover that ends at 35 dp.
    int i = ResTools.dpToPxI(12.0F);
    i += 0;
    this.coverSize = ResTools.dpToPxI(23.0F);
    this.coverView = new AudioCoverView(getContext());
    this.coverView.touchEnabled = false;
    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(this.coverSize, this.coverSize);
    frameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    frameParams.leftMargin = i;
    // The cover's own play button is hidden, because this card uses playButton instead.
    this.coverView.playButton.setVisibility(View.GONE);
    i += ResTools.dpToPxI(28.0F);
    this.textContainer = new LinearLayout(getContext());
    this.textContainer.setPadding(i + ResTools.dpToPxI(6.0F), 0, ResTools.dpToPxI(9.0F), 0);
    FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
    this.mContainer.addView(this.textContainer, textParams);
    this.titleColumn = new LinearLayout(getContext());
    this.titleColumn.setOrientation(LinearLayout.VERTICAL);
    // Weight 1 lets the title column take the width left over after the play and delete buttons.
    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
    linearParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    linearParams.bottomMargin = ResTools.dpToPxI(4.0F);
    linearParams.topMargin = ResTools.dpToPxI(4.0F);
    this.textContainer.addView(this.titleColumn, linearParams);
    this.titleView = new TextView(getContext());
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_title_textsize));
    this.titleView.setSingleLine();
    this.titleView.setEllipsize(TextUtils.TruncateAt.END);
    this.titleView.setGravity(Gravity.LEFT);
    linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearParams.gravity = Gravity.LEFT;
    this.titleColumn.addView(this.titleView, linearParams);
    // The title is capped at four fifths of the window width; at 1080 px that is 864 px.
    this.titleView.setMaxWidth((int)(HardwareUtil.windowWidth * 1.0F / 5.0F * 4.0F));
    this.timeView = new TextView(getContext());
    this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
    this.timeView.setSingleLine();
    this.timeView.setGravity(Gravity.LEFT);
    this.timeView.setEllipsize(TextUtils.TruncateAt.END);
    linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearParams.gravity = Gravity.LEFT;
    this.titleColumn.addView(this.timeView, linearParams);
    // The time line starts GONE and fully transparent, so the first animateTimeVisibility(true)
    // passes its alpha check and runs.
    this.timeView.setText("00:00 / 00:00");
    this.timeView.setVisibility(View.GONE);
    this.timeView.setAlpha(0.0F);
    this.playButton = new AudioPlayButton(getContext());
    int buttonSize = ResTools.dpToPxI(32.0F);
    this.playButton.setBackgroundEnabled(false);
    LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
    playParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    this.textContainer.addView(this.playButton, playParams);
    this.playButton.setButtonSize(buttonSize, buttonSize);
    this.playButton.setOnClickListener(this);
    this.playButton.setProgressVisible(false);
    linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    this.deleteButton = new ImageView(getContext());
    this.textContainer.addView(this.deleteButton, linearParams);
    this.deleteButton.setOnClickListener(this);
    // The cover is added after the text row, so this FrameLayout draws it on top.
    this.mContainer.addView(this.coverView, frameParams);
    this.dividerView = new View(getContext());
    frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(1.0F));
    frameParams.gravity = Gravity.BOTTOM;
    this.mContainer.addView(this.dividerView, frameParams);
    onThemeChanged();
    // The player client is initialised before the first time text is read from it.
    AudioPlayerClient.getInstance().init();
    updateTimeText();
    onThemeChanged();
    // Registers for the list-model notifications that set hasPlayed.
    AudioModelHolder.AudioModelHubHolder.getInstance().listModel.addObserver(this);
  }

  @Override
  protected final void refreshIcon()
  {
  }

  /**
   * Reapplies colours and icons for the current theme. Night mode uses the plain play and pause
   * icons and day mode the black ones. The mask is recoloured only when it holds a colour name.
   */
  public final void onThemeChanged()
  {
    EdgeMaskView mask = this.edgeMask;
    if (mask.colorName != null)
      mask.setMaskColorByName(mask.colorName, mask.alpha);
    this.playButton.setUseImageIcons(true);
    if (ResTools.isNightMode())
      this.playButton.setIconNames("morning_audios_play.png", "morning_audios_pause.png");
    else
      this.playButton.setIconNames("morning_audios_play_black.png", "morning_audios_pause_black.png");
    this.playButton.invalidate();
    this.timeView.setTextColor(ResTools.getColor("default_gray50"));
    this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
    if (this.coverView != null)
      this.coverView.onThemeChange();
    this.dividerView.setBackgroundColor(ResTools.getColor("default_gray10"));
    this.deleteButton.setImageDrawable(ResTools.getDrawable("account_mgnt_delete.png"));
    this.mContainer.setBackgroundColor(ResTools.getColor("default_white"));
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Only up or cancel can intercept; a move never does here. For example, down at (100, 200) and
    // up at (160, 220) moves 60 across against 20 down, so the card intercepts. The result is also
    // ORed with the parent's decision.
    int y = (int)event.getRawY();
    int x = (int)event.getRawX();
    boolean intercept = false;
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.downY = y;
      this.downX = x;
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // a gesture that moved more horizontally than vertically is taken by the card
      int dy = y - this.downY;
      if (Math.abs(x - this.downX) > Math.abs(dy))
        intercept = true;
      break;
    default:
      break;
    }
    return intercept | super.onInterceptTouchEvent(event);
  }

  @Override
  public final void onClick(View view)
  {
    // Three views use this listener: playButton, deleteButton and mContainer. The last branch
    // handles the container.
    if (view == this.playButton)
    {
      togglePlayback(true);
    }
    else if ((view == this.deleteButton) && (Math.abs(this.deleteButton.getAlpha() - 1.0F) < 1.0E-001D))
    {
      // Delete acts only when the button's alpha is within 0.1 of fully opaque. The card animates
      // out, stats code 3 is reported if the track was played and 4 if not, the observer is told
      // the card is hidden, and then playback pauses.
      animateCardVisibility(true);
      if (this.hasPlayed)
      {
        AudioStats.getInstance();
        AudioStats.reportAuNewsPage(3, this.audioTitle);
      }
      else
      {
        AudioStats.getInstance();
        AudioStats.reportAuNewsPage(4, this.audioTitle);
      }
      if (this.uiObserver != null)
      {
        Params params = Params.obtain();
        params.put(ParamKeys.AUDIO_CARD_VISIBLE, false);
        this.uiObserver.handleAction(489, params, null);
        params.recycle();
      }
      AudioPlayerClient.getInstance().pauseAudios();
    }
    else
    {
      // A tap while idle starts this track without stats and sends action 509, which
      // MusicCardController's handleAction turns into a fade-in on the next play callback. When
      // audio is already playing, nothing is restarted.
      if ((this.uiObserver != null) && (!AudioPlayerClient.getInstance().isPlaying()))
      {
        togglePlayback(false);
        this.uiObserver.handleAction(509, null, null);
      }
      // Whether or not playback started, the playlist is reset to this single track, stats code 0
      // is reported and the audio page is opened with audioItem.
      List tracks = new ArrayList();
      tracks.add(this.audioItem);
      AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.toAudioTracks(tracks), 4);
      AudioStats.getInstance();
      AudioStats.reportAuNewsPage(0, this.audioTitle);
      MessageSender.getInstance().sendMessage(MsgIds.SHOW_AUDIO_PAGE, 0, 6, this.audioItem);
      // The upload logger records "relate" as the way the page window was entered.
      LogUploader.LogUploaderHolder.getInstance().windowEnterType = "relate";
    }
  }

  /**
   * Shows the player's two time texts as "a / b". A null pair from AudioUtils leaves the previous
   * text, which starts as "00:00 / 00:00".
   */
  public final void updateTimeText()
  {
    Pair times = AudioUtils.getTimeTexts();
    if (times == null)
      return;
    StringBuffer text = new StringBuffer().append((String)times.first).append(" / ").append((String)times.second);
    this.timeView.setText(text.toString());
  }

  @Override
  public final void onDataChanged(NotifyItem item)
  {
    // Only a successful SubListNotify whose first track has this card's id sets hasPlayed; nothing
    // here clears it.
    if ((item instanceof SubListNotify) && (((SubListNotify)item).state == NotifyItem.State.LOAD_SUCCESS))
    {
      List tracks = ((SubListNotify)item).items;
      if ((tracks != null) && (!tracks.isEmpty()) && (StringUtils.equals(((AudioTrackBean)tracks.get(0)).getId(), this.audioId)))
        this.hasPlayed = true;
    }
  }

  /**
   * Shows or hides the time line with a 500 ms fade and scale, while the cover grows to 1.4 times
   * its size or shrinks back. A running animation is cancelled first. The cover spin is stopped on
   * every call and resumes only on a later startSpin.
   */
  public final void animateTimeVisibility(boolean visible)
  {
    if ((this.timeAnimator != null) && (this.timeAnimator.isRunning()))
      this.timeAnimator.cancel();
    this.timeAnimator = new AnimatorSet();
    // The time line scales from its bottom centre. The cover scales from its centre, which is set
    // only once the cover has been measured.
    this.timeView.setPivotY(this.timeView.getHeight());
    this.timeView.setPivotX(this.timeView.getWidth() / 2);
    this.coverView.stopSpin();
    if (this.coverView.getHeight() != 0)
    {
      this.coverView.setPivotY(this.coverView.getHeight() / 2);
      this.coverView.setPivotX(this.coverView.getWidth() / 2);
    }
    ObjectAnimator timeAlpha;
    ObjectAnimator timeScaleX;
    ObjectAnimator timeScaleY;
    ObjectAnimator coverScaleX;
    ObjectAnimator coverScaleY;
    if (visible)
    {
      // Progress visibility is set before the early return, so it follows the request even when no
      // animation runs.
      this.playButton.setProgressVisible(true);
      // The time line is already within 0.1 of alpha 1, so there is nothing to animate.
      if (Math.abs(this.timeView.getAlpha() - 1.0F) < 1.0E-001D)
        return;
      if (this.timeView.getVisibility() != View.VISIBLE)
      {
        // A GONE time line is made visible at scale 0 so that it grows from nothing.
        this.timeView.setScaleX(0.0F);
        this.timeView.setScaleY(0.0F);
        this.timeView.setVisibility(View.VISIBLE);
      }
      timeAlpha = ObjectAnimator.ofFloat(this.timeView, "alpha", new float[] { 0.0F, 1.0F });
      timeScaleX = ObjectAnimator.ofFloat(this.timeView, "scaleX", new float[] { 0.0F, 1.0F });
      timeScaleY = ObjectAnimator.ofFloat(this.timeView, "scaleY", new float[] { 0.0F, 1.0F });
      coverScaleX = ObjectAnimator.ofFloat(this.coverView, "scaleX", new float[] { 1.0F, 1.4F });
      coverScaleY = ObjectAnimator.ofFloat(this.coverView, "scaleY", new float[] { 1.0F, 1.4F });
    }
    else
    {
      this.playButton.setProgressVisible(false);
      // The time line is already near alpha 0, as right after construction, so the call ends here.
      if (Math.abs(this.timeView.getAlpha() - 0.0F) < 1.0E-001D)
        return;
      if (this.timeView.getVisibility() != View.GONE)
        this.timeView.setVisibility(View.GONE);
      timeAlpha = ObjectAnimator.ofFloat(this.timeView, "alpha", new float[] { 1.0F, 0.0F });
      timeScaleX = ObjectAnimator.ofFloat(this.timeView, "scaleX", new float[] { 1.0F, 0.0F });
      timeScaleY = ObjectAnimator.ofFloat(this.timeView, "scaleY", new float[] { 1.0F, 0.0F });
      coverScaleX = ObjectAnimator.ofFloat(this.coverView, "scaleX", new float[] { 1.4F, 1.0F });
      coverScaleY = ObjectAnimator.ofFloat(this.coverView, "scaleY", new float[] { 1.4F, 1.0F });
    }
    this.timeAnimator.setDuration(500L);
    this.timeAnimator.setInterpolator(new AnimInterpolator());
    this.timeAnimator.playTogether(timeAlpha, timeScaleX, timeScaleY, coverScaleX, coverScaleY);
    this.timeAnimator.start();
  }

  /**
   * hide true fades the card out over 200 ms while sliding it 10 dp down over 500 ms; the view
   * itself stays VISIBLE at alpha 0. hide false reverses both, first making a non-visible card
   * visible at alpha 0.
   */
  public final void animateCardVisibility(boolean hide)
  {
    this.visibilityAnimator = new AnimatorSet();
    ObjectAnimator alphaAnimator;
    ObjectAnimator slideAnimator;
    if (hide)
    {
      alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[] { 1.0F, 0.0F });
      slideAnimator = ObjectAnimator.ofFloat(this, "TranslationY", new float[] { 0.0F, ResTools.dpToPxI(10.0F) });
    }
    else
    {
      if (getVisibility() != View.VISIBLE)
      {
        setAlpha(0.0F);
        setVisibility(View.VISIBLE);
      }
      alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F });
      slideAnimator = ObjectAnimator.ofFloat(this, "TranslationY", new float[] { ResTools.dpToPxI(10.0F), 0.0F });
    }
    alphaAnimator.setDuration(200L);
    slideAnimator.setDuration(500L);
    this.visibilityAnimator.setInterpolator(new AnimInterpolator());
    this.visibilityAnimator.playTogether(alphaAnimator, slideAnimator);
    this.visibilityAnimator.start();
  }

  private void togglePlayback(boolean fromButton)
  {
    // Pauses only when this card's own track is the one playing; any other state starts this
    // track. fromButton marks a play-button press, and only then are statistics reported.
    if ((AudioPlayerClient.getInstance().isPlaying()) && (AudioUtils.isCurrentId(this.audioId)))
    {
      if (fromButton)
      {
        AudioStats.getInstance();
        AudioStats.reportAuNewsPage(2, this.audioTitle);
      }
      AudioPlayerClient.getInstance().pauseAudios();
      return;
    }
    // Plays with source 16. The first play adds the track to the list model and sets hasPlayed, so
    // later plays do not add it again.
    AudioPlayerClient.getInstance().play(this.audioId, 16);
    if (!this.hasPlayed)
    {
      AudioModelHolder.AudioModelHubHolder.getInstance().listModel.addTrack(this.audioItem);
      this.hasPlayed = true;
    }
    if (fromButton)
    {
      AudioStats.getInstance();
      AudioStats.reportAuNewsPage(1, this.audioTitle);
    }
  }
}
