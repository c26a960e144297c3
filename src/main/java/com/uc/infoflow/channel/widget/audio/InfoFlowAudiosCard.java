/*
 * Renders a feed card that lists up to three audio tracks from an Article next to a round player
 * control, and keeps the highlighted row in step with the shared AudioPlayerClient. initContent
 * builds the fixed view tree once and registers the card as a play and seek-bar listener; on the
 * first card created each day it hides every view and schedules an entry animation. bind fills the
 * rows from the article's audio items and turns them into the AudioTrack list in tracks, which
 * every later callback reads. Clicks, player callbacks and theme changes all pass through
 * setCurrentAudio and updateSelection, which share currentAudioId and tracks. Statistics go out on
 * first exposure, on clicks, on pause and completion, and through once-per-day SettingFlags
 * checks.
 */
package com.uc.infoflow.channel.widget.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.util.InfoFlowConstants;
import com.uc.util.base.string.StringUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.animation.interpolator.FadeInterpolator;
import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ExposureFilter;
import com.uc.infoflow.base.stat.InfoFlowStats;
import com.uc.infoflow.base.stat.PlayTimeStats;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.model.SettingFlags;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is the click listener for all three rows and is registered with the
 * AudioPlayerClient singleton as both play callback and seek-bar callback, so player events for
 * any audio reach every live card and are filtered by currentAudioId.
 */
public final class InfoFlowAudiosCard extends AbstractInfoFlowCard implements View.OnClickListener, IAudioPlayCallbackListener, IAudioSeekBarCallBackListener
{
    /**
     * Background picture chosen by time of day in onThemeChanged; it rests at 0.05 alpha, both on
     * the immediate path and at the end of the entry animation.
     */
    ImageView sunriseView;
    private LinearLayout trackContainer;
    TextView titleView;
    TrackItemView firstTrackView;
    TrackItemView secondTrackView;
    TrackItemView thirdTrackView;
    AudioPlayerView audioPlayerView;
    private Article article;
    /**
     * Id of the track this card treats as its own; written only through setCurrentAudio and
     * cleared to "" by unbind, which stops updateSelection from acting until it is set again.
     */
    private String currentAudioId;
    /**
     * Percentage-like value: values of 100 or more count as finished and are zeroed, and a
     * positive value is used once as a seek target in onAudioPlayCallBack.
     */
    private float playProgress = 0;
    /**
     * LAST means the value in playProgress is still waiting to be applied; completion sets LAST,
     * and applying it switches to NORMAL.
     */
    private ProgressState progressState = ProgressState.LAST;
    /**
     * Raw list of AudioTrack built in bind; indexes 0, 1 and 2 correspond to the first, second and
     * third row views.
     */
    private List tracks = new ArrayList(); 
    private String statsSource;
    
    private enum ProgressState {
        LAST,
        NORMAL
    };
    
    public InfoFlowAudiosCard(Context context) {
        super(context);
    }

    @Override
    public final void initContent(Context context) {
        // Width -1 fills the list; the card height is fixed at 160dp.
        setLayoutParams(new AbsListView.LayoutParams(-1, ResTools.dpToPxI(160)));
        sunriseView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(sunriseView, layoutParams);
        sunriseView.setImageDrawable(ResTools.getDrawable("morning_audios_topbg_sunrise.png")); 
        
        int marginLeft = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        
        trackContainer = new LinearLayout(context);
        trackContainer.setOrientation(LinearLayout.VERTICAL);
        trackContainer.setGravity(Gravity.LEFT);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.LEFT | Gravity.CENTER;
        // The 140dp right margin keeps the text column clear of the 110dp player plus its right
        // margin.
        containerLp.rightMargin = ResTools.dpToPxI(140);
        addView(trackContainer, containerLp);
        
        titleView = new TextView(getContext());
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        titleView.setTextSize(0, ResTools.dpToPxI(20));
        titleView.setIncludeFontPadding(false);
        titleView.setPadding(0,0,0,ResTools.dpToPxI(-2));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(marginLeft , 0, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trackContainer.addView(titleView, lp);
        
        int lpHeight = ResTools.dpToPxI(28);
        firstTrackView = new TrackItemView(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lpHeight);
        // Only the first row gets a top margin, spacing the track rows away from the title.
        lp.topMargin = ResTools.dpToPxI(6);
        trackContainer.addView(firstTrackView, lp);
        secondTrackView = new TrackItemView(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lpHeight);
        trackContainer.addView(secondTrackView, lp);
        thirdTrackView = new TrackItemView(getContext());
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lpHeight);
        trackContainer.addView(thirdTrackView, lp);
        
        firstTrackView.setOnClickListener(this);
        secondTrackView.setOnClickListener(this);
        thirdTrackView.setOnClickListener(this);
        
        //声音控制部件
        int playViewWidth = ResTools.dpToPxI(110);
        int playViewHeight = ResTools.dpToPxI(110); 
        FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(playViewWidth, playViewHeight);
        playerLp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        playerLp.rightMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        audioPlayerView = new AudioPlayerView(getContext());
        audioPlayerView.autoAnimate = false;
        addView(audioPlayerView, playerLp);
        
        // Applies colours and the time-of-day background now; its updateSelection call does
        // nothing yet because tracks is still empty and fails the more-than-one-track check.
        onThemeChanged();
        // The first card created on a given day gets the entry animation: the five views start
        // transparent, the player starts at zero scale, and a CardShowTask for this card is posted
        // to the UI thread 100 ms later. Later cards that day skip straight to the resting state.
        if (isFirstShowToday("1BEBEC23B2A1A005BD86238BCD003F99"))
        {
            hideViews(titleView, firstTrackView, secondTrackView, thirdTrackView, sunriseView);
            audioPlayerView.setScaleY(0f);
            audioPlayerView.setScaleX(0f);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new CardShowTask(this), 100);
        }
        else 
        {
            sunriseView.setAlpha(0.05f);
            audioPlayerView.showImmediately();
        }
        
        // The casts pick the listener-specific add methods; from here on the card receives player
        // events even before bind has filled tracks.
        AudioPlayerClient.getInstance().addPlayCallbackListener((IAudioPlayCallbackListener) this);
        AudioPlayerClient.getInstance().addSeekBarListener((IAudioSeekBarCallBackListener) this);
        audioPlayerView.uiObserver = this;
    }
    
    @Override
    public final void bind(int position, ChannelArticle cardData)
    {
        boolean hasArticle = false;
        // Both audio card types are accepted; any other Article card type throws, with the data's
        // card type in the message.
        if (cardData instanceof Article) {
            Article article = (Article) cardData;
            if ((article != null && (InfoFlowConstants.CARD_TYPE_AUDIOS == article.getCardType() || article.getCardType() == InfoFlowConstants.CARD_TYPE_AUDIOS_V2))) {
                hasArticle = true;
            }
            if (!hasArticle) {
                throw new RuntimeException("Invalid card data." + " DataType:" + cardData.getCardType() + " CardType:" + InfoFlowConstants.CARD_TYPE_AUDIOS);
            }             
        }
        
        this.isRecycled = false;
        this.article = (Article) cardData;
        
        titleView.setText(article.getContent().title);
        
        // buildTracks turns the raw audio items into AudioTrack objects tagged with the article id
        // and channel id; this list drives playlists, selection and stats.
        List items = article.getAudioInfo().audioItems;
        tracks = AudioUtils.buildTracks(items, article.getId(), String.valueOf(article.channelId));
        
        String titleText = "";
        // With one item, row one shows the article's audio intro, or the default wording if that
        // is empty, over up to two lines. With several items, row one shows the first title on one
        // line. With no items every row text stays empty.
        if (items.size() > 0) {
            if (items.size() == 1) {
                String prepareWords = article.getContent().audioIntro;
                CharSequence prepareText = prepareWords;
                if (prepareText == null || StringUtils.isEmpty(prepareWords)) {
                    prepareWords = ResTools.getUCString(R.string.audios_already_prepare_words);
                    prepareText = prepareWords;
                }

                // When the intro contains the marker string, a bold span is laid from its first
                // occurrence to the end of the text.
                if (prepareWords.contains(ResTools.getUCString(R.string.audios_morning_yu))) {
                    int index = prepareWords.indexOf(ResTools.getUCString(R.string.audios_morning_yu));
                    SpannableString spannableString = new SpannableString(prepareText); 
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, prepareWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prepareText = spannableString;
                }
                titleText = prepareText.toString();
                firstTrackView.setMaxLines(2);
            } else {
                titleText = ((AudioInfo) items.get(0)).title;
                firstTrackView.setMaxLines(1);
            }
        }
        
        // Rows two and three take the second and third titles only when that many items exist;
        // otherwise they get "" and are hidden below.
        String text2 = items.size() > 1? ((AudioInfo) items.get(1)).title : "";
        String text3 = items.size() > 2? ((AudioInfo) items.get(2)).title : "";
        
        // Empty text sets a row to GONE so the column collapses; a GONE row cannot be clicked,
        // which keeps onClick from reading a track index that does not exist.
        if (StringUtils.isNotEmpty(titleText)) 
        {
            firstTrackView.setText(titleText);
            firstTrackView.setVisibility(View.VISIBLE);
        }
        else 
        {
            firstTrackView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(text2)) 
        {
            secondTrackView.setText(text2);
            secondTrackView.setVisibility(View.VISIBLE);
        }
        else 
        {
            secondTrackView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(text3)) 
        {
            thirdTrackView.setText(text3);
            thirdTrackView.setVisibility(View.VISIBLE);
        }
        else 
        {
            thirdTrackView.setVisibility(View.GONE);
        }
        
        reportTrackDurations(article);
        // When the playing id is not in this card, this falls back to tracks.get(0), so at least
        // one track is needed here.
        syncCurrentTrack();
        
        // Show statistics fire only on the first exposure of this card id, not on every rebind
        // during scrolling.
        if (ExposureFilter.isFirstExposure(cardData.getId())) {
            AudioStats.getInstance().statShow(0, tracks, cardData.getRecoId(), "");
        }
    }
    
    private void syncCurrentTrack() {
        // Adopts the player's current uri if it belongs to this card, so a recycled card shows the
        // track that is really playing; otherwise the first track becomes current. Either way the
        // rows are then re-highlighted.
        boolean contains = false;
        String playingAudioId = AudioPlayerClient.getInstance().getCurrentUri();
        
        for (int i = 0; i < tracks.size(); i++) {
            if (StringUtils.isNotEmpty(playingAudioId) && StringUtils.equals(((AudioTrack) tracks.get(i)).getId(), playingAudioId)) {
                contains = true;
                break;
            }
        }
        if (contains) {
            setCurrentAudio(playingAudioId);
        } else {
            setCurrentAudio(((AudioTrack) tracks.get(0)).getId());
        }
        updateSelection(currentAudioId);
    }
    
    private void reportTrackDurations (Article article) {
        // One report per track is attempted, but each goes through the same daily flag. Example:
        // with three tracks on the first bind of the day, the first call stores today and reports,
        // and the second and third see the stored day and report nothing.
        for (int i = 0; i < tracks.size(); i++) {
            reportTrackDuration(article.getId(), this.statsSource, ((AudioTrack)tracks.get(i)).getDuration());
        }
    }
    
    private static void reportTrackDuration (String cardId, String source, long duration) {
        if (isFirstShowToday("FB96120D8057A736848324F719D169BE")) {
            InfoFlowStats.getInstance().statAudioDuration(String.valueOf(duration),source);
        }
    }
    
    @Override
    public final void unbind()
    {
        // Resets the player view and clears the current id so stale player callbacks no longer
        // match this recycled card.
        audioPlayerView.reset();
        currentAudioId = "";
    }

    @Override
    public final void onThemeChanged()
    {
        super.onThemeChanged();
        audioPlayerView.onThemeChange();
        
        
        Calendar ca = Calendar.getInstance(); 
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        // Hours 5 to 11 use the morning picture, 18 to 23 the evening one, and 0 to 4 and 12 to 17
        // the afternoon one. Example: 17:30 gives hour 17, which is not above 17, so it shows
        // afternoon; 18:00 shows evening.
        if (hour >= 5 && hour <= 11) {    
            //早晨 5点 到 11点
            sunriseView.setImageDrawable(ResTools.getDrawable("morning_audios_topbg_sunrise.png"));
        } else if (hour > 17) { 
            // 晚上  17点之后
            sunriseView.setImageDrawable(ResTools.getDrawable("everning_audios_topbg_sunrise.png"));
        } else {  
            //其余时段
            sunriseView.setImageDrawable(ResTools.getDrawable("afternoon_audios_topbg_sunrise.png"));
        }
            
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        firstTrackView.onThemeChange();
        secondTrackView.onThemeChange();
        thirdTrackView.onThemeChange();
        // Highlights by the player's current uri rather than currentAudioId, so after a theme
        // switch the selection follows what is actually playing.
        updateSelection(AudioPlayerClient.getInstance().getCurrentUri());
    }

    @Override
    public final int getCardType()
    {
        // Returns the first audio type even when bind accepted the V2 type.
        return InfoFlowConstants.CARD_TYPE_AUDIOS;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onAudioPlayCallBack(String audioId) {
        if (!StringUtils.isEmpty(audioId)) {
            // updateSelection returns true only when the id matches one of the first three tracks,
            // so the card adopts the new id only when it belongs to this card.
            boolean hasUpdate = updateSelection(audioId);
            if (hasUpdate) {
                setCurrentAudio(audioId);
                audioPlayerView.onAudioPlayCallBack(audioId);
            }

            if (AudioUtils.isSameAudio(audioId, this.currentAudioId)) {
                resetProgressIfFinished();
                // The pending progress is used once. The seek happens only if this card's audio is
                // the player's current uri and is playing. State and progress are cleared whether
                // or not the seek ran.
                if (progressState == ProgressState.LAST && this.playProgress > 0) {
                    float progress = this.playProgress;
                    if (StringUtils.isNotEmpty(this.currentAudioId) && StringUtils.equals(this.currentAudioId, AudioPlayerClient.getInstance().getCurrentUri()) && AudioPlayerClient.getInstance().isPlaying()) {
                        AudioPlayerClient.getInstance().seekTo(this.currentAudioId, progress, AudioPlayerClient.getInstance().getDuration());
                    }
                    progressState = ProgressState.NORMAL;
                    playProgress = 0;
                }
                InfoFlowStats.getInstance().statAudioPlay("2");
            }
        }
    }

    private boolean updateSelection(String audioId) {
        boolean hasUpdate = false;
        // Acts only with a non-empty id, a non-empty current id and more than one track. A
        // single-track card therefore never changes its highlight here and always gets false.
        if (!StringUtils.isEmpty(audioId) && !StringUtils.isEmpty(this.currentAudioId) && tracks.size() > 1) {
            String firstTrackId = tracks != null && tracks.size() > 0 ? ((AudioTrack) tracks.get(0)).getId() : "";
            // The more-than-one-track check above guarantees index 1 exists, even though this line
            // tests only for size above 0.
            String secondTrackId = tracks != null && tracks.size() > 0 ? ((AudioTrack) tracks.get(1)).getId() : "";
            String thirdTrackId = tracks != null && tracks.size() > 2 ? ((AudioTrack) tracks.get(2)).getId() : "";
            // A match selects exactly one row and returns true; no match clears all three and
            // returns false. Example: tracks [a, b] with id b selects row two and returns true; id
            // z clears every row and returns false.
            if (StringUtils.isNotEmpty(firstTrackId) && StringUtils.equals(audioId, firstTrackId)) {
                firstTrackView.setSelected(true);
                secondTrackView.setSelected(false);
                thirdTrackView.setSelected(false);
                hasUpdate = true;
            } else if (StringUtils.isNotEmpty(secondTrackId) && StringUtils.equals(audioId, secondTrackId)) {
                secondTrackView.setSelected(true);
                firstTrackView.setSelected(false);
                thirdTrackView.setSelected(false);
                hasUpdate = true;
            } else if (StringUtils.isNotEmpty(thirdTrackId) && StringUtils.equals(audioId, thirdTrackId)) {
                secondTrackView.setSelected(false);
                firstTrackView.setSelected(false);
                thirdTrackView.setSelected(true);
                hasUpdate = true;
            }  else {
                secondTrackView.setSelected(false);
                firstTrackView.setSelected(false);
                thirdTrackView.setSelected(false);
            }
        }
        return hasUpdate;
    }

    @Override
    public final void onVpsStartCallback(String audioId) {

    }

    @Override
    public final void onAudioSeekBarChangedCallBack(String audioId, float progress)
    {
        if (AudioUtils.isSameAudio(audioId, this.currentAudioId)) {
            resetProgressIfFinished();
            // The pending progress is dropped once the seek bar reaches or passes it. Example:
            // pending 40 and seek 55 clears it; pending 70 and seek 55 keeps it.
            if (playProgress <= progress) {
                playProgress = 0;
            }
        }
    }

    private void resetProgressIfFinished()
    {
        if (playProgress >= 100) {
            playProgress = 0;
        }
    }
    
    @Override
    public final void onAudioPrepareCallBack(String audioId)
    {
    }

    @Override
    public final void onAudioPauseCallBack(String audioId)
    {
        if (AudioUtils.isSameAudio(audioId, this.currentAudioId)) {
            // Play time is recorded with the card's inherited statInfo and the player's current
            // position in milliseconds.
            PlayTimeStats.getInstance().statPlayTime(statInfo, AudioPlayerClient.getInstance().getCurrentMsec());
        }
    }
    
    @Override
    public final void onAudioCompleteCallBack(String audioId)
    {
        if (AudioUtils.isSameAudio(audioId, this.currentAudioId)) {
            InfoFlowStats.getInstance().statAudioEvent("3", "-1");
            // Completion marks the progress as pending again for the next play callback of this
            // audio.
            progressState = ProgressState.LAST;
            // indexOfTrack returns 0 when nothing matches, so with any tracks present the check
            // passes and the duration comes from the matched track, or from the first track when
            // nothing matched.
            if (tracks != null && indexOfTrack(audioId) < tracks.size()) {
                PlayTimeStats.getInstance().statPlayTime(statInfo, ((AudioTrack)tracks.get(indexOfTrack(audioId))).getDuration());
            }
        }
    }

    @Override
    public final void onAudioErrorCallBack(String audioId, int errorCode, int retrierCount)
    {
    }
    
    @Override
    public final void onAudioIdChange(String oldAudioId, String newAudioId) {
        if (!StringUtils.isEmpty(newAudioId)) {
            // Acts only when the new id still equals this card's id as judged by isSameAudio and
            // appears exactly in tracks; the exact id is then stored and re-highlighted.
            if (AudioUtils.isSameAudio(newAudioId, this.currentAudioId)) {
                boolean contains = false;

                for (int i = 0; i < tracks.size(); i++) {
                    if (StringUtils.isNotEmpty(newAudioId) && StringUtils.equals(((AudioTrack) tracks.get(i)).getId(), newAudioId)) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    setCurrentAudio(newAudioId);
                    updateSelection(currentAudioId);
                }
            }
        }
    }
    
    @Override
    public final void onAudioBufferingUpdate(String audioId, int percent)
    {
    }

    @Override
    public final void onClick(View v)
    {
    	//为当前item设置播放列表
    	AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) tracks, 0);
    	
        if (v == firstTrackView) {
            setCurrentAudio(((AudioTrack) tracks.get(0)).getId());
            // Each row starts its own track from position 0 and updates the highlight right away
            // instead of waiting for the play callback.
            AudioPlayerClient.getInstance().play(this.currentAudioId, 0); 
            updateSelection(this.currentAudioId);
        }else
            if (v == secondTrackView) {
                setCurrentAudio(((AudioTrack) tracks.get(1)).getId());
                AudioPlayerClient.getInstance().play(this.currentAudioId, 0); 
                updateSelection(this.currentAudioId);
        }else
            if (v == thirdTrackView) {
                setCurrentAudio(((AudioTrack) tracks.get(2)).getId());
                AudioPlayerClient.getInstance().play(this.currentAudioId, 0);
                updateSelection(this.currentAudioId);
        }

		// Counted for every click, since only the three rows have this listener.
		AudioStats.getInstance().statClick(1);
    }
    
    private int indexOfTrack(String currentAudioId) {
        int i = 0;
        // An empty id or no match gives 0. The comparisons read indexes 1 and 2 in turn, so a
        // non-matching id needs three tracks. Example: an id equal to the second track's id
        // returns 1.
        if (StringUtils.isEmpty(currentAudioId)) {
            i = 0 ;
        } else {
            if (StringUtils.equals(currentAudioId, ((AudioTrack) tracks.get(0)).getId())) {
                i = 0;
            } else if (StringUtils.equals(currentAudioId, ((AudioTrack) tracks.get(1)).getId())) {
                i = 1;
            } else if (StringUtils.equals(currentAudioId, ((AudioTrack) tracks.get(2)).getId())) {
                i = 2;
            }
        }
        return i;
    }
    

    private void setCurrentAudio(String audioId) {
        this.currentAudioId = audioId;
        // Passes only the id to the player view, with empty strings and 0 for the other arguments.
        audioPlayerView.setAudioInfo("", this.currentAudioId, "", 0);
    }

    private static boolean isFirstShowToday(String statsItemId) {
        // Stores the day of year under the given key and returns true when the stored value
        // differed. The default -1 makes the very first call true, and a second call on the same
        // day returns false.
        boolean isFirst = false;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        if (SettingFlags.getIntValue(statsItemId, -1) != day) {
            SettingFlags.setIntValue(statsItemId, day);
            isFirst = true;
        }
        return isFirst;
    }

    private static void hideViews(View... views) {
        // Sets alpha 0 on exactly the first five arguments; the one caller passes five views.
        for (int i = 0; i < 5; i++) {
            views[i].setAlpha(0.0f);
        }
    }

    //首次展示时的入场动画
    static void playShowAnimation(InfoFlowAudiosCard card) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The sunrise starts at half scale and, over 800 ms, fades in and grows to 0.7.
        ViewHelper.setScaleX(card.sunriseView, 0.5f);
        ViewHelper.setScaleY(card.sunriseView, 0.5f);
        ObjectAnimator sunriseAlpha = ObjectAnimator.ofFloat(card.sunriseView, "alpha", 0f, 1f);
        sunriseAlpha.setDuration(800);
        ObjectAnimator sunriseScaleX = ObjectAnimator.ofFloat(card.sunriseView, "scaleX", 0.5f, 0.7f);
        sunriseScaleX.setInterpolator(new SmoothInterpolator());
        sunriseScaleX.setDuration(800);
        ObjectAnimator sunriseScaleY = ObjectAnimator.ofFloat(card.sunriseView, "scaleY", 0.5f, 0.7f);
        sunriseScaleY.setInterpolator(new SmoothInterpolator());
        sunriseScaleY.setDuration(800);
        animatorSet.playTogether(sunriseAlpha, sunriseScaleX, sunriseScaleY);

        ObjectAnimator playerScaleX = ObjectAnimator.ofFloat(card.audioPlayerView, "scaleX", 0f, 1f);
        playerScaleX.setDuration(500);
        playerScaleX.setInterpolator(new SmoothInterpolator());
        ObjectAnimator playerScaleY = ObjectAnimator.ofFloat(card.audioPlayerView, "scaleY", 0f, 1f);
        playerScaleY.setDuration(500);
        // The show listener is attached to the player's Y scale.
        playerScaleY.addListener(new CardShowAnimatorListener(card));
        playerScaleY.setInterpolator(new SmoothInterpolator());
        // Pivots at the player's current centre so it grows outward from the middle.
        ViewHelper.setPivotX(card.audioPlayerView, card.audioPlayerView.getWidth() / 2);
        ViewHelper.setPivotY(card.audioPlayerView, card.audioPlayerView.getHeight() / 2);

        ViewHelper.setPivotX(card.titleView, card.getWidth() / 2);
        ViewHelper.setPivotY(card.titleView, card.getHeight() / 2);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(card.titleView, "alpha", 0f, 1f);
        titleAlpha.setDuration(500);
        titleAlpha.setStartDelay(100);
        titleAlpha.setInterpolator(new SmoothInterpolator());
        // Title and rows slide in from 15dp to the right while fading in, staggered by start
        // delays of 100, 200 and 300 ms.
        ObjectAnimator titleTranslation = ObjectAnimator.ofFloat(card.titleView, "TranslationX", ResTools.dpToPxI(15), 0f);
        titleTranslation.setDuration(500);
        titleTranslation.setStartDelay(100);
        titleTranslation.setInterpolator(new SmoothInterpolator());

        ViewHelper.setPivotX(card.firstTrackView, card.getWidth() / 2);
        ViewHelper.setPivotY(card.firstTrackView, card.getHeight() / 2);
        ObjectAnimator firstAlpha = ObjectAnimator.ofFloat(card.firstTrackView, "alpha", 0f, 1f);
        firstAlpha.setDuration(500);
        firstAlpha.setInterpolator(new SmoothInterpolator());
        firstAlpha.setStartDelay(200);
        ObjectAnimator firstTranslation = ObjectAnimator.ofFloat(card.firstTrackView, "TranslationX", ResTools.dpToPxI(15), 0f);
        firstTranslation.setDuration(500);
        firstTranslation.setStartDelay(200);
        firstTranslation.setInterpolator(new SmoothInterpolator());

        ViewHelper.setPivotX(card.secondTrackView, card.getWidth() / 2);
        ViewHelper.setPivotY(card.secondTrackView, card.getHeight() / 2);
        ObjectAnimator secondAlpha = ObjectAnimator.ofFloat(card.secondTrackView, "alpha", 0f, 1f);
        secondAlpha.setDuration(500);
        secondAlpha.setStartDelay(300);
        secondAlpha.setInterpolator(new SmoothInterpolator());
        ObjectAnimator secondTranslation = ObjectAnimator.ofFloat(card.secondTrackView, "TranslationX", ResTools.dpToPxI(15), 0f);
        secondTranslation.setDuration(500);
        secondTranslation.setStartDelay(300);
        secondTranslation.setInterpolator(new SmoothInterpolator());

        ViewHelper.setPivotX(card.thirdTrackView, card.getWidth() / 2);
        ViewHelper.setPivotY(card.thirdTrackView, card.getHeight() / 2);
        ObjectAnimator thirdAlpha = ObjectAnimator.ofFloat(card.thirdTrackView, "alpha", 0f, 1f);
        thirdAlpha.setDuration(500);
        thirdAlpha.setStartDelay(300);
        thirdAlpha.setInterpolator(new SmoothInterpolator());
        ObjectAnimator thirdTranslation = ObjectAnimator.ofFloat(card.thirdTrackView, "TranslationX", ResTools.dpToPxI(15), 0f);
        thirdTranslation.setDuration(500);
        thirdTranslation.setStartDelay(300);
        thirdTranslation.setInterpolator(new SmoothInterpolator());

        // The sunrise then fades to 0.05, matching the resting alpha used when no animation runs,
        // while zooming from 0.7 to 1.2 over 1000 ms.
        ObjectAnimator sunriseFadeOut = ObjectAnimator.ofFloat(card.sunriseView, "alpha", 1f, 0.05f);
        sunriseFadeOut.setDuration(500);
        sunriseFadeOut.setInterpolator(new FadeInterpolator());
        ObjectAnimator sunriseZoomX = ObjectAnimator.ofFloat(card.sunriseView, "scaleX", 0.7f, 1.2f);
        sunriseZoomX.setInterpolator(new SmoothInterpolator());
        sunriseZoomX.setDuration(1000);
        ObjectAnimator sunriseZoomY = ObjectAnimator.ofFloat(card.sunriseView, "scaleY", 0.7f, 1.2f);
        sunriseZoomY.setInterpolator(new SmoothInterpolator());
        sunriseZoomY.setDuration(1000);

        animatorSet.playTogether(playerScaleX, playerScaleY, titleAlpha, titleTranslation, firstAlpha, firstTranslation,
                secondAlpha, secondTranslation, thirdAlpha, thirdTranslation, sunriseFadeOut, sunriseZoomX, sunriseZoomY);
        // Following AnimatorSet rules, playSequentially makes playerScaleX wait for sunriseAlpha,
        // and playerScaleX is tied to the whole second group. Timeline: 0–800 ms sunrise intro;
        // from 800 ms the player pops in, the text staggers in, and the sunrise fades and zooms.
        animatorSet.playSequentially(sunriseAlpha, playerScaleX);
        animatorSet.start();
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        // Action 420 puts this card's tracks in the player as the playlist. Action 385 maps source
        // 1 to statClick(0) and source 3 to statClick(2); any other source records nothing but is
        // still reported as handled.
        if (actionId == 420) {
            //为当前组设置播放列表
        	AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) tracks, 0);
            return true;
        } else if (actionId == 385) {
            // The source defaults to 0 when args or its value is null.
            int source = args != null && args.get(ParamKeys.KEY_SOURCE) != null ? (Integer) args.get(ParamKeys.KEY_SOURCE) : 0;
            
            if (source == 1) {
                AudioStats.getInstance().statClick(0);
            } else  if (source == 3) {
                AudioStats.getInstance().statClick(2);
            }
            return true;
        }
        // Unhandled action ids are passed on to observer.
        return observer.handleAction(actionId, args, result);
    }
}
