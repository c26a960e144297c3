/*
 * Shows a humorous video article as a feed card: VideoContainer holds the cover image, play button
 * and volume icon and sits inside the HumorousCardContent bottom bar with its title. The media
 * layer plays a video by attaching a view into VideoContainer through IVideoOperator; that view
 * carries id 6666, and its presence is what isContainVideoWidget reports. processCommand turns
 * list scroll commands into actions 108 and 109 based on where the video lies inside the parent.
 * pendingAutoPlay records some scroll-aways so playVideo(true) can run once the video is fully
 * back. Action 104 goes out on unbind, detach or rebinding to another tag, 130 on attach and 131
 * on reset.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.IVideoOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.video.IVideo;
import com.uc.util.base.device.HardwareUtil;

public final class HumorousVideoCard extends BaseHumorousCard implements TabPager.ScrollableChildView, IVideo {
    /**
     * Source tag of the bound article; when it matches MediaPlayerManager's sourceTag the player
     * is working on this card.
     */
    private String articleId = "";
    private NetImageWrapper coverImage;
    /**
     * Left and right padding, subtracted twice from the device width to size the video.
     */
    private int horizontalPadding;
    /**
     * True only while playVideo triggers the container click itself.
     */
    boolean performingClick;
    private ImageView playButton;
    /**
     * Set by the completion event and cleared by bind; while true, playVideo(true) does nothing.
     */
    boolean videoCompleted;
    VideoContainer videoContainer;
    private ImageView volumeIcon;
    long lastTime;
    /**
     * Set when scrolling hides the video while getCurrentPosition() is 1; cleared by bind, unbind,
     * command 4 and the resume in command 1.
     */
    private boolean pendingAutoPlay;

    public HumorousVideoCard(Context context) {
        super(context);
        setDividerLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btm_divider_height), Gravity.BOTTOM));
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent event) {
        // Claims the touch only while a video is attached and the event falls strictly inside the
        // container's global visible rectangle; points on its edge do not count.
        if (this.videoContainer == null || !this.videoContainer.containVideoWidget()) {
            return false;
        }
        Rect rect = new Rect();
        this.videoContainer.getGlobalVisibleRect(rect);
        return event.getX() > rect.left && event.getX() < rect.right && event.getY() > rect.top && event.getY() < rect.bottom;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (this.playButton != null) {
            this.playButton.setImageDrawable(ResTools.getDrawableSmart("infoflow_play_bg_selector.xml"));
        }
        refreshVolumeIcon();
        // coverImage and bottomBar exist only after initContent, so theme changes must not arrive
        // before it.
        this.coverImage.onThemeChange();
        this.bottomBar.onThemeChange();
    }

    final void refreshVolumeIcon() {
        if (this.volumeIcon != null) {
            ImageView imageView = this.volumeIcon;
            MediaPlayerManager.getInstance();
            // Shows the silent icon when auto-play is on and the volume icon otherwise, dyed white
            // and drawn at half opacity.
            imageView.setImageDrawable(CustomizedUiUtils.getDyeDrawable(MediaPlayerManager.isVideoAutoPlay() ? "volume_silent.png" : "volume.png", "constant_white"));
            this.volumeIcon.setAlpha(0.5f);
        }
    }

    @Override
    public final boolean processCommand(int command, Params arg1, Params arg2) {
        View parent;
        switch (command) {
            case 1:
                // Only scroll state 0 is handled; any other state is consumed with no effect.
                if (((Integer) arg1.get(ParamKeys.KEY_SCROLL_STATE)).intValue() != 0) {
                    return true;
                }
                if (getVideoView() != null) {
                    // Nothing happens unless a video view exists and the player's sourceTag
                    // matches this card's.
                    if (this.articleId.equals(MediaPlayerManager.getInstance().sourceTag)) {
                        parent = (View) getParent();
                        if (parent == null) {
                            if (isContainVideoWidget()) {
                                Params actionParams = Params.obtain();
                                actionParams.put(ParamKeys.KEY_ARTICLE_ID, this.cardData.getId());
                                handleAction(108, null, null);
                                actionParams.recycle();
                            }
                        } else {
                            int top = getTop() + getVideoView().getTop();
                            int bottom = getTop() + getVideoView().getBottom();
                            int height = parent.getHeight();
                            // Action 109 fires when either edge lies strictly inside the parent:
                            // top -50, bottom 250 and height 800 qualify through the bottom edge.
                            if ((top > 0 && top < height) || (bottom > 0 && bottom < height)) {
                                handleAction(109, null, null);
                            }
                        }
                        if (isContainVideoWidget()) {
                            // Resuming requires a parent: with none, parentHeight is 0 and bottom2
                            // cannot be both above 0 and below 0. pendingAutoPlay is cleared first
                            // because playVideo(true) ignores calls while it is set.
                            if (this.pendingAutoPlay) {
                                int top2 = getTop() + getVideoView().getTop();
                                int bottom2 = getTop() + getVideoView().getBottom();
                                int parentHeight = parent == null ? 0 : parent.getHeight();
                                // Resume only once the video is fully back in view
                                if (top2 >= 0 && top2 <= parentHeight && bottom2 > 0 && bottom2 < parentHeight) {
                                    this.pendingAutoPlay = false;
                                    playVideo(true);
                                }
                            }
                        }
                        return true;
                    }
                }
                return true;
            case 2:
                parent = (View) getParent();
                if (parent == null || getVideoView() == null || this.cardData == null) {
                    return true;
                }
                if (this.articleId.equals(MediaPlayerManager.getInstance().sourceTag)) {
                    int top3 = getTop() + getVideoView().getTop();
                    int bottom3 = getTop() + getVideoView().getBottom();
                    // Example: a 500 px video gives a threshold of 400; in a 1000 px parent, a top
                    // at 700 gives 1100, past the height, so 108 is sent.
                    int hiddenThreshold = (getVideoView().getBottom() - getVideoView().getTop()) * 4 / 5;
                    int height3 = parent.getHeight();
                    if (isContainVideoWidget()) {
                        // Stop once 4/5 of the video has scrolled out of view
                        if (top3 + hiddenThreshold > height3 || bottom3 - hiddenThreshold < 0) {
                            if (MediaPlayerManager.getInstance().getCurrentPosition() == 1) {
                                this.pendingAutoPlay = true;
                            }
                            handleAction(108, null, null);
                        }
                        return true;
                    }
                    // With no video attached, 109 is sent when the video straddles the parent's
                    // top edge or its bottom edge.
                    if ((top3 < 0 && bottom3 > 0) || (top3 < height3 && bottom3 > height3)) {
                        handleAction(109, null, null);
                    }
                    return true;
                }
                return true;
            case 4:
                // Command 4 drops any pending resume.
                this.pendingAutoPlay = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns VideoContainer's parent; processCommand adds its top and bottom to the card's top
     * and compares them with the parent height. Null until the container has been added.
     */
    private View getVideoView() {
        if (this.videoContainer == null || this.videoContainer.getParent() == null) {
            return null;
        }
        return (View) this.videoContainer.getParent();
    }

    @Override
    public final void initContent(Context context) {
        // Building VideoContainer also creates coverImage, playButton and volumeIcon, which bind,
        // onThemeChanged and the player callbacks dereference afterwards.
        this.bottomBar = new HumorousCardContent(context, this);
        HumorousCardTitle humorousCardTitle = this.bottomBar.titleView.titleBar;
        humorousCardTitle.avatarView.setImageDrawable(ResTools.getDrawableSmart("xiaojian_avatar.png"));
        humorousCardTitle.nameView.setText(ResTools.getUCString(R.string.qiqu_xiaojian_name));
        this.horizontalPadding = (int) ResTools.getDimen(R.dimen.infoflow_humorous_card_left_right_padding);
        this.videoContainer = new VideoContainer(context);
        this.bottomBar.addContent(this.videoContainer);
        addView(this.bottomBar);
        this.enabled = false;
    }

    @Override
    public final void bind(int position, ChannelArticle cardData) {
        // Only an Article whose card type is HUMOROUS_VIDEO_CARD is accepted; anything else
        // reaches the RuntimeException at the end.
        boolean isValid;
        if (!(cardData instanceof Article)) {
            isValid = false;
        } else if (CardType.HUMOROUS_VIDEO_CARD == cardData.getCardType()) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (isValid) {
            String tag = ((Article) cardData).getSourceTag();
            // When the new tag is non-empty, differs from the current one and a video is still
            // attached, action 104 is sent before articleId changes.
            if (!(TextUtils.isEmpty(tag) || this.articleId.equals(tag) || !this.videoContainer.containVideoWidget())) {
                handleAction(104, null, null);
            }
            this.articleId = tag;
            Article article = (Article) cardData;
            ImageInfo imageInfo = Article.pickCoverImage(article.getImages());
            // A missing cover, or one without a positive size, clears the image and leaves the
            // container's size as it was.
            if (imageInfo == null || imageInfo.width <= 0 || imageInfo.height <= 0) {
                this.coverImage.setImageUrl(null);
            } else {
                int deviceWidth = HardwareUtil.getDeviceWidth() - (this.horizontalPadding * 2);
                // Height is 9/16 of the width: a device width of 1080 with padding 30 gives 1020
                // by 573, the fraction truncated.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deviceWidth, (int) (deviceWidth * 0.5625f));
                this.videoContainer.setLayoutParams(layoutParams);
                this.coverImage.setImageSize(deviceWidth, layoutParams.height);
                this.coverImage.setImageUrl(imageInfo.url);
            }
            this.bottomBar.bindArticle(article);
            this.videoContainer.setOnClickListener(new ArticleClickListener(this));
            // Per-article playback state is reset so a reused card starts with no pending resume,
            // not completed, and the volume icon hidden.
            this.pendingAutoPlay = false;
            this.volumeIcon.setVisibility(View.GONE);
            this.videoCompleted = false;
            return;
        }
        throw new RuntimeException("Invalid card data. DataType:" + cardData.getCardType() + " CardType:" + CardType.HUMOROUS_VIDEO_CARD);
    }

    @Override
    public final void unbind() {
        // Unbinding sends 104 if a video is attached and drops any pending resume.
        if (this.videoContainer.containVideoWidget()) {
            handleAction(104, null, null);
        }
        this.pendingAutoPlay = false;
    }

    @Override
    public final int getCardType() {
        return CardType.HUMOROUS_VIDEO_CARD;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching sends the same 104 but, unlike unbind, keeps pendingAutoPlay.
        if (this.videoContainer.containVideoWidget()) {
            handleAction(104, null, null);
        }
    }

    @Override
    public final boolean isContainVideoWidget() {
        return this.videoContainer != null && this.videoContainer.hasMediaPlayer();
    }

    @Override
    public final void playVideo(boolean isAutoPlay) {
        // Auto-play is skipped while a resume is pending or the video has completed. With a video
        // attached it calls stopPlayback; otherwise it clicks the container itself, with articles
        // disabled through ChannelUtils and performingClick raised only for that click. Manual
        // play calls startPlayback.
        if (isAutoPlay) {
            if (!this.pendingAutoPlay && !this.videoCompleted) {
                if (isContainVideoWidget()) {
                    MediaPlayerManager.getInstance().stopPlayback();
                } else if (this.videoContainer != null) {
                    this.performingClick = true;
                    ChannelUtils.setArticleEnabled(false);
                    this.videoContainer.performClick();
                    ChannelUtils.setArticleEnabled(true);
                    this.performingClick = false;
                }
            }
        } else {
            MediaPlayerManager.getInstance().startPlayback();
        }
    }

    /**
     * Stacks the cover image, play button and volume icon in that order; the last two must stay
     * the top two children for attachVideo's insert index.
     */
    final class VideoContainer extends FrameLayout implements IVideoOperator {
        final HumorousVideoCard card = HumorousVideoCard.this;

        public VideoContainer(Context context) {
            super(context);
            HumorousVideoCard.this.coverImage = new NetImageWrapper(context);
            addView(HumorousVideoCard.this.coverImage);
            HumorousVideoCard.this.playButton = new ImageView(context);
            int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_video_play_btn_size);
            addView(HumorousVideoCard.this.playButton, new FrameLayout.LayoutParams(dimen, dimen, Gravity.CENTER));
            HumorousVideoCard.this.volumeIcon = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(32.0f), ResTools.dpToPxI(32.0f));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.setMargins(0, 0, ResTools.dpToPxI(6.0f), ResTools.dpToPxI(6.0f));
            addView(HumorousVideoCard.this.volumeIcon, layoutParams);
            HumorousVideoCard.this.volumeIcon.setOnClickListener(new MediaToggleClickListener(this));
        }

        // The attached video view carries the id 6666
        public final boolean containVideoWidget() {
            return findViewById(6666) != null;
        }

        @Override
        public final void attachVideo(View view) {
            if (view != null) {
                view.setId(6666);
                // Index childCount - 2 places the video under the play button and volume icon:
                // with cover, play and volume present it goes in at 1.
                addView(view, getChildCount() - 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                HumorousVideoCard.this.playButton.setVisibility(View.GONE);
                HumorousVideoCard.this.handleAction(130, null, null);
                HumorousVideoCard.this.volumeIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Restores the play button and hides the volume icon; the attached video view is not
         * removed here.
         */
        @Override
        public final void resetVideo() {
            HumorousVideoCard.this.playButton.setVisibility(View.VISIBLE);
            HumorousVideoCard.this.handleAction(131, null, null);
            HumorousVideoCard.this.volumeIcon.setVisibility(View.GONE);
        }

        @Override
        public final void share() {
        }

        @Override
        public final boolean hasMediaPlayer() {
            return containVideoWidget();
        }

        @Override
        public final void handleVideoEvent(int stateCmd, Object data) {
            // Player observer data is a Boolean: true hides the volume icon, false shows and
            // refreshes it, and both apply only while a video is attached. Completion sets
            // videoCompleted, which blocks auto-play until the next bind.
            if (stateCmd == MediaPlayerManager.EVENT_PLAYER_OBSERVER) {
                if (containVideoWidget()) {
                    if ((Boolean) data) {
                        HumorousVideoCard.this.volumeIcon.setVisibility(View.GONE);
                    } else {
                        HumorousVideoCard.this.volumeIcon.setVisibility(View.VISIBLE);
                        HumorousVideoCard.this.refreshVolumeIcon();
                    }
                }
            } else if (stateCmd == MediaPlayerManager.EVENT_COMPLETION) {
                HumorousVideoCard.this.videoCompleted = true;
            }
        }
    }
}
