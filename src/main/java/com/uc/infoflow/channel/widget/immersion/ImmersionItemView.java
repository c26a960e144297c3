/*
 * Binds one article to an immersion video card and decides which card plays as the list scrolls.
 * bind fills the InfoFlowImmersionWidget with the title, comment count, author bar, a 16:9 cover
 * and click listeners. When this card is the playing one for the current source article, bind also
 * hands the widget to the media player. After that, play-status notifications and processCommand
 * drive the widget's card state, but only while cardIndex equals playingIndex. Scroll commands
 * compare the card's top with its previous top and ask the observer, through action 393, to move
 * playback forward or back. Losing focus masks the card and drops its video view.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.AbsIntervalOnClickListener;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class ImmersionItemView extends AbstractInfoFlowCard implements IObserver {
    /**
     * Compared with sourceId in bind to decide whether this card's widget becomes the media
     * player's video operator.
     */
    private String articleId;
    /**
     * Position in the list, -1 until the first bind.
     */
    int cardIndex;
    UserInfo weMediaInfo;
    /**
     * List index of the card that acts as the reference for scroll decisions; only the card whose
     * cardIndex matches it reacts to scroll command 2.
     */
    private int anchorIndex;
    /**
     * This card's top at the previous scroll decision; it is reset to 0 whenever the anchor
     * changes, so the next compare starts fresh.
     */
    private int lastTop;
    boolean loveState;
    /**
     * Index of the card that currently owns playback; isActive compares cardIndex with it.
     */
    private int playingIndex;
    private String mTitle;
    /**
     * Id of the article that is playing, compared with articleId.
     */
    private String sourceId;
    public InfoFlowImmersionWidget widget;

    // Stops playback and opens the we-media homepage of the card's author.
    static void openWeMediaHomepage(ImmersionItemView itemView) {
        UserInfo weMediaInfo = itemView.weMediaInfo;
        if (weMediaInfo != null) {
            // Stop reason 2 also resets the bound video operator.
            MediaPlayerManager.getInstance().stopVideo(2);
            UserInfo userInfoCopy = weMediaInfo.copy();
            MessageSender.getInstance().sendMessage(MsgIds.OPEN_OR_FOLLOW_WEMEDIA, 0, 0, userInfoCopy);
        }
    }

    /**
     * Registering here is what lets notify receive PLAY_STATUS_CHANGED for the life of the view.
     */
    public ImmersionItemView(Context context) {
        super(context);
        this.cardIndex = -1;
        this.anchorIndex = 0;
        this.articleId = "";
        this.sourceId = "";
        this.lastTop = 0;
        this.playingIndex = 0;
        NotificationCenter.getInstance().register(this, NotificationIds.PLAY_STATUS_CHANGED);
    }

    /**
     * Sets the playback context before calling bind, because bind reads playingIndex and sourceId
     * to decide on the play button listener and on switching the video operator.
     */
    public final void bindAt(int position, ChannelArticle channelArticle, boolean loveState, String sourceId, int playingIndex) {
        this.loveState = loveState;
        this.widget.setLoveState(loveState);
        this.sourceId = sourceId;
        this.playingIndex = playingIndex;
        bind(position, channelArticle);
    }

    @Override
    public final int getCardType() {
        return CardType.IMMERSION;
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        // Returns false only for command ids not listed below; every listed id reports true, even
        // when isActive blocks the state change.
        boolean handled = true;
        switch (commandId) {
            case 1:
                ((Integer) params.get(ParamKeys.SCROLL_STATE)).intValue();
                break;
            case 2:
                // Decide from the scroll position which card should take over playback.
                this.playingIndex = Params.getValue(params, ParamKeys.PLAY_INDEX, Integer.class, Integer.valueOf(0)).intValue();
                // The card state changes only for the active card, but the index and source id
                // below are stored on every card.
                if (isActive()) {
                    this.widget.setCardState(InfoFlowImmersionWidget.CardState.SHOW_ANIMATION_ING);
                }
                this.sourceId = Params.getValue(params, ParamKeys.PLAY_ARTICLE_ID, String.class, "");
                int firstVisible = Params.getValue(params, ParamKeys.FIRST_VISIBLE_POSITION, Integer.class, Integer.valueOf(0)).intValue();
                boolean isAnchor;
                // The anchor is 0 when the list is at its first item and this is card 0. Otherwise
                // the anchor is the item before the first visible one, clamped to 0. For example,
                // firstVisible 5 gives anchor 4, so only card 4 decides; card 3 with firstVisible
                // 0 gets anchor 0 and stays idle.
                if (firstVisible == 0 && this.cardIndex == firstVisible) {
                    if (this.anchorIndex != firstVisible) {
                        this.lastTop = 0;
                    }
                    this.anchorIndex = firstVisible;
                    isAnchor = true;
                } else {
                    int anchor = firstVisible - 1;
                    if (anchor < 0) {
                        anchor = 0;
                    }
                    if (anchor != this.anchorIndex) {
                        this.lastTop = 0;
                    }
                    this.anchorIndex = anchor;
                    isAnchor = this.cardIndex == this.anchorIndex;
                }
                // Only the anchor card makes a decision, and only while it is still attached to a
                // parent, since getTop is meaningless otherwise.
                if (isAnchor && getParent() != null) {
                    int current = this.playingIndex;
                    int top = getTop();
                    // An unchanged top means no movement. Playback is pulled in only if it has
                    // drifted more than one item from the first visible item: for example, playing
                    // 7 with firstVisible 3 gives a forward request from 7 to card index 3 (anchor
                    // 2 plus 1). This path leaves lastTop untouched.
                    if (this.lastTop == top) {
                        if (Math.abs(current - firstVisible) > 1) {
                            requestScroll(current, this.cardIndex + 1, true);
                        }
                        break;
                    }
                    // A smaller top than last time means the content moved up, so the list is
                    // scrolling forward.
                    if (this.lastTop > getTop()) {
                        boolean passedTopBar = false;
                        // passedTopBar turns true once the card has passed its top bar by at least a fifth
                        // of the video bottom. For example, with top bar bottom 100 and video
                        // bottom 600, passedTopBar is true from top -220 downward.
                        if (getTop() + this.widget.topBar.getBottom() < 0) {
                            passedTopBar = Math.abs(getTop()) - this.widget.topBar.getBottom() >= (this.widget.videoContainer.getBottom() * 1) / 5;
                        }
                        // Once the card is far enough past its top bar, playback moves on by one
                        // if it is at or before this card. Otherwise, if the anchor is ahead of
                        // playback, it jumps to the anchor or the one after.
                        if (passedTopBar && current <= this.cardIndex) {
                            requestScroll(current, current + 1, true);
                        } else if (this.anchorIndex > current) {
                            // The anchor keeps playback while at least two thirds of the video
                            // bottom is still below the screen top. With video bottom 600 and bar
                            // bottom 100, that means top at -300 or higher; lower than that, the
                            // target becomes anchor + 1.
                            if (getTop() + (this.widget.videoContainer.getBottom() + this.widget.topBar.getBottom()) >= (this.widget.videoContainer.getBottom() * 2) / 3) {
                                requestScroll(current, this.anchorIndex, true);
                            } else {
                                requestScroll(current, this.anchorIndex + 1, true);
                            }
                        }
                    } else {
                        // The top grew, so the list is scrolling backward and playback may need to
                        // step back.
                        boolean mostlyVisible = false;
                        // mostlyVisible is true while at least four fifths of the video height remains. For
                        // example, with video 600 and bar 100, that means top -220 or higher.
                        if (getTop() + (this.widget.videoContainer.getBottom() + this.widget.topBar.getBottom()) >= (this.widget.videoContainer.getBottom() * 4) / 5) {
                            mostlyVisible = true;
                        }
                        // While the card is mostly visible and playback sits after it, playback
                        // steps back by one. Otherwise, playback that has run more than one past
                        // the anchor is pulled back to anchor + 1; for example, anchor 2 with
                        // playing 5 targets 3.
                        if (mostlyVisible) {
                            if (current > this.cardIndex && current > 0) {
                                requestScroll(current, current - 1, false);
                            }
                        } else if (current > this.anchorIndex + 1) {
                            requestScroll(current, this.anchorIndex + 1, false);
                        }
                    }
                    // Remembered for the next scroll command, which tells direction by comparing
                    // against it.
                    this.lastTop = getTop();
                }
                break;
            case 7:
                // Commands 7 and 8 start the show and hide animation states, only on the active
                // card.
                if (isActive()) {
                    this.widget.setCardState(InfoFlowImmersionWidget.CardState.SHOW_ANIMATION_ING);
                    break;
                }
                break;
            case 8:
                if (isActive()) {
                    this.widget.setCardState(InfoFlowImmersionWidget.CardState.HIDE_ANIMATION_ING);
                    break;
                }
                break;
            case 9:
                // Commands 9, 11 and 13 reach the same pause, start and highlight states that
                // play-status notifications do.
                pauseAnimation();
                break;
            case 11:
                startAnimation();
                break;
            case 13:
                highlight();
                break;
            default:
                return false;
        }
        return handled;
    }

    @Override
    public final void initDivider() {
        // A 1px, full-width divider pinned to the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        addView(this.dividerView, layoutParams);
    }

    @Override
    public final void initContent(Context context) {
        // The widget exists only after initContent, which is why bind checks it for null.
        this.widget = new InfoFlowImmersionWidget(context, this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1px bottom margin leaves room for the 1px divider that initDivider pins to the
        // bottom.
        layoutParams.bottomMargin = 1;
        addView(this.widget, layoutParams);
    }

    @Override
    public final void setCardData(ChannelArticle channelArticle) {
        super.setCardData(channelArticle);
    }

    @Override
    public final ChannelArticle getCardData() {
        return super.getCardData();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.dividerView.setBackgroundColor(ResTools.getColor("infoflow_list_video_divider_color"));
    }

    @Override
    public final void notify(Notification2 notification2) {
        super.notify(notification2);
        if (notification2.id == NotificationIds.PLAY_STATUS_CHANGED) {
            // Playing, Paused and Completed map to start, pause and highlight; other statuses are
            // ignored, and each mapping acts only on the active card.
            if (notification2.data == MediaPlayerStateData.PlayStatus.Playing) {
                startAnimation();
            } else if (notification2.data == MediaPlayerStateData.PlayStatus.Paused) {
                pauseAnimation();
            } else if (notification2.data == MediaPlayerStateData.PlayStatus.Completed) {
                highlight();
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The divider is removed from layout while the card is hidden, so it neither shows nor
        // takes space.
        this.dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        if (params != null) {
            // Actions with params are tagged with the immersion's source type (999) before going
            // up; actions with null params pass through untagged.
            params.put(ParamKeys.SOURCE_TYPE, Integer.valueOf(999));
        }
        return super.handleAction(actionId, params, result);
    }

    private void startAnimation() {
        // Like highlight and pauseAnimation below, this only touches the widget when this card
        // owns playback, so a status from the shared player does not animate other cards.
        if (isActive()) {
            this.widget.setCardState(InfoFlowImmersionWidget.CardState.START);
        }
    }

    private void highlight() {
        if (isActive()) {
            this.widget.setCardState(InfoFlowImmersionWidget.CardState.HIGH_LIGHT);
        }
    }

    private void pauseAnimation() {
        if (isActive()) {
            this.widget.setCardState(InfoFlowImmersionWidget.CardState.PAUSE);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void onFocusChanged(boolean focus, boolean isExit) {
        super.onFocusChanged(focus, isExit);
        // On gaining focus, buttons and touch are re-enabled. If the mask is still showing and the
        // hide animator is idle, the animator starts and the card enters the show-animation state;
        // if the animator is already running, it is left alone.
        if (focus) {
            this.widget.setButtonsEnabled(true);
            this.widget.touchLayer.setEnabled(true);
            if (this.widget.maskView.getVisibility() != View.GONE && !this.widget.hideAnimator.isRunning()) {
                this.widget.hideAnimator.start();
                this.widget.setCardState(InfoFlowImmersionWidget.CardState.SHOW_ANIMATION_ING);
                return;
            }
            return;
        }
        // Cancelling first matters: Android's Animator calls onAnimationEnd on cancel, and the
        // mask alpha and visibility set next must come after any end callback.
        if (this.widget.hideAnimator.isRunning()) {
            this.widget.hideAnimator.cancel();
        }
        this.widget.touchLayer.setEnabled(false);
        this.widget.maskView.setAlpha(1.0f);
        this.widget.maskView.setVisibility(View.VISIBLE);
        // The video view is detached and forgotten so an unfocused card holds no player surface;
        // resetVideo then clears the widget's playback state.
        if (this.widget.videoView != null) {
            this.widget.videoContainer.removeView(this.widget.videoView);
            this.widget.videoView = null;
        }
        this.widget.setButtonsEnabled(false);
        this.widget.resetVideo();
        this.widget.setCardState(InfoFlowImmersionWidget.CardState.HIDE_ANIMATION_ING);
    }

    @Override
    public final boolean handleMessage(int messageId, Params ucParams, Params ucParams2) {
        switch (messageId) {
            // Message 1 answers yes by putting true under key 3 of the output params; without
            // output params it falls through and returns false.
            case 1:
                if (ucParams2 != null) {
                    ucParams2.put(3, Boolean.valueOf(true));
                    return true;
                }
                break;
            case 5:
                // Message 5 forwards the Bundle's playIndex as action 399 with PLAY_INDEX set. It
                // returns true even when no Bundle is present.
                if (ucParams != null && (ucParams.get(2) instanceof Bundle)) {
                    int playIndex = ((Bundle) ucParams.get(2)).getInt("playIndex");
                    Params params = Params.obtain();
                    params.put(ParamKeys.PLAY_INDEX, Integer.valueOf(playIndex));
                    handleAction(399, params, null);
                    params.recycle();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        boolean z = false;
        // Binding goes ahead only with a widget and Article data; any other case reaches the
        // failure report at the end.
        if (this.widget != null) {
            if (channelArticle != null && (channelArticle instanceof Article)) {
                z = true;
            }
            if (z) {
                Article article = (Article) channelArticle;
                this.cardIndex = position;
                this.mTitle = article.getContent().title;
                this.articleId = article.getId();
                String str = article.getContent().title;
                String summary = article.getDetail().summary;
                int i2 = article.getDetail().styleType;
                this.widget.titleView.setText(str);
                if (TextUtils.isEmpty(str)) {
                    this.widget.titleView.setVisibility(View.GONE);
                } else {
                    this.widget.titleView.setVisibility(View.VISIBLE);
                }
                // The top bar and background are hidden, and any pending showRunnable is removed,
                // so nothing from an earlier bind stays on screen.
                this.widget.topBar.setVisibility(View.GONE);
                this.widget.backgroundView.setVisibility(View.GONE);
                ThreadManager.removeRunnable(this.widget.showRunnable);
                this.widget.setTag(article.getId());
                int commentCount = article.getDetail().commentCount;
                // Negative counts are clamped to 0. Above 999 the view shows "999+", 0 shows the
                // string resource, and anything else shows the number. For example, -5 shows the
                // resource text and 1500 shows "999+".
                int count = commentCount < 0 ? 0 : commentCount;
                this.widget.viewState = count;
                this.widget.commentView.setVisibility(View.VISIBLE);
                if (this.widget.viewState > 999) {
                    this.widget.commentView.setText("999+");
                } else if (count == 0) {
                    this.widget.commentView.setText(ResTools.getUCString(R.string.infoflow_title_bar_comment_count_text));
                } else {
                    this.widget.commentView.setText(String.valueOf(count));
                }
                if (article.getDetail().hasWeMedia) {
                    UserInfo currentInfo;
                    String str3 = article.getDetail().weMediaId;
                    String str4 = article.getDetail().weMediaAvatarUrl;
                    String weMediaName = article.getDetail().weMediaName;
                    z = article.getDetail().weMediaVerified;
                    // In this UserInfo, name holds the we-media id, used for the role lookup, and
                    // signature holds the display name that nameView shows.
                    UserInfo userInfo = new UserInfo();
                    userInfo.name = str3;
                    userInfo.avatarUrl = str4;
                    userInfo.signature = weMediaName;
                    userInfo.verified = true;
                    // A cached user role overrides the detail's verified flag: the author counts
                    // as verified only when its follow state is 1.
                    RoleItem userRole = UserRoleCache.getInstance().getUserRole(4, str3);
                    if (userRole != null) {
                        z = userRole.followState == 1;
                    }
                    userInfo.verified = z;
                    this.weMediaInfo = userInfo;
                    // Both the follow text and the avatar and name get fresh listeners each bind,
                    // so they act on the weMediaInfo just set.
                    FollowClickListener followClickListener = new FollowClickListener(this);
                    this.widget.followText.setOnClickListener(followClickListener);
                    WeMediaClickListener weMediaClickListener = new WeMediaClickListener(this);
                    this.widget.avatarView.setOnClickListener(weMediaClickListener);
                    this.widget.nameView.setOnClickListener(weMediaClickListener);
                    currentInfo = this.weMediaInfo;
                    if (currentInfo != null) {
                        this.widget.weMediaInfo = currentInfo;
                        this.widget.topBar.setVisibility(View.VISIBLE);
                        str3 = currentInfo.avatarUrl;
                        str4 = currentInfo.signature;
                        this.widget.weMediaHelper.displayImage(str3, this.widget.avatarView, ResTools.dpToPxI(60.0f));
                        this.widget.nameView.setText(str4);
                        this.widget.updateFollowState();
                        // With an author bar, the container is pushed down by the title bar
                        // height; without one, its top margin goes back to 0.
                        this.widget.containerParams.topMargin = this.widget.titleBarHeight;
                        this.widget.mContainer.setLayoutParams(this.widget.containerParams);
                    }
                } else {
                    this.widget.topBar.setVisibility(View.GONE);
                    this.widget.containerParams.topMargin = 0;
                    this.widget.mContainer.setLayoutParams(this.widget.containerParams);
                }
                ImageInfo imageInfo = Article.applyBaseFields(article.getDetail());
                int deviceWidth = HardwareUtil.getDeviceWidth();
                // The cover and container get a 16:9 height from the device width; for example,
                // 1080 × 0.5625 = 607.5, truncated to 607. The width becomes MATCH_PARENT, and the
                // top margin set above is kept.
                int videoHeight = (int) (0.5625f * ((float) deviceWidth));
                this.widget.containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.widget.containerParams.height = videoHeight;
                this.widget.mContainer.setLayoutParams(this.widget.containerParams);
                this.widget.videoWidget.setImageSize(deviceWidth, videoHeight);
                this.widget.mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
                // With no image info, an empty URL is passed to the video widget and to
                // buildImageUrl.
                if (imageInfo == null) {
                    str = "";
                } else {
                    str = imageInfo.url;
                }
                this.widget.videoWidget.setImageUrl(str);
                String id = article.getId();
                str = article.getDetail().itemId;
                String ne2 = article.getRecoId();
                LikeClickListener likeClickListener = new LikeClickListener(this, id, str, ne2);
                this.widget.loveView.setOnClickListener(likeClickListener);
                String buildImageUrl = InfoFlowImageLoader.buildImageUrl(imageInfo == null ? "" : imageInfo.url, deviceWidth, videoHeight);
                ne2 = article.getDetail().shareUrl;
                // Sharing falls back to the article URL when the detail has no share URL.
                if (StringUtils.isEmpty(ne2)) {
                    ne2 = article.getUrl();
                }
                // The widget becomes the media player's video operator only when it has no video
                // widget yet, this card is at playingIndex, and sourceId equals this article's id.
                if (!(this.widget.containVideoWidget() || this.cardIndex != this.playingIndex || !StringUtils.equals(this.sourceId, this.articleId))) {
                    MediaPlayerManager.getInstance().switchVideoOperator(this.widget);
                }
                id = article.getContent().title;
                i2 = article.getCardType();
                ItemClickListener itemClickListener = new ItemClickListener(this, id, ne2, buildImageUrl, i2);
                this.widget.shareView.setOnClickListener(itemClickListener);
                // Only the card at playingIndex gets a play button listener; every other card's
                // listener is cleared.
                if (this.cardIndex == this.playingIndex) {
                    View.OnClickListener playButtonClickListener = new PlayButtonClickListener(this);
                    article.getExtraInfo();
                    str = article.getContent().title;
                    this.widget.setPlayButtonClickListener(playButtonClickListener);
                } else {
                    this.widget.setPlayButtonClickListener(null);
                }
                AbsIntervalOnClickListener commentClickListener = new CommentClickListener(this);
                article.getUrl();
                this.widget.commentView.setOnClickListener(commentClickListener);
                // The title listener reuses the comment listener's limiter, so clicks on either
                // view count against one limiter.
                VideoClickListener videoClickListener = new VideoClickListener(this, commentClickListener.getLimiter());
                this.widget.titleView.setOnClickListener(videoClickListener);
                Params result = Params.obtain();
                // Only card 0 asks the observer: if action 548 reports false, action 549 may
                // supply a BitmapDrawable, which is shown as the card background.
                if (this.cardIndex == 0) {
                    this.observer.handleAction(548, null, result);
                    if (result != null && result.get(ParamKeys.RESULT) instanceof Boolean) {
                        if (!((Boolean) result.get(ParamKeys.RESULT)).booleanValue()) {
                            Params result2 = Params.obtain();
                            this.observer.handleAction(549, null, result2);
                            if (result2 != null && result2.get(ParamKeys.RESULT) instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) result2.get(ParamKeys.RESULT);
                                if (bitmapDrawable != null) {
                                    this.widget.backgroundView.setImageDrawable(bitmapDrawable);
                                    this.widget.backgroundView.setVisibility(View.VISIBLE);
                                }
                            }
                            result2.recycle();
                        }
                    }
                    result.recycle();
                    return;
                }
                return;
            }
        }
        // Reached when the widget is null or the data is not an Article; the data's card type goes
        // into the failure message.
        UCAssert.fail("Invalid card data or video widget is null. DataType:" + channelArticle.getCardType() + " CardType:" + CardType.IMMERSION);
    }

    /**
     * The state changes in processCommand, notify and the three animation helpers are all gated by
     * this equality.
     */
    private boolean isActive() {
        return this.cardIndex == this.playingIndex;
    }

    @Override
    public final void unbind() {
    }

    /**
     * Asks the observer to move playback from fromIndex to targetIndex, with forward marking the direction. The params
     * are recycled right after the call, so the observer must not keep them.
     */
    private void requestScroll(int fromIndex, int targetIndex, boolean forward) {
        Params params = Params.obtain();
        params.put(ParamKeys.SCROLL_FORWARD, Boolean.valueOf(forward));
        params.put(ParamKeys.SCROLL_TARGET_INDEX, Integer.valueOf(targetIndex));
        params.put(ParamKeys.SCROLL_FROM_INDEX, Integer.valueOf(fromIndex));
        this.observer.handleAction(393, params, null);
        params.recycle();
    }
}
