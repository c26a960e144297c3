/*
 * Shows one feed article as a full-width card: a video area with cover, play button, duration and
 * mute button, and a title underneath. initContent builds the views once. bind fills them from an
 * Article and decides whether the card is a playable video (the first entry of its media videos)
 * or a plain item opened through CardClickListener. The player attaches its view into the inner
 * VideoWidget and calls attachVideo, resetVideo and handleVideoEvent, which switch the overlays
 * and send actions up. playVideo drives auto-play with a simulated click, and the paused and
 * playEnded flags keep it from restarting a video that has stopped or ended.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.DurationTextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.video.IVideo;
import com.uc.infoflow.channel.widget.video.IVideoWidget;
import com.uc.infoflow.channel.widget.video.VideoItemBase;
import com.uc.infoflow.channel.widget.video.VideoPositionItem;
import com.uc.util.base.device.HardwareUtil;

public final class VideoCardView extends VideoItemBase implements TabPager.ScrollableChildView, IVideo {
    /**
     * Static and computed once for every card, so cards share one size and the cover images are
     * requested at that size.
     */
    public static int cardHeight;
    public static int cardWidth;
    private TextView titleView;
    int position;
    private LinearLayout contentLayout;
    /**
     * True only while the simulated click inside playVideo runs.
     */
    private boolean isAutoPlaying;
    private Article article;
    ImageView muteButton;
    private DurationTextView durationView;
    private FrameLayout videoContainer;
    VideoWidget videoWidget;
    private NetImageWrapper coverImage;
    private ImageView playButton;
    long startTime;
    /**
     * Checked by playVideo(true); bind, unbind and command 4 clear it.
     */
    private boolean paused;
    /**
     * Set by the completion event and cleared by bind, so a finished video is not auto-played
     * again until the card is rebound.
     */
    boolean playEnded;
    private boolean mIsVideo;
    /**
     * Key of the currently bound video; bind compares the new key with it to tell when a different
     * video arrives.
     */
    private String currentKey = "";

    static {
        // Width is the device width less 12dp on each side, and height is half that plus 20dp; at
        // 1080px and density 3, 1080 - 72 = 1008 wide and 504 + 60 = 564 high.
        cardWidth = HardwareUtil.getDeviceWidth() - (ResTools.dpToPxI(12.0f) * 2);
        cardHeight = (cardWidth / 2) + ResTools.dpToPxI(20.0f);
    }

    public VideoCardView(Context context) {
        super(context);
    }

    @Override
    public final IVideoWidget getVideoWidget() {
        return this.videoWidget;
    }

    @Override
    public final int getVideoWidgetBottom() {
        return this.videoWidget.getBottom();
    }

    @Override
    public final VideoPositionItem getVideoPositionItem() {
        // The widget also serves as the position item; its getPosition returns the position stored
        // by bind.
        return this.videoWidget;
    }

    @Override
    public final void initContent(Context context) {
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.videoContainer = new FrameLayout(getContext());
        // The mute button has to exist before VideoWidget is built, because the widget's
        // constructor sets the button's click listener.
        this.muteButton = new ImageView(context);
        this.videoWidget = new VideoWidget(context);
        // The video area has the fixed card size; its children are added in drawing order, so the
        // play button, duration and mute button lie over the video.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        this.contentLayout.addView(this.videoContainer, layoutParams);
        this.videoContainer.addView(this.videoWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.playButton = new ImageView(context);
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_video_play_btn_size);
        // Centres the play button over the video.
        this.videoContainer.addView(this.playButton, new android.widget.FrameLayout.LayoutParams(dimen, dimen, Gravity.CENTER));
        this.durationView = new DurationTextView(getContext());
        android.widget.FrameLayout.LayoutParams layoutParams2 = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The duration and the mute button share that corner, and
        // attachVideo hides the duration when it shows the mute button.
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams2.rightMargin = ResTools.dpToPxI(8.0f);
        layoutParams2.bottomMargin = ResTools.dpToPxI(5.0f);
        this.videoContainer.addView(this.durationView, layoutParams2);
        // A 32dp square button inset 6dp from the bottom-right corner.
        android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(32.0f));
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams3.setMargins(0, 0, ResTools.dpToPxI(6.0f), ResTools.dpToPxI(6.0f));
        this.videoContainer.addView(this.muteButton, layoutParams3);
        this.titleView = new TextView(getContext());
        this.titleView.setMaxLines(2);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.titleView.setPadding(ResTools.dpToPxI(12.0f), ResTools.dpToPxI(12.0f), 0, ResTools.dpToPxI(12.0f));
        // A new params object is needed because the first one now belongs to the video container.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ResTools.dpToPxI(12.0f);
        this.contentLayout.addView(this.titleView, layoutParams);
        // Only left and top padding; the title's right margin gives the right-hand gap.
        setPadding(ResTools.dpToPxI(12.0f), ResTools.dpToPxI(12.0f), 0, 0);
        // Runs last, once titleView and playButton exist, so the theme colours and drawable are
        // applied to real views.
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        // A null or non-Article argument skips the whole bind and leaves the previous content
        // showing.
        boolean z = channelArticle != null && (channelArticle instanceof Article);
        if (z) {
            this.position = position;
            this.article = (Article) channelArticle;
            this.article.parseData();
            String videoKey = ((Article) channelArticle).getVideoKey();
            // A new, non-empty key that differs from the current one sends action 104 to drop the
            // player still attached from the last video; an empty key or the same key keeps it.
            if (!(TextUtils.isEmpty(videoKey) || this.currentKey.equals(videoKey))) {
                VideoWidget videoWidget = this.videoWidget;
                if (videoWidget.containVideoWidget()) {
                    VideoCardView.this.handleAction(104, null, null);
                }
            }
            this.currentKey = videoKey;
            Article article = (Article) channelArticle;
            ImageInfo imageInfo = Article.getCoverImage(article.getMedia());
            this.coverImage.setImageUrl(imageInfo.url);
            this.titleView.setText(article.getBaseInfo().title);
            // No videos makes this a plain item: overlays are hidden and a tap goes to
            // CardClickListener instead of playback.
            if (article.getMedia().videos == null || article.getMedia().videos.size() == 0) {
                this.playButton.setVisibility(View.GONE);
                this.durationView.setVisibility(View.GONE);
                this.mIsVideo = false;
                z = true;
                this.videoWidget.setOnClickListener(new CardClickListener(this));
            } else {
                // Only the first video counts; its length feeds the duration label.
                ArticleImage articleImage = (ArticleImage) article.getMedia().videos.get(0);
                this.durationView.setVisibility(View.VISIBLE);
                this.durationView.setDuration(articleImage.length);
                this.playButton.setVisibility(View.VISIBLE);
                this.mIsVideo = true;
                z = false;
                this.videoWidget.setOnClickListener(new ItemClickListener(this));
            }
            // z is reused here, so enabled ends up true for plain items and false for video cards.
            this.enabled = z;
            this.paused = false;
            this.muteButton.setVisibility(View.GONE);
            this.playEnded = false;
            // The mute button and playEnded are reset before bindVideo so the new video starts
            // from a clean state.
            bindVideo(this.currentKey, -1L, position);
        }
    }

    @Override
    public final void unbind() {
        VideoWidget videoWidget = this.videoWidget;
        // Sends action 104 only while a player view is attached, then clears paused so the next
        // bind can auto-play.
        if (videoWidget.containVideoWidget()) {
            VideoCardView.this.handleAction(104, null, null);
        }
        this.paused = false;
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO_CARD;
    }

    @Override
    public final boolean isContainVideoWidget() {
        // hasMediaPlayer is the same check as containVideoWidget, so this is true only for a video
        // card that has a player view attached.
        return this.mIsVideo && this.videoWidget != null && this.videoWidget.hasMediaPlayer();
    }

    /**
     * play true is the auto-play path, skipped while paused or after the end. If a video view is
     * already attached, playback is stopped instead of starting a second one. Otherwise a
     * synthetic click starts it. play false resumes playback.
     */
    @Override
    public final void playVideo(boolean play) {
        if (this.mIsVideo) {
            if (play) {
                if (!this.paused && !this.playEnded) {
                    // A card that already holds a player has its playback stopped here instead of
                    // getting a second player.
                    if (isContainVideoWidget()) {
                        MediaPlayerManager.getInstance().stopPlayback();
                    } else if (this.videoWidget != null) {
                        this.isAutoPlaying = true;
                        // Article handling is switched off only for the length of the simulated
                        // click and switched back on right after it.
                        ChannelUtils.setArticleEnabled(false);
                        this.videoWidget.performClick();
                        ChannelUtils.setArticleEnabled(true);
                        this.isAutoPlaying = false;
                        MediaPlayerManager.getInstance();
                        // Clearing the auto-play flag afterwards means the mute icon then shows
                        // volume.png.
                        MediaPlayerManager.setVideoAutoPlay(false);
                    }
                }
            } else {
                // The false branch resumes playback and ignores paused and playEnded.
                MediaPlayerManager.getInstance().startPlayback();
            }
        }
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        boolean handled = true;
        switch (commandId) {
            // Command 4 clears paused and counts as handled, so the method returns true whatever
            // super returns.
            case 4:
                this.paused = false;
                handled = true;
                break;
            // Command 18 fills VALUE with 1 but reports itself unhandled, so the result depends on
            // super.
            case 18:
                if (params != null) {
                    params.put(ParamKeys.VALUE, 1);
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        // super.processCommand runs for every command, including those handled here; it is called
        // first, so it cannot be skipped by short-circuiting.
        if (super.processCommand(commandId, params, result) || handled) {
            return true;
        }
        return false;
    }

    @Override
    public final Article getVideoArticle() {
        return this.article;
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // Claims the touch only while a player is attached and the point lies strictly inside the
        // widget's left, right, top and bottom.
        return this.videoWidget != null && this.videoWidget.containVideoWidget() && motionEvent.getX() > this.videoWidget.getLeft() && motionEvent.getX() < this.videoWidget.getRight() && motionEvent.getY() > this.videoWidget.getTop() && motionEvent.getY() < this.videoWidget.getBottom();
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final void onThemeChanged() {
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        this.titleView.setBackgroundColor(ResTools.getColor("constant_black25"));
        // initContent calls this after playButton is created; the null check covers any call made
        // before that.
        if (this.playButton != null) {
            this.playButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_play_bg_selector.xml"));
        }
    }

    /**
     * Inner view that holds the cover image and the attached player view, and receives the
     * player's callbacks for this card.
     */
    public final class VideoWidget extends VideoPositionItem implements IVideoWidget {
        public VideoWidget(Context context) {
            super(context);
            // The cover is created here so it is the widget's first child, sized like the card for
            // loading.
            VideoCardView.this.coverImage = new NetImageWrapper(context);
            VideoCardView.this.coverImage.setImageSize(VideoCardView.cardWidth, VideoCardView.cardHeight);
            addView(VideoCardView.this.coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            VideoCardView.this.muteButton.setOnClickListener(new MuteClickListener(this));
        }

        VideoCardView getCardView() {
            return VideoCardView.this;
        }

        // The attached video view is tagged with id 6666.
        @Override
        public final boolean containVideoWidget() {
            return findViewById(6666) != null;
        }

        @Override
        public final void attachVideo(View view) {
            if (view != null) {
                view.setId(6666);
                // The video view is inserted at getChildCount() - 2, so the children after that
                // index draw above it.
                addView(view, getChildCount() - 2, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                VideoCardView.this.playButton.setVisibility(View.GONE);
                VideoCardView.this.durationView.setVisibility(View.GONE);
                // Actions 130 and 131 are sent as a pair, on attach and on reset.
                VideoCardView.this.handleAction(130, null, null);
                VideoCardView.this.muteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void resetVideo() {
            // resetVideo does nothing for plain items, whose overlays stay hidden.
            if (VideoCardView.this.mIsVideo) {
                VideoCardView.this.playButton.setVisibility(View.VISIBLE);
                VideoCardView.this.durationView.setVisibility(View.VISIBLE);
                VideoCardView.this.handleAction(131, null, null);
                VideoCardView.this.muteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public final void share() {
        }

        @Override
        public final boolean hasMediaPlayer() {
            return containVideoWidget();
        }

        @Override
        public final void handleVideoEvent(int event, Object data) {
            if (event == MediaPlayerManager.EVENT_PLAYER_OBSERVER) {
                if (containVideoWidget()) {
                    // data must be a Boolean here; true hides the mute button and false shows it.
                    if ((Boolean) data) {
                        VideoCardView.this.muteButton.setVisibility(View.GONE);
                    } else {
                        VideoCardView.this.muteButton.setVisibility(View.VISIBLE);
                        if (VideoCardView.this.muteButton != null) {
                            MediaPlayerManager.getInstance();
                            // The icon follows the global auto-play flag, the same rule
                            // MuteClickListener applies.
                            VideoCardView.this.muteButton.setImageDrawable(CustomizedUiUtils.getDyeDrawable(MediaPlayerManager.isVideoAutoPlay() ? "volume_silent.png" : "volume.png", "constant_white"));
                            VideoCardView.this.muteButton.setAlpha(0.5f);
                        }
                    }
                }
            } else if (event == MediaPlayerManager.EVENT_COMPLETION) {
                // Setting playEnded stops playVideo(true) from starting this card again.
                VideoCardView.this.playEnded = true;
                // Action 406 is sent only while the widget is still attached to a parent, with the
                // card's bound position.
                if (getParent() != null) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.POSITION, getPosition());
                    VideoCardView.this.observer.handleAction(406, params, null);
                    params.recycle();
                }
            }
        }

        @Override
        public final int getVideoTop() {
            return getTop();
        }

        @Override
        public final int getVideoBottom() {
            return getBottom();
        }

        @Override
        public final int getPosition() {
            return VideoCardView.this.position;
        }
    }
}
