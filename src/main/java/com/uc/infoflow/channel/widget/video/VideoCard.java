/*
 * Shows a video article in the feed as a card with a title, an inline video widget under an
 * overlay, a summary bar and an optional footer. The footer leads to the video tab and is built
 * only when a server parameter enables it. bind resets the widget, listeners and per-article flags
 * and stores the article id, which is compared with VideoPlayManager's playing id to tell whether
 * this card owns the current video. processCommand reacts to scroll commands: it dispatches
 * actions when the video scrolls mostly off screen or back into view, and it resumes a pending
 * video once it is fully visible. Playback goes through action codes passed to the base card and
 * through the shared MediaPlayerManager.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification2;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.BottomBarView;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.device.HardwareUtil;

public final class VideoCard extends AbstractInfoFlowCard implements View.OnClickListener, TabPager.ScrollableChildView, IVideo {
    private boolean isTitleGray;
    private LinearLayout cardContainer;
    private boolean isLockedCard;
    private View dividerView;
    private LinearLayout footerLayout;
    private TextView footerText;
    private ImageView footerArrow;
    private CardTitleView titleView;
    VideoWidget videoWidget;
    long lastPlayTime;
    /**
     * Set when the video scrolls away while the player state is 1. While it is set,
     * playVideo(true) returns early. bind, unbind and command 4 clear it.
     */
    private boolean pendingAutoPlay;
    /**
     * Set by action 406 and cleared only by bind. While it is true, playVideo(true) does nothing.
     */
    boolean isCommentShowing;
    VideoOverlayView overlayView;
    private BottomBarView infoLayout;
    /**
     * Never null after bind, which stores getNotNullString of the article id. processCommand
     * compares it with the playing article id, and the overlay receives a copy.
     */
    String articleId = "";

    public VideoCard(Context context) {
        super(context);
        // notify handles only this notification id. Every other id goes to the base class alone.
        NotificationCenter.getInstance().register(this, NotificationIds.VIDEO_INTERRUPT);
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // Claims the touch only when the widget holds a player and the point lies strictly inside
        // the widget's visible rectangle; points on the border do not count.
        if (videoWidget != null && videoWidget.containVideoWidget()) {
            Rect rect = new Rect();
            videoWidget.getGlobalVisibleRect(rect);
            if (motionEvent.getX() > ((float) rect.left) && motionEvent.getX() < ((float) rect.right) && motionEvent.getY() > ((float) rect.top) && motionEvent.getY() < ((float) rect.bottom)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean processCommand(int command, Params params, Params result) {
        switch (command) {
            case 1:
                // Command 1 acts only when the scroll state is 0. Any other state still returns
                // true, so the command counts as handled.
                if (((Integer) params.get(ParamKeys.KEY_SCROLL_STATE)).intValue() != 0) {
                    return true;
                }
                if (articleId.equals(VideoPlayManager.getInstance().getPlayingArticleId())) {
                    View parent = (View) getParent();
                    // Without a parent the card cannot be measured against a viewport, so it only
                    // dispatches action 108, and only if a player is attached.
                    if (parent == null) {
                        if (isContainVideoWidget()) {
                            Params idParams = Params.obtain();
                            idParams.put(ParamKeys.KEY_ID, cardData.getId());
                            handleAction(108, null, null);
                            idParams.recycle();
                        }
                    } else {
                        int videoTop = getTop() + videoWidget.getVideoTop();
                        int videoBottom = getTop() + videoWidget.getVideoBottom();
                        int parentHeight = parent.getHeight();
                        // Action 109 goes out when the top or the bottom edge of the video lies
                        // strictly inside the parent's height.
                        if ((videoTop > 0 && videoTop < parentHeight) || (videoBottom > 0 && videoBottom < parentHeight)) {
                            handleAction(109, null, null);
                        }
                    }
                    // resume a video that was stopped by scrolling once it is fully visible again
                    if (isContainVideoWidget() && pendingAutoPlay) {
                        int videoTop = getTop() + videoWidget.getVideoTop();
                        int videoBottom = getTop() + videoWidget.getVideoBottom();
                        // With no parent the height is 0, so the fully-visible test below can
                        // never pass and the resume stays pending.
                        int parentHeight = parent == null ? 0 : parent.getHeight();
                        // For a 900 px parent, a video spanning 100 to 600 passes the test. One
                        // spanning 100 to 950 does not.
                        if (videoTop >= 0 && videoTop <= parentHeight && videoBottom > 0 && videoBottom < parentHeight) {
                            // The flag is cleared before playVideo is called, because playVideo
                            // returns early while it is set.
                            pendingAutoPlay = false;
                            playVideo(true);
                        }
                    }
                }
                return true;
            case 2: {
                View parent = (View) getParent();
                if (parent != null && videoWidget != null && cardData != null) {
                    if (articleId.equals(VideoPlayManager.getInstance().getPlayingArticleId())) {
                        int videoTop = getTop() + videoWidget.getVideoTop();
                        int videoBottom = getTop() + videoWidget.getVideoBottom();
                        // the video counts as scrolled away once 4/5 of it is off screen
                        int threshold = (videoWidget.getVideoBottom() - videoWidget.getVideoTop()) * 4 / 5;
                        int parentHeight = parent.getHeight();
                        if (isContainVideoWidget()) {
                            if (videoTop + threshold > parentHeight || videoBottom - threshold < 0) {
                                // Only player state 1 marks the video for a later resume. Action
                                // 108 is dispatched in every case.
                                if (MediaPlayerManager.getInstance().getPlayState() == 1) {
                                    pendingAutoPlay = true;
                                }
                                handleAction(108, null, null);
                            }
                        } else if ((videoTop < 0 && videoBottom > 0) || (videoTop < parentHeight && videoBottom > parentHeight)) {
                            handleAction(109, null, null);
                        }
                    }
                }
                return true;
            }
            case 4:
                pendingAutoPlay = false;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        super.notify(notification);
        if (NotificationIds.VIDEO_INTERRUPT == notification.id) {
            Params result = Params.obtain();
            handleAction(129, null, result);
            // The handler of action 129 must put a Boolean under KEY_VISIBLE, or the unboxing
            // throws. Action 104 follows only when that value is true and the widget holds a
            // player.
            if ((Boolean) result.get(ParamKeys.KEY_VISIBLE) && videoWidget.containVideoWidget()) {
                handleAction(104, null, null);
            }
            result.recycle();
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (videoWidget != null) {
            videoWidget.onThemeChanged();
            videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        }
        this.titleView.setTextColor(ResTools.getColor(this.isTitleGray ? "default_gray75" : "default_grayblue"));
        if (infoLayout != null) {
            infoLayout.onThemeChanged();
        }
        if (overlayView != null) {
            overlayView.onThemeChange();
        }
        // footerText exists only when initContent built the footer, so this single check also
        // covers the arrow and the divider.
        if (footerText != null) {
            footerText.setTextColor(ResTools.getColor("default_grayblue"));
            Drawable drawable = ResTools.getDrawable("infoflow_special_footer_enter.png");
            footerArrow.setImageDrawable(drawable);
            dividerView.setBackgroundColor(ResTools.getColor("default_gray10"));
        }
        // Runs after the colours above, so a locked card's views stay hidden and its divider keeps
        // the video divider colour rather than the themed one.
        hideVideoViews();
    }

    @Override
    public final void initContent(Context context) {
        // The same padding sets the container's sides and top and the bottom margins of both the
        // title and the summary bar.
        int padding = (int) ResTools.getDimen(R.dimen.infoflow_three_image_padding_bottom);
        this.cardContainer = new LinearLayout(context);
        this.cardContainer.setPadding(padding, padding, padding, 0);
        this.cardContainer.setOrientation(LinearLayout.VERTICAL);
        addView(this.cardContainer);
        this.titleView = new CardTitleView(context);
        this.titleView.setMaxLines(2);
        this.titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = padding;
        this.cardContainer.addView(this.titleView, layoutParams);
        FrameLayout frameLayout = new FrameLayout(getContext());
        this.videoWidget = new VideoWidget(getContext(), this, 1);
        // An unmuted card shows no volume button.
        this.videoWidget.showVolumeButton = false;
        this.videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        frameLayout.addView(this.videoWidget);
        this.overlayView = new VideoOverlayView(getContext(), this);
        frameLayout.addView(this.overlayView);
        this.cardContainer.addView(frameLayout);
        this.infoLayout = new WrappedContainer(this, context);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_10);
        layoutParams.bottomMargin = padding;
        layoutParams.gravity = Gravity.BOTTOM;
        this.cardContainer.addView(this.infoLayout, layoutParams);
        // The divider, the footer and the tab-switch report exist only when the parameter equals
        // "1". Otherwise dividerView, footerLayout, footerText and footerArrow stay null, and
        // later null checks rely on that.
        if ("1".equals(UcParamService.getInstance().getUcParam("lead_to_videotab_card"))) {
            this.dividerView = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            this.cardContainer.addView(this.dividerView, layoutParams2);
            int footerPadding = (int) ResTools.getDimen(R.dimen.infoflow_common_dimen_8);
            this.footerLayout = new LinearLayout(getContext());
            this.footerLayout.setPadding(0, footerPadding, 0, footerPadding);
            this.footerLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.footerLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            this.footerText = new TextView(context);
            this.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_special_foot_text_size));
            this.footerText.setSingleLine();
            this.footerText.setEllipsize(TextUtils.TruncateAt.END);
            // Style 2 is Typeface.ITALIC.
            this.footerText.setTypeface(this.footerText.getTypeface(), 2);
            this.footerText.setText(ResTools.getUCString(R.string.operation_video_ext_text));
            layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            layoutParams2.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_separator_logo_padding);
            this.footerLayout.addView(this.footerText, layoutParams2);
            this.footerArrow = new ImageView(getContext());
            layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            this.footerLayout.addView(this.footerArrow, layoutParams2);
            this.footerLayout.setOnClickListener(this);
            layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.RIGHT;
            this.cardContainer.addView(this.footerLayout, layoutParams2);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportVideoTabSwitch("0");
        }
        setOnClickListener(new ImmerseToolClickListener(this));
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean valid = true;
        // Anything other than a non-null VIDEO article with an existing widget ends in the
        // RuntimeException at the end of this method.
        if (videoWidget == null || (channelArticle == null || CardType.VIDEO != channelArticle.getDataType())) {
            valid = false;
        }
        if (valid) {
            String articleId = ((Article) channelArticle).getArticleId();
            // Old playback is torn down only when the new id is non-empty and differs from the
            // stored one. Rebinding the same article keeps the player, the cover and the play
            // button as they are.
            if (!(TextUtils.isEmpty(articleId) || this.articleId.equals(articleId))) {
                if (videoWidget.containVideoWidget()) {
                    handleAction(104, null, null);
                }
                this.overlayView.resetCover();
                videoWidget.setPlayButtonVisible(true);
            }
            this.articleId = DeprecatedUtils.getNotNullString(articleId);
            // Example: a 1080 px device with a 30 px margin gives a width of 1020 and a height of
            // 573, because 1020 * 0.5625 = 573.75 is truncated.
            int videoWidth = HardwareUtil.getDeviceWidth() - (ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2);
            // 16:9 video area
            videoWidget.bind((Article) channelArticle, videoWidth, (int) (((float) videoWidth) * 0.5625f), position);
            videoWidget.reset();
            // The play listener gets the playable flag for both of its booleans. A playable
            // article also gets a plain click listener with both flags false and an unclickable
            // cover. A non-playable one has no widget listener and a clickable cover instead.
            boolean isPlayableArticle = ChannelUtils.isPlayableArticle((Article) channelArticle, false);
            videoWidget.setOnPlayClickListener(createClickListener(((Article) channelArticle).getLink(), ((Article) channelArticle).getDetail().title, isPlayableArticle, isPlayableArticle));
            if (isPlayableArticle) {
                videoWidget.setOnClickListener(createClickListener(((Article) channelArticle).getLink(), ((Article) channelArticle).getDetail().title, false, false));
                videoWidget.setCoverClickable(false);
            } else {
                videoWidget.setOnClickListener(null);
                videoWidget.setCoverClickable(true);
            }
            videoWidget.isBound = true;
            this.overlayView.articleId = this.articleId;
            this.overlayView.setVisibility(View.GONE);
            // An article whose videoTime counts as played locks the card. Its title, summary and
            // footer are hidden, and the title text and summary are not rebound.
            if (ChannelModel.getInstance().hasPlayed(((Article) channelArticle).videoTime)) {
                videoWidget.setPlayed(true);
                this.isLockedCard = true;
                hideVideoViews();
                this.overlayView.isCoverLocked = false;
            } else {
                this.isLockedCard = false;
                this.isTitleGray = ((Article) channelArticle).isGrayTitle();
                this.titleView.setTextColor(ResTools.getColor(this.isTitleGray ? "default_gray75" : "default_grayblue"));
                this.titleView.setText(((Article) channelArticle).getDetail().title);
                videoWidget.setPlayed(false);
                this.infoLayout.bindSummary(ArticleSummary.fromArticle((Article) channelArticle));
                this.infoLayout.itemClickListener = createItemClickListener(channelArticle);
            }
            // Per-article flags are reset on every bind, so a pending resume or a showing comment
            // never carries over to the next article.
            this.lastPlayTime = 0L;
            this.pendingAutoPlay = false;
            this.isCommentShowing = false;
            return;
        }
        throw new RuntimeException("Invalid card data or video widget is null. DataType:" + channelArticle.getDataType() + " CardType:" + CardType.VIDEO);
    }

    @Override
    public final void unbind() {
        // Hides the cover image and dispatches action 104 if a player is attached. It then
        // restores the cover and the play button, so the next bind starts from the initial view
        // state.
        if (this.overlayView != null) {
            VideoOverlayView coverSaveTask = this.overlayView;
            if (coverSaveTask.coverView != null) {
                coverSaveTask.coverView.setVisibility(View.GONE);
            }
        }
        if (videoWidget.containVideoWidget()) {
            handleAction(104, null, null);
        }
        this.overlayView.resetCover();
        videoWidget.setPlayButtonVisible(true);
        this.pendingAutoPlay = false;
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO;
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        // Codes 351 and 353 are consumed here and never reach the base class. Code 406 marks the
        // comment as showing and still goes to super, as every other code does.
        switch (action) {
            case 351:
                videoWidget.performPlayClick();
                return true;
            case 353:
                if (params != null) {
                    // The Boolean under KEY_STOP is used directly as the play button's visibility.
                    videoWidget.setPlayButtonVisible(((Boolean) params.get(ParamKeys.KEY_STOP)).booleanValue());
                }
                return true;
            case 406:
                this.isCommentShowing = true;
                break;
        }
        return super.handleAction(action, params, result);
    }

    private View.OnClickListener createClickListener(String link, String title, boolean isPlayable, boolean isVideoView) {
        return new VideoClickListener(this, link, title, isPlayable, isVideoView);
    }

    @Override
    public final void onClick(View view) {
        // Only the footer uses this listener. It sends action 352 to the observer rather than to
        // this card's handleAction, then reports the click.
        if (view.equals(this.footerLayout)) {
            this.observer.handleAction(352, null, null);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportVideoTabClick("0");
        }
    }

    final void hideVideoViews() {
        // Acts only on a locked card. For an unlocked card the method leaves every view as it is.
        if (this.isLockedCard) {
            this.titleView.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            if (this.footerLayout != null) {
                this.footerLayout.setVisibility(View.GONE);
            }
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
                this.dividerView.setBackgroundColor(ResTools.getColor("infoflow_list_video_divider_color"));
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While resumeAfterShare is set, detaching from the window does not dispatch action 104.
        if (videoWidget.containVideoWidget() && !MediaPlayerManager.getInstance().resumeAfterShare) {
            handleAction(104, null, null);
        }
    }

    @Override
    public final boolean isContainVideoWidget() {
        return videoWidget != null && videoWidget.hasMediaPlayer();
    }

    @Override
    public final void playVideo(boolean play) {
        if (play) {
            // A play request is ignored while a resume is pending, while a comment is showing, or
            // while the overlay is visible with its cover showing.
            if (this.pendingAutoPlay || this.isCommentShowing || (this.overlayView != null && this.overlayView.coverShowing && this.overlayView.getVisibility() == View.VISIBLE)) {
                return;
            }
            // With a player attached, playback resumes through the shared manager. Otherwise a
            // play click is simulated, with ChannelUtils.setArticleEnabled switched off for the
            // click and back on afterwards.
            if (isContainVideoWidget()) {
                MediaPlayerManager.getInstance().startPlayback();
            } else if (videoWidget != null) {
                ChannelUtils.setArticleEnabled(false);
                videoWidget.performPlayClick();
                ChannelUtils.setArticleEnabled(true);
            }
        } else {
            // A false request pauses the shared player without checking which article it is
            // playing.
            MediaPlayerManager.getInstance().pausePlayback();
        }
    }
}
