/*
 * Builds and drives a full-screen audio player panel: a horizontal picker of playable tracks, the
 * title and album of the shown track, a subscribe button, a seek row, previous/play/next controls,
 * a now-playing card, a toolbar and a title bar. Playback state comes from the AudioPlayerClient
 * singleton, which calls back into the panel's play and seek listener methods to update the times,
 * the play icon and the bound track. playBean is the central path: it binds a track, reloads the
 * list through onTracksLoaded, scrolls the picker and crossfades between the control block and the
 * now-playing card with switchPanel. User actions go either to the player client or, as numbered
 * actions with Params, to the IUiObserver given at construction, which also receives every action
 * handleAction does not consume. A downward vertical drag can move and dismiss the panel through
 * the SwipeTopToBottomWrapper, but only after enableSwipe.
 */
package com.uc.infoflow.business.audios.playing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.lite.support.v7.widget.LinearLayoutManager;
import android.lite.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.animation.interpolator.PanelInterpolator;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.FollowButton;
import com.uc.infoflow.business.audios.commen.SliderAudioSeekBar;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioSubscribeModel;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.audio.AudioPlayButton;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.infoflow.channel.widget.audio.IAudioSeekBarCallBackListener;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlayPanel extends FrameLayout implements View.OnClickListener, ITitleBarListener, IUiObserver, SliderAudioSeekBar.OnSeekBarChangeListener, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener {
    /**
     * Panel height in pixels: window height minus the title bar height. It is static, so
     * getPanelHeight can read it before any panel exists; the constructor overwrites it, and most
     * sizes below are fractions of it.
     */
    private static int panelHeight;
    /**
     * Set when this panel pauses playback; handlePlayStateChange reports resume statistics only
     * once it is true.
     */
    private boolean pausedByUser;
    private String currentAudioId;
    /**
     * In handlePlayStateChange, 1 requests play, 3 requests pause and 2 does nothing; the play
     * button leaves state 2 untouched. Starts at 3.
     */
    private int playState = 3;
    private RecyclerView.OnScrollListener scrollListener;
    private IUiObserver uiObserver;
    TextView titleText;
    AudioTrackBean trackBean;
    private LinearLayout contentLayout;
    private AudioListAdapter listAdapter;
    private LinearLayoutManager listLayoutManager;
    ScrollPicker audioList;
    private TextView albumText;
    private FollowButton subscribeButton;
    private LinearLayout bottomPanel;
    private SkipHintView sequenceView;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SliderAudioSeekBar seekBar;
    private ImageView nextButton;
    private ImageView prevButton;
    private AudioPlayButton playButton;
    LinearLayout nowPlayingPanel;
    private TextView nowPlayingTitle;
    private TextView nowPlayingInfo;
    private PlayerToolbar controlBar;
    private ActionTitleBar titleBar;
    private TextView enterMainText;
    private AnimatorSet switchAnimator;
    public int enterFrom;
    /**
     * Playable beans given to the picker's adapter; indices into this list are the picker
     * positions that playBean computes.
     */
    List playList;
    /**
     * The raw client playlist last adopted; onTracksLoaded compares the client's list against it
     * to skip reloading an unchanged list.
     */
    private List lastPlayList;
    /**
     * Last bean bound by playBean; reused by the now-playing card when the player has no current
     * track, and used to seed an empty list.
     */
    private AudioTrackBean currentBean;
    /**
     * Last drag value from the seek bar, truncated to int and sent to the player on release.
     */
    private int seekProgress;
    SwipeTopToBottomWrapper swipeWrapper;
    /**
     * Kept so the countdown-option action can close the dialog that the countdown action opened.
     */
    private CountDownDialog countdownDialog;

    /**
     * Builds the whole view tree in order, then applies the theme, seeds the seek bar and
     * registers with the player client. onThemeChange has to run after every view exists, because
     * it touches all of them.
     */
    public PlayPanel(Context context, IUiObserver observer) {
        super(context);
        this.scrollListener = new PanelHolder(this);
        this.uiObserver = observer;
        // Example: a 1920 px window with a 144 px title bar gives 1776, so the picker below is
        // (int)(0.42 × 1776) = 745 px tall.
        panelHeight = HardwareUtil.windowHeight - ResTools.getDimenInt(R.dimen.titlebar_height);
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listAdapter = new AudioListAdapter(this);
        this.listLayoutManager = new SafeLinearLayoutManager(getContext());
        // Orientation 0 is horizontal, so tracks scroll sideways in the picker.
        this.listLayoutManager.setOrientation(0);
        this.audioList = new ScrollPicker(getContext());
        this.audioList.setAdapter(this.listAdapter);
        this.audioList.setLayoutManager(this.listLayoutManager);
        this.audioList.a(this.scrollListener);
        int i = (int) (0.42f * ((float) panelHeight));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        // The picker starts below the title bar, which is added later as an overlay, plus 3.4% of
        // the panel height.
        layoutParams.topMargin = (int) ((0.034d * ((double) panelHeight)) + ((double) ResTools.getDimenInt(R.dimen.titlebar_height)));
        this.contentLayout.addView(this.audioList, layoutParams);
        this.titleText = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_playing_title_textsize));
        this.titleText.setMaxLines(2);
        this.titleText.setLineSpacing(0.0f, 1.1f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.LEFT;
        // 9.6% of the window width is the side margin reused by the title, info, seek, control and
        // now-playing rows below.
        layoutParams2.leftMargin = layoutParams2.rightMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        layoutParams2.topMargin = (int) (((double) panelHeight) * 0.039d);
        this.contentLayout.addView(this.titleText, layoutParams2);
        final LinearLayout info;
        LinearLayout.LayoutParams layoutParams3;
        info = new LinearLayout(getContext());
        info.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int playInfoHeight = ResTools.getDimenInt(R.dimen.ximalaya_playing_playinfo_height);
        layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, playInfoHeight);
        layoutParams3.leftMargin = layoutParams3.rightMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        this.contentLayout.addView(info, layoutParams3);
        this.albumText = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_playing_playinfo_textsize));
        this.albumText.setSingleLine();
        this.albumText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        info.addView(this.albumText, layoutParams4);
        this.albumText.setOnClickListener(this);
        // The album name is capped at three fifths of the window width so the weighted subscribe
        // button keeps room beside it.
        this.albumText.setMaxWidth((HardwareUtil.windowWidth / 5) * 3);
        this.subscribeButton = new FollowButton(getContext());
        this.subscribeButton.setText(ResTools.getUCString(R.string.ximalaya_playing_subscribe_text));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams5.gravity = Gravity.CENTER_VERTICAL;
        layoutParams5.leftMargin = ResTools.dpToPxI(10.0f);
        layoutParams5.weight = 1.0f;
        info.addView(this.subscribeButton, layoutParams5);
        this.subscribeButton.setOnClickListener(this);
        // The toolbar takes 8% of the panel height; the lower block is placed 15 dp above the
        // toolbar's height from the bottom.
        int controlBarHeight = (int) (0.08f * ((float) panelHeight));
        int lowerBlockOffset = ResTools.dpToPxI(15.0f) + controlBarHeight;
        final FrameLayout lowerLayout;
        lowerLayout = new FrameLayout(getContext());
        LayoutParams layoutParams6 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity = Gravity.BOTTOM;
        layoutParams6.bottomMargin = lowerBlockOffset;
        // lowerLayout holds the control block and the now-playing card stacked in the same spot,
        // bottom-anchored above the toolbar.
        addView(lowerLayout, layoutParams6);
        this.bottomPanel = new LinearLayout(getContext());
        this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams7 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.gravity = Gravity.BOTTOM;
        lowerLayout.addView(this.bottomPanel, layoutParams7);
        final FrameLayout seeker;
        seeker = new FrameLayout(getContext());
        int seekerHeight = (int) (((double) panelHeight) * 0.12d);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seekerHeight);
        layoutParams8.leftMargin = layoutParams8.rightMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        layoutParams8.topMargin = (int) (((double) panelHeight) * 0.02d);
        this.bottomPanel.addView(seeker, layoutParams8);
        this.sequenceView = new SkipHintView(getContext());
        LayoutParams layoutParams9 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams9.gravity = Gravity.TOP;
        seeker.addView(this.sequenceView, layoutParams9);
        this.currentTimeText = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_float_seekbar_textsize));
        LayoutParams layoutParams10 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams10.gravity = Gravity.BOTTOM | Gravity.LEFT;
        seeker.addView(this.currentTimeText, layoutParams10);
        // Both times read 00:00 until a progress callback arrives.
        this.currentTimeText.setText("00:00");
        this.currentTimeText.getPaint().measureText("00:00");
        this.totalTimeText = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_float_seekbar_textsize));
        LayoutParams layoutParams11 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams11.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        seeker.addView(this.totalTimeText, layoutParams11);
        this.totalTimeText.setText("00:00");
        this.seekBar = new SliderAudioSeekBar(getContext());
        this.seekBar.init();
        // Drag events reach this panel through onProgressChanged and onProgressFinish.
        this.seekBar.changeListener = this;
        this.seekBar.mHeight = ResTools.getDimenInt(R.dimen.ximalaya_float_seekbar_bottom_height);
        this.seekBar.invalidate();
        LayoutParams layoutParams12 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams12.gravity = Gravity.CENTER_VERTICAL;
        layoutParams12.topMargin = ResTools.dpToPxI(6.0f);
        seeker.addView(this.seekBar, layoutParams12);
        final FrameLayout progressPanel;
        progressPanel = new FrameLayout(getContext());
        int progressRowHeight = (int) (((double) panelHeight) * 0.073d);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressRowHeight);
        layoutParams13.leftMargin = layoutParams13.rightMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        layoutParams13.topMargin = (int) (((double) panelHeight) * 0.03d);
        this.bottomPanel.addView(progressPanel, layoutParams13);
        final int buttonSize = ResTools.dpToPxI(32.0f);
        final int sideMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        this.prevButton = new ImageView(getContext());
        LayoutParams layoutParams14 = new LayoutParams(buttonSize, buttonSize);
        layoutParams14.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams14.leftMargin = sideMargin;
        progressPanel.addView(this.prevButton, layoutParams14);
        // The previous button reuses the next-button image turned half a turn; onThemeChange sets
        // one drawable on both.
        this.prevButton.setRotation(180.0f);
        this.prevButton.setOnClickListener(this);
        this.playButton = new AudioPlayButton(getContext());
        this.playButton.setPlayIconEnabled(false);
        FrameLayout.LayoutParams layoutParams15 = new LayoutParams(buttonSize, buttonSize);
        layoutParams15.gravity = Gravity.CENTER;
        progressPanel.addView(this.playButton, layoutParams15);
        this.playButton.setButtonSize(buttonSize, buttonSize);
        this.playButton.setOnClickListener(this);
        this.playButton.setPlayIconEnabled(true);
        this.nextButton = new ImageView(getContext());
        LayoutParams layoutParams16 = new LayoutParams(buttonSize, buttonSize);
        layoutParams16.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams16.rightMargin = sideMargin;
        progressPanel.addView(this.nextButton, layoutParams16);
        this.nextButton.setOnClickListener(this);
        final int cardPadding = ResTools.dpToPxI(12.0f);
        this.nowPlayingPanel = new LinearLayout(getContext());
        this.nowPlayingPanel.setOrientation(LinearLayout.VERTICAL);
        this.nowPlayingPanel.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        LayoutParams layoutParams17 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams17.rightMargin = layoutParams17.leftMargin = (int) (((double) HardwareUtil.windowWidth) * 0.096d);
        layoutParams17.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The now-playing card overlays the control block; it starts at alpha 0 and switchPanel
        // crossfades the two.
        lowerLayout.addView(this.nowPlayingPanel, layoutParams17);
        this.nowPlayingPanel.setOnClickListener(this);
        this.nowPlayingPanel.setAlpha(0.0f);
        this.nowPlayingTitle = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_playing_now_title));
        this.nowPlayingTitle.setText(ResTools.getUCString(R.string.ximalaya_playing_now_title));
        LayoutParams layoutParams18 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams18.topMargin = cardPadding;
        layoutParams18.gravity = Gravity.LEFT;
        this.nowPlayingPanel.addView(this.nowPlayingTitle, layoutParams18);
        this.nowPlayingInfo = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_playing_now_info));
        this.nowPlayingInfo.setSingleLine();
        LayoutParams layoutParams19 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams19.topMargin = cardPadding / 2;
        layoutParams19.bottomMargin = cardPadding;
        layoutParams19.gravity = Gravity.LEFT;
        this.nowPlayingPanel.addView(this.nowPlayingInfo, layoutParams19);
        this.controlBar = new PlayerToolbar(getContext(), this);
        LayoutParams layoutParams20 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controlBarHeight);
        layoutParams20.bottomMargin = (int) (((double) panelHeight) * 0.01d);
        layoutParams20.gravity = Gravity.BOTTOM;
        // The toolbar is pinned to the bottom with 1% of the panel height below it.
        addView(this.controlBar, layoutParams20);
        final FrameLayout titlePanel;
        titlePanel = new FrameLayout(getContext());
        LayoutParams layoutParams21 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams21.gravity = Gravity.TOP;
        // Added after the content, so the title row draws above the picker area, which the
        // picker's top margin keeps clear.
        addView(titlePanel, layoutParams21);
        this.titleBar = new ActionTitleBar(getContext(), this);
        this.titleBar.getBackButton().setRotation(-90.0f);
        Theme theme = ThemeManager.getInstance().theme;
        FrameLayout.LayoutParams layoutParams22 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) theme.getDimen(R.dimen.titlebar_height));
        layoutParams22.gravity = Gravity.CENTER_VERTICAL;
        titlePanel.addView(this.titleBar, layoutParams22);
        this.enterMainText = createTextView((float) ResTools.getDimenInt(R.dimen.ximalaya_playing_header_textsize));
        this.enterMainText.setText(ResTools.getUCString(R.string.ximalaya_playing_enter_main_window));
        LayoutParams layoutParams23 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams23.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams23.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        titlePanel.addView(this.enterMainText, layoutParams23);
        this.enterMainText.setOnClickListener(this);
        // Colours are applied once every view exists; the seek bar then takes the player's current
        // progress and the panel registers for play and seek callbacks.
        onThemeChange();
        this.seekBar.setProgress(AudioPlayerClient.getInstance().getProgress());
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        AudioPlayerClient.getInstance().addSeekBarListener(this);
        // Created last; the touch methods read its flags, gesture origin and velocity tracker.
        this.swipeWrapper = new SwipeTopToBottomWrapper(this);
    }

    private TextView createTextView(float textSize) {
        TextView textView = new TextView(getContext());
        // The size is in pixels, matching the pixel values read from the dimension
        // resources.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT);
        return textView;
    }

    /**
     * Reapplies colours, icons and drawables to every child from the current theme; the
     * constructor calls it once after building the views.
     */
    public final void onThemeChange() {
        this.titleBar.onThemeChange();
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
        this.albumText.setTextColor(ResTools.getColor("default_gray75"));
        this.subscribeButton.onThemeChange();
        this.seekBar.setColors(ResTools.getColor("default_grayblue"), ResTools.getColor("default_gray10"));
        this.seekBar.setThumb(CustomizedUiUtils.getCircleDrawable(ResTools.getColor("default_grayblue"), ResTools.dpToPxI(12.0f), ResTools.dpToPxI(12.0f), true));
        // Night mode uses the plain icon names, day mode the black variants.
        if (ResTools.isNightMode()) {
            this.playButton.setIconNames("morning_audios_play.png", "morning_audios_pause.png");
        } else {
            this.playButton.setIconNames("morning_audios_play_black.png", "morning_audios_pause_black.png");
        }
        Drawable xxhdpiDrawable = ResTools.getXxhdpiDrawable("xmly_next_button.png", "default_grayblue");
        this.nextButton.setImageDrawable(xxhdpiDrawable);
        this.prevButton.setImageDrawable(xxhdpiDrawable);
        // The alpha of both navigation buttons is recomputed from the current list here as well.
        updateNavButtons();
        this.currentTimeText.setTextColor(ResTools.getColor("default_gray50"));
        this.totalTimeText.setTextColor(ResTools.getColor("default_gray50"));
        this.nowPlayingTitle.setTextColor(ResTools.getColor("default_grayblue"));
        this.nowPlayingInfo.setTextColor(ResTools.getColor("default_gray50"));
        this.nowPlayingPanel.setBackgroundColor(ResTools.getColor("default_background_gray"));
        this.controlBar.onThemeChange();
        this.sequenceView.setTextColor(ResTools.getColor("default_gray50"));
        this.sequenceView.setBackgroundColor(ResTools.getColor("default_background_gray"));
        this.sequenceView.setPadding(ResTools.dpToPxI(6.0f), ResTools.dpToPxI(6.0f), ResTools.dpToPxI(6.0f), ResTools.dpToPxI(6.0f));
        this.enterMainText.setTextColor(ResTools.getColor("default_grayblue"));
    }

    /**
     * Consumes three actions and rewrites one before forwarding: 417 plays a bean, 478 opens the
     * countdown dialog, 479 applies a chosen countdown, and 490 is forwarded with new Params
     * holding the current track. Any other action goes to the observer with the original Params.
     */
    public final boolean handleAction(int action, Params params, Params params2) {
        boolean handled = false;
        switch (action) {
            case 417:
                Object item;
                item = params.get(ParamKeys.AUDIO_ITEM);
                // Only an AudioTrackBean starts playback; the statistic below is reported either
                // way.
                if (item != null && (item instanceof AudioTrackBean)) {
                    playBean((AudioTrackBean) item);
                    // handlePlayStateChange plays currentAudioId, which playBean has just updated
                    // unless it returned early.
                    this.playState = 1;
                    handlePlayStateChange();
                }
                AudioStats.getInstance();
                AudioStats.reportPlayerFunction(8);
                handled = true;
                break;
            case 478:
                this.countdownDialog = new CountDownDialog(getContext(), this);
                // The dialog preselects the option the player reports through synchronous command
                // 310, with 0 as the default.
                this.countdownDialog.setSelectedOption(((Integer) AudioPlayerClient.getInstance().sendCommandSync(310, "", Integer.valueOf(0), "countdown")).intValue());
                this.countdownDialog.show();
                AudioStats.getInstance();
                AudioStats.reportPlayerFunction(14);
                handled = true;
                break;
            case 479:
                if (params != null) {
                    // The option arrives as an Integer under countdownOption and is sent to the
                    // player with command 111 after the dialog closes.
                    int option = ((Integer) params.get(ParamKeys.countdownOption)).intValue();
                    this.countdownDialog.cancel();
                    AudioPlayerClient.getInstance().sendCommand(111, option, "", null);
                    AudioStats.getInstance();
                    AudioStats.reportCountdown(option);
                }
                handled = true;
                break;
            case 490:
                // The incoming params are replaced, so the observer receives only the current
                // track; handled stays false, so this falls through to the forward below.
                params = Params.obtain();
                params.put(ParamKeys.TRACK, this.trackBean);
                AudioStats.getInstance();
                AudioStats.reportPlayerFunction(13);
                break;
        }
        return handled ? true : this.uiObserver.handleAction(action, params, params2);
    }

    /**
     * Copies the current and total time strings from AudioUtils.getProgressPair; a null pair
     * leaves both texts as they were.
     */
    private void refreshTimeText() {
        Pair progressPair = AudioUtils.getProgressPair();
        if (progressPair != null) {
            this.currentTimeText.setText((CharSequence) progressPair.first);
            this.totalTimeText.setText((CharSequence) progressPair.second);
        }
    }

    /**
     * Keeps the play icon in step: if the player is playing while the button is not in state 1,
     * the button animates to it.
     */
    public final void onAudioSeekBarChangedCallBack(String audioId, float position) {
        refreshTimeText();
        if (AudioPlayerClient.getInstance().isPlaying() && this.playButton.state != 1) {
            this.playButton.animateState(1);
        }
    }

    /**
     * A new stream is starting: the button shows state 2, the player's current track is bound, and
     * the times reset before being refreshed from the player.
     */
    public final void onVpsStartCallback(String audioId) {
        this.playButton.setPlayState(2);
        playBean(AudioUtils.toTrackBean(AudioPlayerClient.getInstance().getCurrentAudioTrack()));
        updateTimeText(0.0f, 0.0f);
        refreshTimeText();
    }

    public final void onAudioPrepareCallBack(String audioId) {
    }

    /**
     * Empty ids are ignored. Otherwise the seek bar is pointed at this id, its last progress is
     * fetched synchronously with command 306 (0.0 if none), and it takes the player's current
     * progress.
     */
    public final void onAudioPlayCallBack(String audioId) {
        if (!StringUtils.isEmpty(audioId)) {
            refreshTimeText();
            this.seekBar.audioId = audioId;
            this.seekBar.lastProgress = (Float) AudioPlayerClient.getInstance().sendCommandSync(306, this.seekBar.audioId, Float.valueOf(0.0f), "lastProgress");
            this.seekBar.setProgress(AudioPlayerClient.getInstance().getProgress());
            this.playButton.animateState(1);
        }
    }

    public final void onAudioPauseCallBack(String audioId) {
        refreshTimeText();
        this.playButton.animateState(3);
    }

    public final void onAudioCompleteCallBack(String audioId) {
        refreshTimeText();
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportRadioBar("3", "-1");
    }

    public final void onAudioErrorCallBack(String audioId, int what, int extra) {
    }

    /**
     * Follows an id change only when the old id matches the one this panel shows and the new id is
     * non-empty; the times then reset to the start.
     */
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        if (!StringUtils.isEmpty(newAudioId) && AudioUtils.isSameAudio(oldAudioId, this.currentAudioId)) {
            this.currentAudioId = newAudioId;
            updateProgress(0.0f);
        }
    }

    public final void onAudioBufferingUpdate(String audioId, int percent) {
    }

    /**
     * Only the display changes while dragging; the player seeks once, in onProgressFinish, to the
     * value stored here.
     */
    public final void onProgressChanged(View view, float progress, boolean fromUser) {
        this.seekProgress = (int) progress;
        updateProgress(progress);
        this.seekBar.setDragging(true);
        this.seekBar.setProgress(progress);
    }

    public final void onProgressStart() {
    }

    /**
     * Sends a seek to the stored drag value with command 104 and a seekTo float in the bundle,
     * then resets the bar's own progress and clears dragging. The argument is not used.
     */
    public final void onProgressFinish(int i) {
        AudioPlayerClient instance = AudioPlayerClient.getInstance();
        int progress = this.seekProgress;
        Bundle bundle = new Bundle();
        bundle.putFloat("seekTo", (float) progress);
        instance.sendCommand(104, 0, "", bundle);
        this.seekBar.setProgressValue(0.0f);
        this.seekBar.resetProgress();
        this.seekBar.setDragging(false);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportRadioBar("4", "-1");
    }

    /**
     * progress is a percentage of the duration. Example: progress 50 with a duration of 185000 ms
     * gives a total of 185 s after integer division and a current time of 92.5 s.
     */
    private void updateProgress(float progress) {
        float totalDuration = ((float) (AudioPlayerClient.getInstance().getDuration() / 1000));
        updateTimeText(progress / 100.0f * totalDuration, totalDuration);
    }

    /**
     * Splits seconds into whole minutes and seconds and pads each below 10 with a zero. Example:
     * 92.5 s and 185 s give 1 min 32 s and 3 min 5 s, shown as 01:32 and 03:05. Minutes of 100 or
     * more are shown in full.
     */
    private void updateTimeText(float currentTime, float totalTime) {
        int currentMinute = (int) (currentTime / 60.0f);
        int currentSecond = (int) (currentTime % 60.0f);
        int totalMinute = (int) (totalTime / 60.0f);
        int totalSecond = (int) (totalTime % 60.0f);
        // The texts are rewritten only when AudioUtils.isTimeUnchanged returns false for these
        // four values.
        if (!AudioUtils.isTimeUnchanged(currentMinute, currentSecond, totalMinute, totalSecond)) {
            this.currentTimeText.setText((currentMinute < 10 ? "0" + currentMinute : Integer.valueOf(currentMinute)) + ":" + (currentSecond < 10 ? "0" + currentSecond : Integer.valueOf(currentSecond)));
            this.totalTimeText.setText((totalMinute < 10 ? "0" + totalMinute : Integer.valueOf(totalMinute)) + ":" + (totalSecond < 10 ? "0" + totalSecond : Integer.valueOf(totalSecond)));
        }
    }

    /**
     * Dispatches taps by view identity; each branch reports its own player statistic, even when no
     * track is found.
     */
    public final void onClick(View view) {
        AudioTrack track;
        // Previous and next act only with a current id and while the next button is opaque;
        // updateNavButtons dims both together, so a list of one track or none ignores these taps.
        if (this.prevButton == view && StringUtils.isNotEmpty(this.currentAudioId) && Math.abs(this.nextButton.getAlpha() - 1.0f) < 0.1) {
            AudioPlayerClient instance = AudioPlayerClient.getInstance();
            track = AudioUtils.findPrevTrack(instance.getPlaylist(), instance.getCurrentUri());
            if (track != null) {
                // When the target differs from the playing track, the listening time of the
                // current track is logged before switching.
                if (!track.Equals(null, instance.getCurrentUri())) {
                    ArticleStatManager.getInstance().addAudioItem(instance.getCurrentAudioTrack(), AudioStats.getInstance().getPlayDuration(), AudioStats.getInstance().enterType, 0);
                }
                instance.play(track.getId(), 9);
            }
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(3);
        } else if (this.nextButton == view && StringUtils.isNotEmpty(this.currentAudioId) && Math.abs(this.nextButton.getAlpha() - 1.0f) < 0.1) {
            AudioPlayerClient instance2 = AudioPlayerClient.getInstance();
            track = AudioUtils.findTrack(instance2.getPlaylist(), instance2.getCurrentUri(), true);
            if (track != null) {
                if (!track.Equals(null, instance2.getCurrentUri())) {
                    ArticleStatManager.getInstance().addAudioItem(instance2.getCurrentAudioTrack(), AudioStats.getInstance().getPlayDuration(), AudioStats.getInstance().enterType, 0);
                }
                instance2.play(track.getId(), 5);
            }
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(5);
        } else if (this.playButton == view) {
            // State 2 is left alone. Otherwise the state follows the player's actual status:
            // playing becomes 3 (pause) and anything else 1 (play).
            if (this.playState != 2) {
                if (AudioPlayerClient.getInstance().isPlaying()) {
                    this.playState = 3;
                } else {
                    this.playState = 1;
                }
                handlePlayStateChange();
            }
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(4);
        } else if (this.subscribeButton == view) {
            Params params = Params.obtain();
            // Action 414 goes to the observer with the album of the bound track and source type 3;
            // the Params are recycled right after the call returns.
            params.put(ParamKeys.ALBUM, AudioUtils.albumFromTrack(this.trackBean));
            params.put(ParamKeys.sourceTypeKey, Integer.valueOf(3));
            this.uiObserver.handleAction(414, params, null);
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(2);
        } else if (this.albumText == view && this.subscribeButton.getVisibility() == View.VISIBLE) {
            Params params = Params.obtain();
            params.put(ParamKeys.DATA, this.trackBean);
            params.put(ParamKeys.autoPlayFlag, true);
            this.uiObserver.handleAction(413, params, null);
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(1);
        } else if (this.nowPlayingPanel == view && Math.abs(this.nowPlayingPanel.getAlpha() - 1.0f) < 0.01) {
            // Binds the player's current track, or the last bean when there is none. The
            // switchPanel(false) after it overrides any switch playBean started, since a new
            // switch cancels a running one.
            track = AudioPlayerClient.getInstance().getCurrentAudioTrack();
            if (track != null) {
                playBean(AudioUtils.toTrackBean(track));
            } else {
                playBean(this.currentBean);
            }
            switchPanel(false);
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(9);
        } else if (this.enterMainText == view) {
            Params params = Params.obtain();
            params.put(ParamKeys.openFlag, Boolean.valueOf(false));
            params.put(ParamKeys.sourceTypeKey, Integer.valueOf(1));
            this.uiObserver.handleAction(416, params, null);
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(7);
            // Entry source 6 also reports an index entry.
            if (this.enterFrom == 6) {
                AudioStats.getInstance();
                AudioStats.reportIndexEnter(6);
            }
        }
    }

    /**
     * Turns playState into a player call. State 1 plays currentAudioId with source 8 and, after an
     * earlier pause by this panel, reports resume statistics, then falls into case 2, which does
     * nothing. State 3 pauses, records the pause and reports it with getCurrentMsec, then falls
     * into default.
     */
    private void handlePlayStateChange() {
        switch (this.playState) {
            case 1:
                AudioPlayerClient.getInstance().play(this.currentAudioId, 8);
                if (this.pausedByUser) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportRadioBar("2", "-1");
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportRadioCard("2", "-1");
                }
            case 2:
                break;
            case 3:
                this.pausedByUser = true;
                AudioPlayerClient.getInstance().pauseAudios();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportRadioBar("1", String.valueOf(AudioPlayerClient.getInstance().getCurrentMsec()));
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportRadioCard("1", String.valueOf(AudioPlayerClient.getInstance().getCurrentMsec()));
            default:
                return;
        }
    }

    /**
     * A null bean, or one with no page URL and an empty id, is replaced by the player's current
     * track; if that is empty too, nothing changes.
     */
    public final void playBean(AudioTrackBean bean) {
        boolean z = false;
        if (bean == null || (bean.getPageUrl() == null && StringUtils.isEmpty(bean.getId()))) {
            bean = AudioUtils.toTrackBean(AudioPlayerClient.getInstance().getCurrentAudioTrack());
            if (bean.getPageUrl() == null && StringUtils.isEmpty(bean.getId())) {
                return;
            }
        }
        // currentBean and trackBean both take the bean; currentAudioId is what play, skip and the
        // list lookup act on.
        this.currentBean = bean;
        this.currentAudioId = bean.getId();
        this.trackBean = bean;
        bindAudio(bean);
        // The list is reloaded before the lookups below so the indices refer to the newest list.
        onTracksLoaded();
        if (this.playList != null) {
            // Position of the bean in the list, 0 if absent
            int i = 0;
            while (true) {
                if (i >= this.playList.size()) {
                    i = 0;
                    break;
                }
                if (StringUtils.isNotEmpty(this.currentAudioId) && StringUtils.equals(((AudioTrackBean) this.playList.get(i)).getId(), this.currentAudioId)) {
                    break;
                }
                i++;
            }
            // A zero scroll distance jumps straight to the item; any other distance scrolls
            // smoothly by it horizontally.
            ScrollPicker picker = this.audioList;
            int scrollDistance = picker.computeScrollDistance(i);
            if (scrollDistance == 0) {
                picker.scrollToItem(i);
            } else {
                picker.smoothScrollBy(scrollDistance, 0);
            }
            this.audioList.mCurrentPosition = i;
            AudioTrack currentTrack = AudioPlayerClient.getInstance().getCurrentAudioTrack();
            // With no current track the fallback is the shown index, so the controls stay; with a
            // current track missing from the list it is 0.
            int fallbackPosition = currentTrack == null ? i : 0;
            // Position of the track being played, falls back to fallbackPosition
            int playingPosition = 0;
            while (true) {
                if (playingPosition >= this.playList.size()) {
                    playingPosition = fallbackPosition;
                    break;
                }
                if (currentTrack != null && StringUtils.equals(currentTrack.getId(), ((AudioTrackBean) this.playList.get(playingPosition)).getId())) {
                    break;
                }
                playingPosition++;
            }
            // The picker and adapter both mark the playing item, not the shown one.
            this.audioList.selectedPosition = playingPosition;
            this.listAdapter.selectedPosition = playingPosition;
            // The card names the playing track, or the shown item when the player has none.
            String title = "";
            if (currentTrack != null) {
                title = currentTrack.getTitle();
            } else if (this.playList.size() > i) {
                title = ((AudioTrackBean) this.playList.get(i)).getTitle();
            }
            this.nowPlayingInfo.setText(title);
            // The now-playing card appears when the shown item is not the playing one. Example:
            // shown index 2 and playing index 0 give switchPanel(true); equal indices give false.
            switchPanel(i != playingPosition ? true : z);
        }
        refreshSubscribeState();
    }

    /**
     * Adopts the player's playlist filtered to playable tracks, but only when the filtered list is
     * non-empty and the raw list differs from the last one adopted.
     */
    public final void onTracksLoaded() {
        List playList = AudioPlayerClient.getInstance().getPlaylist();
        List filterPlayable = AudioUtils.filterPlayable(playList);
        if (filterPlayable.size() > 0 && !playList.equals(this.lastPlayList)) {
            this.playList = filterPlayable;
            this.lastPlayList = playList;
            if (this.playList != null) {
                this.listAdapter.setItems(this.playList);
            }
        }
        // With still no tracks, an empty list is created; a current bean with a title is added and
        // handed to the player as its playlist, with -1 as the second argument.
        if (this.playList == null || this.playList.size() == 0) {
            if (this.playList == null) {
                this.playList = new ArrayList();
            }
            if (this.playList.size() == 0 && this.currentBean != null && this.currentBean.getTitle() != null) {
                this.playList.add(this.currentBean);
                AudioPlayerClient.getInstance().setPlaylistFrom(AudioUtils.buildPlayListIds(this.playList), -1);
            }
            this.listAdapter.setItems(this.playList);
        }
        // Navigation buttons follow the list size.
        updateNavButtons();
    }

    /**
     * Null or multi-track lists keep both buttons opaque; a list of zero or one track dims them to
     * 0.2, which onClick treats as disabled.
     */
    private void updateNavButtons() {
        if (this.playList == null || this.playList.size() > 1) {
            this.nextButton.setAlpha(1.0f);
            this.prevButton.setAlpha(1.0f);
            return;
        }
        this.nextButton.setAlpha(0.2f);
        this.prevButton.setAlpha(0.2f);
    }

    /**
     * A null bean changes nothing. The subscribe button is GONE, not just invisible, when the
     * album title is empty, so the info row collapses to the album text.
     */
    final void bindAudio(AudioTrackBean bean) {
        boolean hasAlbum = false;
        if (bean != null) {
            this.titleText.setText(bean.getTitle());
            this.albumText.setText(bean.albumTitle);
            if (!StringUtils.isEmpty(bean.albumTitle)) {
                hasAlbum = true;
            }
            this.subscribeButton.setVisibility(hasAlbum ? View.VISIBLE : View.GONE);
            refreshSubscribeState();
        }
    }

    /**
     * Only action item 90001 is handled: it sends action 416 with source type 0 and reports player
     * function 10.
     */
    public final void onTitleBarActionItemClick(int actionId) {
        if (90001 == actionId) {
            Params params = Params.obtain();
            params.put(ParamKeys.sourceTypeKey, Integer.valueOf(0));
            this.uiObserver.handleAction(416, params, null);
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportPlayerFunction(10);
        }
    }

    /**
     * Looks up the bound track's album in the shared subscribe model and sets the follow state
     * from that; without a bound track nothing happens.
     */
    public final void refreshSubscribeState() {
        if (this.trackBean != null) {
            AudioSubscribeModel subscribeModel = AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel;
            boolean subscribed = subscribeModel.containsAlbum(subscribeModel.findSubscribeById(this.trackBean.getAlbumId()));
            this.subscribeButton.setFollowState(subscribed, true);
        }
    }

    /**
     * Returns the picker height the constructor uses, 0.42 of the panel height; if no panel has
     * been built yet, panelHeight is still 0 and is computed here the same way.
     */
    public static float getPanelHeight() {
        if (panelHeight == 0) {
            panelHeight = HardwareUtil.windowHeight - ResTools.getDimenInt(R.dimen.titlebar_height);
        }
        return ((float) panelHeight) * 0.42f;
    }

    /**
     * Crossfades the control block and the now-playing card. Any running switch is cancelled first
     * so two fades don't pull on the same alpha values.
     */
    final void switchPanel(boolean showNowPlaying) {
        if (this.switchAnimator != null && this.switchAnimator.isRunning()) {
            this.switchAnimator.cancel();
            this.switchAnimator = null;
        }
        this.switchAnimator = new AnimatorSet();
        // Showing the card makes it visible first so the fade-in can be seen.
        if (showNowPlaying) {
            if (this.nowPlayingPanel.getVisibility() != View.VISIBLE) {
                this.nowPlayingPanel.setVisibility(View.VISIBLE);
            }
            // If the target panel is already opaque, the set stays empty. It is still started, so
            // PanelHideListener still receives the outcome.
            if (Math.abs(this.nowPlayingPanel.getAlpha() - 1.0f) > 0.01) {
                this.switchAnimator.playTogether(createFadeAnimator(this.nowPlayingPanel, true), createFadeAnimator(this.bottomPanel, false));
            }
        } else if (Math.abs(this.bottomPanel.getAlpha() - 1.0f) > 0.01) {
            this.switchAnimator.playTogether(createFadeAnimator(this.nowPlayingPanel, false), createFadeAnimator(this.bottomPanel, true));
        }
        this.switchAnimator.addListener(new PanelHideListener(this, showNowPlaying));
        // The set's interpolator applies to both fades.
        this.switchAnimator.setInterpolator(new PanelInterpolator());
        this.switchAnimator.start();
    }

    /**
     * Builds a 200 ms alpha animation that always starts from the full opposite value, so a
     * half-faded view jumps to 0 or 1 first.
     */
    private static Animator createFadeAnimator(View view, boolean fadeIn) {
        ObjectAnimator ofFloat;
        if (fadeIn) {
            ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        } else {
            ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        }
        ofFloat.setDuration(200);
        return ofFloat;
    }

    /**
     * Intercepts only while the wrapper's enabled flag is false, which is the state enableSwipe
     * sets.
     */
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        SwipeTopToBottomWrapper wrapper = this.swipeWrapper;
        if (!wrapper.enabled) {
            int rawY = (int) motionEvent.getRawY();
            int rawX = (int) motionEvent.getRawX();
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                wrapper.downX = rawX;
                wrapper.downY = rawY;
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Example: a drag of 20 px sideways and 80 px down gives 70 < 80 and is taken; 40
                // px sideways gives 90 and stays with the child, such as the picker.
                int deltaY = rawY - wrapper.downY;
                // Take over clearly vertical drags
                if (Math.abs(rawX - wrapper.downX) + 50 < Math.abs(deltaY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the view with a downward vertical drag and, on release, animates it either off the
     * bottom to dismiss or back to 0. Returns true whenever the wrapper's enabled flag is false.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = true;
        SwipeTopToBottomWrapper wrapper = this.swipeWrapper;
        // The tracker is created on demand and fed every event, even while touch handling is off.
        if (wrapper.velocityTracker == null) {
            wrapper.velocityTracker = VelocityTracker.obtain();
        }
        wrapper.velocityTracker.addMovement(motionEvent);
        if (!wrapper.enabled) {
            int rawY = (int) motionEvent.getRawY();
            int rawX = (int) motionEvent.getRawX();
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                wrapper.downX = rawX;
                wrapper.downY = rawY;
                // lastY is the view's Y at touch-down; moves are applied relative to it.
                wrapper.lastY = (int) wrapper.view.getY();
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int deltaY = rawY - wrapper.downY;
                int deltaX = rawX - wrapper.downX;
                // The axis is chosen on the first move whose deltas differ; equal deltas leave it
                // NONE, and it is decided again on the next move.
                if (wrapper.direction == SwipeTopToBottomWrapper.Direction.NONE) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        wrapper.direction = SwipeTopToBottomWrapper.Direction.LEFT_RIGHT;
                    } else if (Math.abs(deltaX) < Math.abs(deltaY)) {
                        wrapper.direction = SwipeTopToBottomWrapper.Direction.UP_DOWN;
                    } else {
                        wrapper.direction = SwipeTopToBottomWrapper.Direction.NONE;
                    }
                }
                if (wrapper.direction == SwipeTopToBottomWrapper.Direction.UP_DOWN) {
                    // swiping is true for an upward or zero delta.
                    wrapper.swiping = deltaY <= 0;
                    int newY = wrapper.lastY + deltaY;
                    // Only downward drags move the panel
                    if (!wrapper.swiping) {
                        if (wrapper.closeListener != null) {
                            // The callback gets 1 − newY/height as an absolute value capped at 1.
                            // Example: height 1000 and newY 250 give 0.75.
                            wrapper.closeListener.onScroll(motionEvent.getActionMasked(), Math.min(1.0f, Math.abs(1.0f - newY * 1.0f / wrapper.view.getHeight())));
                        }
                        wrapper.view.setY(newY);
                        wrapper.view.requestLayout();
                    }
                }
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                if (wrapper.direction == SwipeTopToBottomWrapper.Direction.UP_DOWN) {
                    int height = wrapper.view.getHeight();
                    boolean dismiss;
                    float distance;
                    ObjectAnimator animator;
                    if (wrapper.swiping) {
                        // Both branches dismiss once the view has moved more than a quarter of its
                        // height. Example: height 1000 and Y 300 exceed 250, so it slides the
                        // remaining 700 px down.
                        if (Math.abs(wrapper.view.getY()) > height / 4) {
                            animator = ObjectAnimator.ofFloat(wrapper.view, "y", new float[]{wrapper.view.getY(), height});
                            distance = height - wrapper.view.getY();
                            dismiss = true;
                        } else {
                            animator = null;
                            dismiss = false;
                            distance = 0.0f;
                        }
                    } else if (Math.abs(wrapper.view.getY()) > height / 4) {
                        animator = ObjectAnimator.ofFloat(wrapper.view, "y", new float[]{wrapper.view.getY(), height});
                        distance = height - wrapper.view.getY();
                        dismiss = true;
                    } else {
                        animator = null;
                        dismiss = false;
                        distance = 0.0f;
                    }
                    // Units of 1000 give the velocity in pixels per second.
                    wrapper.velocityTracker.computeCurrentVelocity(1000);
                    int yVelocity = (int) wrapper.velocityTracker.getYVelocity();
                    // A fast downward fling dismisses as well
                    if (!wrapper.swiping && yVelocity > 1000) {
                        animator = ObjectAnimator.ofFloat(wrapper.view, "y", new float[]{wrapper.view.getY(), height});
                        distance = height - wrapper.view.getY();
                        dismiss = true;
                    }
                    // Without a dismiss the view slides back to 0, and since distance stays 0 it
                    // takes 300 ms.
                    if (animator == null) {
                        animator = ObjectAnimator.ofFloat(wrapper.view, "y", new float[]{wrapper.view.getY(), 0.0f});
                    }
                    long duration;
                    if (distance == 0.0f) {
                        duration = 300L;
                    } else {
                        // Duration is 300 ms scaled by remaining distance over screen height, so a
                        // shorter remaining slide runs quicker: with a 1920 px screen, 960 px left
                        // gives 150 ms and 480 px left gives 75 ms. A distance of zero, or a
                        // result of zero or less, falls back to 300 ms.
                        duration = (long) (300.0f * (distance / HardwareUtil.screenHeight));
                    }
                    animator.setDuration(duration <= 0L ? 300L : duration);
                    // LayoutCloseListener gets the dismiss decision; the update listener receives
                    // this release event.
                    animator.addListener(new LayoutCloseListener(wrapper, dismiss));
                    animator.addUpdateListener(new SwipeUpdateListener(wrapper, motionEvent));
                    animator.setInterpolator(new AnimInterpolator());
                    animator.start();
                    // Reset so the next gesture picks its axis afresh.
                    wrapper.direction = SwipeTopToBottomWrapper.Direction.NONE;
                } else {
                    // For a non-vertical gesture the tracker is recycled and cleared, so the next
                    // event obtains a new one.
                    if (wrapper.velocityTracker != null) {
                        wrapper.velocityTracker.recycle();
                        wrapper.velocityTracker = null;
                    }
                    wrapper.direction = SwipeTopToBottomWrapper.Direction.NONE;
                }
            }
        } else {
            // With the flag set, touches are left to other views.
            handled = false;
        }
        return handled;
    }

    /**
     * The panel is fully open: it can be swiped closed, and its list shows the play list.
     */
    public final void onPanelShown() {
        enableSwipe();
        onTracksLoaded();
    }

    /**
     * The panel is closed: swipes no longer move it.
     */
    public final void onPanelHidden() {
        disableSwipe();
    }

    /**
     * Clears the wrapper's enabled flag; both touch methods act only while it is false, so this
     * turns swipe handling on.
     */
    public final void enableSwipe() {
        this.swipeWrapper.enabled = false;
    }

    /**
     * Sets the flag, after which onInterceptTouchEvent never intercepts and onTouchEvent returns
     * false.
     */
    public final void disableSwipe() {
        this.swipeWrapper.enabled = true;
    }
}
