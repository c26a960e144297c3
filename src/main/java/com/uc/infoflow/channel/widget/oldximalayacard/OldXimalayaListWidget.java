/*
 * Shows an audio card: a header title with an offline tag, up to three track rows over a
 * background picked by hour of day, an 82 dp player view at the top right, and a footer link.
 * bind() fills the rows from the article's audio list, turns that list into an AudioTrack
 * playlist, and points the player at the current URI from AudioPlayerClient if it is in this card,
 * or at the first track otherwise. On an article's first bind it hides the parts and schedules a
 * delayed task; later binds show the player at once. Header and footer clicks, plus actions from
 * the rows and the player, go through onClick and handleAction; unknown actions go to the observer
 * given to setUiObserver. processCommand starts or stops the player's animation from scroll and
 * window states.
 */
package com.uc.infoflow.channel.widget.oldximalayacard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.audio.XmlyAudioInfo;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.business.InfoFlowDownloadListener;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.StatGate;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.audio.AudioPlayerView;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens to its own child rows and player as an IUiObserver, to PicZipManager downloads for
 * background images, and to clicks on the header and footer.
 */
public final class OldXimalayaListWidget extends LinearLayout implements View.OnClickListener, InfoFlowDownloadListener, IUiObserver, IOldXmlyCardBaseWidget {
    /**
     * Outer observer; onClick and any action handleAction does not handle call it directly, so
     * setUiObserver must run before either can happen.
     */
    private IUiObserver uiObserver;
    private LinearLayout headerLayout;
    CardTitleView titleView;
    private CardTitleView offlineView;
    RoundRectImageView backgroundImage;
    View overlayView;
    AudioTrackRow firstTrackItem;
    AudioTrackRow secondTrackItem;
    AudioTrackRow thirdTrackItem;
    AudioPlayerView audioPlayerView;
    LinearLayout footerLayout;
    private TextView footerTextView;
    private ImageView footerArrowView;
    private Article article;
    /**
     * Taken from the article's lastUpdateTime in bind and passed as the album value in every click
     * report.
     */
    private long albumId;
    /**
     * Raw list of AudioTrack built in bind. It stays null until then; only buildTrackTitles checks
     * for that.
     */
    private ArrayList audioTracks;

    /** Fades, scales and slides in all parts of the card the first time it is shown. */
    static void playEnterAnimation(OldXimalayaListWidget widget) {
        // All animators below are played together, so their order has no effect; the staggering
        // comes only from start delays. The title starts at 200 ms, and the rows start at 300, 400
        // and 500 ms, so the last row ends at 1000 ms. The background and overlay finish at 800
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        // Setting the start scale here, not only in the animator, keeps the first frame from
        // drawing at full size before the set starts.
        widget.backgroundImage.setScaleX(0.5F);
        widget.backgroundImage.setScaleY(0.5F);
        widget.overlayView.setScaleX(0.5F);
        widget.overlayView.setScaleY(0.5F);
        ObjectAnimator backgroundAlpha = ObjectAnimator.ofFloat(widget.backgroundImage, "alpha", new float[]{0.0F, 1.0F});
        backgroundAlpha.setDuration(800L);
        ObjectAnimator backgroundScaleX = ObjectAnimator.ofFloat(widget.backgroundImage, "scaleX", new float[]{0.5F, 1.0F});
        backgroundScaleX.setInterpolator(new AnimInterpolator());
        backgroundScaleX.setDuration(800L);
        ObjectAnimator backgroundScaleY = ObjectAnimator.ofFloat(widget.backgroundImage, "scaleY", new float[]{0.5F, 1.0F});
        backgroundScaleY.setInterpolator(new AnimInterpolator());
        backgroundScaleY.setDuration(800L);
        ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(widget.overlayView, "alpha", new float[]{0.0F, 1.0F});
        overlayAlpha.setDuration(800L);
        ObjectAnimator overlayScaleX = ObjectAnimator.ofFloat(widget.overlayView, "scaleX", new float[]{0.5F, 1.0F});
        overlayScaleX.setInterpolator(new AnimInterpolator());
        overlayScaleX.setDuration(800L);
        ObjectAnimator overlayScaleY = ObjectAnimator.ofFloat(widget.overlayView, "scaleY", new float[]{0.5F, 1.0F});
        overlayScaleY.setInterpolator(new AnimInterpolator());
        overlayScaleY.setDuration(800L);
        ObjectAnimator playerAlpha = ObjectAnimator.ofFloat(widget.audioPlayerView, "alpha", new float[]{0.0F, 1.0F});
        playerAlpha.setDuration(500L);
        // The player grows from nothing (scale 0) while the background and overlay grow from half
        // size, over a shorter 500 ms.
        ObjectAnimator playerScaleX = ObjectAnimator.ofFloat(widget.audioPlayerView, "scaleX", new float[]{0.0F, 1.0F});
        playerScaleX.setDuration(500L);
        playerScaleX.setInterpolator(new AnimInterpolator());
        ObjectAnimator playerScaleY = ObjectAnimator.ofFloat(widget.audioPlayerView, "scaleY", new float[]{0.0F, 1.0F});
        playerScaleY.setDuration(500L);
        playerScaleY.addListener(new ShowStartListener(widget));
        playerScaleY.setInterpolator(new AnimInterpolator());
        // Pivots come from current sizes, so this must run after layout; before it, getWidth and
        // getHeight return 0 and the player would scale from its top-left corner.
        ViewHelper.setPivotX(widget.audioPlayerView, widget.audioPlayerView.getWidth() / 2);
        ViewHelper.setPivotY(widget.audioPlayerView, widget.audioPlayerView.getHeight() / 2);
        ViewHelper.setPivotX(widget.titleView, widget.getWidth() / 2);
        ViewHelper.setPivotY(widget.titleView, widget.getHeight() / 2);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(widget.titleView, "alpha", new float[]{0.0F, 1.0F});
        titleAlpha.setDuration(500L);
        titleAlpha.setInterpolator(new AnimInterpolator());
        titleAlpha.setStartDelay(200L);
        // Slides the title in from 15 dp to the right while it fades in; the rows get the same
        // motion from buildItemAnimators.
        ObjectAnimator titleTranslate = ObjectAnimator.ofFloat(widget.titleView, "TranslationX", new float[]{(float) ResTools.dpToPxI(15.0F), 0.0F});
        titleTranslate.setDuration(500L);
        titleTranslate.setStartDelay(200L);
        titleTranslate.setInterpolator(new AnimInterpolator());
        ObjectAnimator footerAlpha = ObjectAnimator.ofFloat(widget.footerLayout, "alpha", new float[]{0.0F, 1.0F});
        footerAlpha.setDuration(500L);
        footerAlpha.setInterpolator(new AnimInterpolator());
        List<Animator> firstTrackAnimators = widget.buildItemAnimators(widget.firstTrackItem, 300L);
        List<Animator> secondTrackAnimators = widget.buildItemAnimators(widget.secondTrackItem, 400L);
        List<Animator> thirdTrackAnimators = widget.buildItemAnimators(widget.thirdTrackItem, 500L);
        List<Animator> allAnimators = new ArrayList<>();
        allAnimators.add(backgroundAlpha);
        allAnimators.add(backgroundScaleX);
        allAnimators.add(backgroundScaleY);
        allAnimators.add(overlayAlpha);
        allAnimators.add(overlayScaleX);
        allAnimators.add(overlayScaleY);
        allAnimators.add(playerScaleX);
        allAnimators.add(playerScaleY);
        allAnimators.add(playerAlpha);
        allAnimators.add(titleAlpha);
        allAnimators.add(titleTranslate);
        allAnimators.add(footerAlpha);
        allAnimators.addAll(firstTrackAnimators);
        allAnimators.addAll(secondTrackAnimators);
        allAnimators.addAll(thirdTrackAnimators);
        animatorSet.playTogether(allAnimators);
        animatorSet.start();
    }

    /**
     * Builds a vertical card: a FrameLayout holding the header, content and player, then the
     * footer below it. The header and footer views are listed as click targets before the
     * observers are wired.
     */
    public OldXimalayaListWidget(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        FrameLayout rootLayout = new FrameLayout(getContext());
        addView(rootLayout);

        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setPadding(0, ResTools.dpToPxI(14.0F), 0, 0);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        headerParams.gravity = Gravity.TOP | Gravity.LEFT;
        rootLayout.addView(headerLayout, headerParams);
        headerLayout.setOnClickListener(this);

        titleView = new CardTitleView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setExtraSize(2.0F);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.LEFT);
        titleView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        headerLayout.addView(titleView, titleParams);

        offlineView = new CardTitleView(getContext());
        offlineView.setEllipsize(TextUtils.TruncateAt.END);
        offlineView.setExtraSize(-4.0F);
        offlineView.setMaxLines(1);
        offlineView.setGravity(Gravity.LEFT);
        offlineView.setText(ResTools.getUCString(R.string.ximalaya_card_offlined));
        offlineView.setVisibility(View.GONE);
        LinearLayout.LayoutParams offlineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        offlineParams.gravity = Gravity.CENTER_VERTICAL;
        offlineParams.leftMargin = ResTools.dpToPxI(4.0F);
        headerLayout.addView(offlineView, offlineParams);

        // The content starts below the header: twice 14 dp plus 18 dp, which is 46 dp. For
        // example, at a density of 2 that is 28 * 2 + 36 = 92 px.
        int layout1TopMargin = ResTools.dpToPxI(14.0F) * 2 + ResTools.dpToPxI(18.0F);
        int cardPadding = ResTools.dpToPxI(10.0F);
        FrameLayout contentLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = layout1TopMargin;
        contentParams.leftMargin = contentParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        rootLayout.addView(contentLayout, contentParams);

        backgroundImage = new RoundRectImageView(getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.enableRoundCorner();
        backgroundImage.setCornerRadius(ResTools.dpToPxI(2.0F));
        // The same params object lays out both the background image and the overlay. Both fill the
        // content frame, whose height comes from the wrap-content track list added after them.
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayParams.gravity = Gravity.CENTER;
        contentLayout.addView(backgroundImage, overlayParams);

        overlayView = new View(getContext());
        // Added after the background image, so the overlay draws on top of it. The track rows are
        // added next and draw on top of both.
        contentLayout.addView(overlayView, overlayParams);

        LinearLayout trackListLayout = new LinearLayout(getContext());
        trackListLayout.setPadding(ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), cardPadding, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), cardPadding);
        trackListLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams trackListParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trackListParams.gravity = Gravity.CENTER;
        contentLayout.addView(trackListLayout, trackListParams);

        // The second argument is the row's index in the list: 0, 1 or 2, in the same order bind
        // uses for the audio list.
        firstTrackItem = new AudioTrackRow(getContext(), 0);
        trackListLayout.addView(firstTrackItem);

        secondTrackItem = new AudioTrackRow(getContext(), 1);
        LinearLayout.LayoutParams secondTrackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondTrackParams.topMargin = ResTools.dpToPxI(6.0F);
        trackListLayout.addView(secondTrackItem, secondTrackParams);

        thirdTrackItem = new AudioTrackRow(getContext(), 2);
        LinearLayout.LayoutParams thirdTrackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdTrackParams.topMargin = ResTools.dpToPxI(6.0F);
        trackListLayout.addView(thirdTrackItem, thirdTrackParams);

        // The player is added to rootLayout after contentLayout, so it draws over the top-right
        // corner of the content frame.
        int audioImageSize = ResTools.dpToPxI(82.0F);
        FrameLayout.LayoutParams audioParams = new FrameLayout.LayoutParams(audioImageSize, audioImageSize);
        audioParams.gravity = Gravity.TOP | Gravity.RIGHT;
        audioParams.topMargin = ResTools.dpToPxI(14.0F);
        audioParams.rightMargin = ResTools.dpToPxI(13.0F);
        audioPlayerView = new AudioPlayerView(getContext());
        // Turned off here; the play animation is started and stopped from processCommand.
        audioPlayerView.autoAnimate = false;
        rootLayout.addView(audioPlayerView, audioParams);

        int footerHorizontalPadding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        int footerVerticalPadding = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_8);
        footerLayout = new LinearLayout(getContext());
        // Bottom padding adds the item divider height to the normal vertical padding, so the
        // divider line does not crowd the footer text.
        footerLayout.setPadding(footerHorizontalPadding, footerVerticalPadding, footerHorizontalPadding, ResTools.getDimenInt(R.dimen.infoflow_item_divider_height) + footerVerticalPadding);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        footerTextView = new TextView(getContext());
        // The dimen value is used as pixels.
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_special_foot_text_size));
        footerTextView.setSingleLine();
        footerTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Style 2 is Typeface.ITALIC, applied on top of the view's current typeface.
        footerTextView.setTypeface(footerTextView.getTypeface(), 2);
        footerTextView.setText(ResTools.getUCString(R.string.ximalaya_three_line_card_ext));
        LinearLayout.LayoutParams footerTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerTextParams.gravity = Gravity.CENTER;
        footerTextParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding);
        footerLayout.addView(footerTextView, footerTextParams);

        footerArrowView = new ImageView(getContext());
        LinearLayout.LayoutParams footerArrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerArrowParams.gravity = Gravity.CENTER;
        footerLayout.addView(footerArrowView, footerArrowParams);

        footerLayout.setOnClickListener(this);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.RIGHT;
        addView(footerLayout, footerParams);

        // The player and all three rows report their actions to this widget's handleAction.
        audioPlayerView.uiObserver = this;
        firstTrackItem.observer = this;
        secondTrackItem.observer = this;
        thirdTrackItem.observer = this;

        // Only the morning image is checked. If it is not ready yet, the widget registers for
        // downloads so onUpdateDownloadStatus can redraw the background when an image arrives.
        if (PicZipManager.getInstance().getDrawable("xmly_morning_bg.jpg") == null) {
            PicZipManager.getInstance().addListener(this);
        }
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // The cast requires an Article. Index 0 of its audio list is read without a size check, so
        // the list must hold at least one entry; the playlist's first track is also read below.
        Article article = (Article) channelArticle;
        this.article = article;
        albumId = article.lastUpdateTime;
        titleView.setText(article.getTitleInfo().title);

        List<XmlyAudioInfo> audioInfoList = article.getAudioContent().audioList;
        if (audioInfoList.get(0) != null) {
            firstTrackItem.bindAudio(audioInfoList.get(0));
        } else {
            firstTrackItem.setVisibility(View.GONE);
        }
        // Rows two and three are shown again whenever the list is long enough. This matters
        // because a recycled card may have hidden them on an earlier bind.
        if (audioInfoList.size() > 1) {
            secondTrackItem.setVisibility(View.VISIBLE);
            secondTrackItem.bindAudio(audioInfoList.get(1));
        } else {
            secondTrackItem.setVisibility(View.GONE);
        }
        if (audioInfoList.size() > 2) {
            thirdTrackItem.setVisibility(View.VISIBLE);
            thirdTrackItem.bindAudio(audioInfoList.get(2));
        } else {
            thirdTrackItem.setVisibility(View.GONE);
        }

        audioTracks = AudioUtils.buildTracks(audioInfoList, article.getId(), String.valueOf(article.lastUpdateTime));
        // INVISIBLE keeps the tag's width in the header row but does not draw it, unlike the GONE
        // state set in the constructor.
        offlineView.setVisibility(View.INVISIBLE);

        String playingId = AudioPlayerClient.getInstance().getCurrentUri();
        boolean isPlaying = false;
        // Searches this card's tracks for the current player URI. For example, if the player holds
        // the second track's id, the player view shows that track rather than the first.
        for (int i = 0; i < audioTracks.size(); i++) {
            if (StringUtils.isNotEmpty(playingId) && StringUtils.equals(((AudioTrack) audioTracks.get(i)).getId(), playingId)) {
                isPlaying = true;
                break;
            }
        }
        if (isPlaying) {
            playTrack(playingId);
        } else {
            playTrack(((AudioTrack) audioTracks.get(0)).getId());
        }

        // Hides every animated part and shrinks the player to 0 so nothing shows before the
        // delayed task runs 100 ms later on the UI thread. Marking the article as shown makes any
        // later bind take the else branch.
        if (!article.isAnimationShown()) {
            audioPlayerView.setScaleY(0.0F);
            audioPlayerView.setScaleX(0.0F);
            View[] targetViews = new View[]{backgroundImage, overlayView, audioPlayerView, titleView, footerLayout, firstTrackItem, secondTrackItem, thirdTrackItem};
            for (View targetView : targetViews) {
                targetView.setAlpha(0.0F);
            }
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new CardRefreshTask(this), 100L);
            article.setAnimationShown(true);
            ArticleDbManager.getInstance().sendRemoveByName(article.getId(), 1);
        } else {
            audioPlayerView.showImmediately();
        }

        if (StatGate.shouldStat(article.getId())) {
            // Joins titles with ">>" and leaves a trailing separator. For example, tracks "A" and
            // "B" give "A>>B>>". buildTrackTitles gives the same result.
            StringBuffer titleBuffer = new StringBuffer();
            for (AudioTrack track : (ArrayList<AudioTrack>) audioTracks) {
                titleBuffer.append(track.getTitle()).append(">>");
            }
            AudioStats.getInstance();
            AudioStats.reportCardLoad(audioTracks, article.lastUpdateTime, titleBuffer.toString());
        }

        // Runs on every bind, after the player view has been pointed at a track.
        AudioPlayerClient.getInstance().updatePlaylist(audioTracks);
    }

    @Override
    public final void onThemeChanged() {
        // Reapplies every theme color and drawable. It also picks the background again by the
        // current hour, which, besides a download update, is the only time the background changes.
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        firstTrackItem.onThemeChange();
        secondTrackItem.onThemeChange();
        thirdTrackItem.onThemeChange();
        audioPlayerView.onThemeChange();
        updateBackgroundImage();
        footerTextView.setTextColor(ResTools.getColor("default_grayblue"));
        footerArrowView.setImageDrawable(ResTools.getDrawable("infoflow_special_footer_enter.png"));
        int overlayColor = ResTools.getColor("constant_black50");
        // Keeps only the RGB of constant_black50 and forces alpha to 125 of 255, about 49 percent,
        // whatever alpha the resource has. The corner radius is 4 dp, while the image uses 2 dp.
        overlayView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(4.0F), Color.argb(125, Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor))));
        offlineView.setTextColor(ResTools.getColor("default_gray50"));
        // The offline tag gets a 2 by 16 dp green bar as its left drawable, 4 dp from the text.
        ShapeDrawable offlineIndicator = CustomizedUiUtils.getRectShapeDrawableWithWH(ResTools.getColor("constant_green"), ResTools.dpToPxI(2.0F), ResTools.dpToPxI(16.0F));
        offlineView.setCompoundDrawables(offlineIndicator, null, null, null);
        offlineView.setCompoundDrawablePadding(ResTools.dpToPxI(4.0F));
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void setUiObserver(IUiObserver observer) {
        uiObserver = observer;
    }

    @Override
    public final void onSwitchToPlay() {
    }

    /**
     * Returns a fade and a 15 dp right-to-left slide for one row, both 500 ms long and both
     * delayed by startDelay. The pivot uses the whole widget's size, which is 0 before layout.
     */
    final List buildItemAnimators(View view, long startDelay) {
        ViewHelper.setPivotX(view, getWidth() / 2);
        ViewHelper.setPivotY(view, getHeight() / 2);
        List<Animator> animators = new ArrayList();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        alphaAnimator.setDuration(500L);
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setInterpolator(new AnimInterpolator());
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "TranslationX", new float[]{(float) ResTools.dpToPxI(15.0F), 0.0F});
        translateAnimator.setDuration(500L);
        translateAnimator.setStartDelay(startDelay);
        translateAnimator.setInterpolator(new AnimInterpolator());
        animators.add(alphaAnimator);
        animators.add(translateAnimator);
        return animators;
    }

    @Override
    public final void onClick(View view) {
        // Only the header and footer reach here. Each sends action 412 to the outer observer, then
        // reports a click of type 3.
        if (footerLayout == view || headerLayout == view) {
            Params params = Params.obtain();
            params.put(ParamKeys.SUB_COMMAND, 1);
            params.put(ParamKeys.ARGUMENT, MsgIds.reservedId437);
            uiObserver.handleAction(412, params, null);
            // Params come from a pool, so they are handed back after the synchronous call and must
            // not be used after recycle.
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportCardItemClick(3, albumId, audioTracks, buildTrackTitles());
        }
    }

    @Override
    public final boolean handleAction(int messageId, Params params, Params result) {
        // handled starts true, so every listed case returns true even when it does nothing, for
        // example 421 or 422 with null params. Only the default case forwards to the outer
        // observer.
        boolean handled = true;

        int entryType = 0;
        switch (messageId) {
            case 385:
                if (!(params == null || params.get(ParamKeys.KEY_ACTION_TYPE) == null)) {
                    // A missing params or action type leaves entryType at 0. That matches neither
                    // branch, so no stat is reported but the message is still treated as handled.
                    entryType = ((Integer) params.get(ParamKeys.KEY_ACTION_TYPE)).intValue();
                }
                // Maps the incoming action type to a click report type: 1 reports type 0 and 3
                // reports type 2.
                if (entryType == 1) {
                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(0, albumId, audioTracks, buildTrackTitles());
                } else if (entryType == 3) {
                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(2, albumId, audioTracks, buildTrackTitles());
                }
                break;
            case 420:
                // Loads this card's whole playlist into the player client, starting at index 0.
                AudioPlayerClient.getInstance().setPlaylistFrom(audioTracks, 0);
                break;
            case 421:
                if (params != null) {
                    String audioId = (String) params.get(ParamKeys.KEY_AUDIO_ID);
                    // Moves the player view to the chosen track and loads the playlist from index
                    // 0, then reports a click of type 1.
                    playTrack(audioId);
                    AudioPlayerClient.getInstance().setPlaylistFrom(audioTracks, 0);
                    AudioStats.getInstance();
                    AudioStats.reportCardItemClick(1, albumId, audioTracks, buildTrackTitles());
                    break;
                }
                break;
            case 422:
                if (params != null) {
                    String audioId = (String) params.get(ParamKeys.KEY_AUDIO_ID);
                    // Like 421, it moves the player view to the track, but it then calls the
                    // player's play callback instead of loading the playlist or reporting a stat.
                    playTrack(audioId);
                    audioPlayerView.onAudioPlayCallBack(audioId);
                    break;
                }
                break;
            default:
                handled = false;
                break;
        }

        if (handled) {
            return true;
        }
        return uiObserver.handleAction(messageId, params, result);
    }

    /**
     * Returns an empty string before the first bind, when audioTracks is still null.
     */
    private String buildTrackTitles() {
        String titles = "";
        if (audioTracks != null) {
            StringBuffer titleBuffer = new StringBuffer();
            for (AudioTrack track : (ArrayList<AudioTrack>) audioTracks) {
                titleBuffer.append(track.getTitle()).append(">>");
            }
            titles = titleBuffer.toString();
        }
        return titles;
    }

    private void playTrack(String audioId) {
        // Only the audio id is passed here; the other fields are given as empty strings and 0.
        audioPlayerView.setAudioInfo("", audioId, "", 0);
    }

    private void updateBackgroundImage() {
        // Field 11 is Calendar.HOUR_OF_DAY (0 to 23). Hours 5 to 11 pick the morning image; after
        // that the first limit the hour does not pass decides. For example, hour 15 gives
        // afternoon, 18 gives dusk and 21 gives night.
        int hour = Calendar.getInstance().get(11);
        if (hour >= 5 && hour <= 11) {
            // If the image is not available, the fallback named constant_black50 is drawn instead.
            backgroundImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_morning_bg.jpg", "constant_black50"));
        } else if (hour <= 17) {
            backgroundImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_afternoon_bg.jpg", "constant_black50"));
        } else if (hour <= 19) {
            backgroundImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_dusk_bg.jpg", "constant_black50"));
        } else {
            backgroundImage.setImageDrawable(PicZipManager.getInstance().getDrawableOrFallback("xmly_night_bg.jpg", "constant_black50"));
        }
        backgroundImage.invalidate();
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        boolean handled = false;
        // With no player view, no command is handled and false is returned.
        if (audioPlayerView != null) {
            switch (commandId) {
                case 1:
                    // The list's scroll state (KEY_PLAY_STATE, unboxed): idle (0) starts the
                    // play animation, a drag or fling (1 or 2) stops it.
                    int broadcastCommand = ((Integer) params.get(ParamKeys.KEY_PLAY_STATE)).intValue();
                    if (broadcastCommand == 2 || broadcastCommand == 1) {
                        audioPlayerView.stopPlayAnimation();
                    } else if (broadcastCommand == 0) {
                        audioPlayerView.startPlayAnimation();
                    }
                    handled = true;
                    break;
                case 3:
                    // The window state: 3 stops the animation, while 1 or 2 starts it.
                    int statType = ((Integer) params.get(ParamKeys.STATE)).intValue();
                    if (statType == 3) {
                        audioPlayerView.stopPlayAnimation();
                    } else if (statType == 1 || statType == 2) {
                        audioPlayerView.startPlayAnimation();
                    }
                    handled = true;
                    break;
            }
        }
        // Commands other than 1 and 3 return false.
        return handled;
    }

    @Override
    public final void onUpdateDownloadStatus(String oldPath, int status, float progress) {
        // Only status 1005 redraws the background, picking the image for the current hour; the
        // path and progress are ignored.
        if (status == 1005) {
            updateBackgroundImage();
        }
    }
}
