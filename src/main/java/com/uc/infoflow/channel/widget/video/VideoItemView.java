/*
 * List card for a single video article of CardType.VIDEO_ITEM. bind checks the data, resets and
 * fills the VideoWidget (size, source or tags, cover, listeners, end guide texts), then matches
 * the widget against the player by comparing video ids before calling bindVideo. The end guide
 * view sits inside the widget's container and is the widget's video callback. Command 3 switches
 * the widget's layer type by window state. Detach and unbind either release the player through
 * action 104 or reschedule autoplay.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleTag;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public final class VideoItemView extends VideoItemBase {
    static long sLastPlayTime = 0;
    /**
     * Created in initContent and filled with listeners and texts on each bind.
     */
    VideoEndGuideView endCardView;
    private Article article;
    public VideoWidget videoWidget;
    /**
     * Cleared at construction, on bind, on detach and on window state 1.
     */
    boolean rendered;

    public VideoItemView(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The 1 px divider sits on the card's bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        this.dividerView.setLayoutParams(layoutParams);
        onThemeChanged();
        this.rendered = false;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.dividerView.setBackgroundColor(ResTools.getColor("infoflow_list_video_divider_color"));
        // The card itself is transparent (color 0).
        setBackgroundColor(0);
        // videoWidget stays null until initContent, so theme changes before that skip the widget.
        if (this.videoWidget != null) {
            this.videoWidget.onThemeChanged();
        }
    }

    @Override
    public final boolean processCommand(int command, Params params, Params resultParams) {
        boolean result = false;
        switch (command) {
            case 3:
                if (this.videoWidget != null) {
                    int i = -1;
                    // The window state may arrive boxed as either an Integer or a Byte. Any other
                    // type leaves it at -1 and nothing changes.
                    if (params.get(ParamKeys.STATE) instanceof Integer) {
                        i = ((Integer) params.get(ParamKeys.STATE)).intValue();
                    } else if (params.get(ParamKeys.STATE) instanceof Byte) {
                        i = ((Byte) params.get(ParamKeys.STATE)).byteValue();
                    }
                    // States 0 and 3 give the widget a hardware layer (2); states 1 and 4 remove
                    // it (0), and state 1 also clears rendered. Other non-negative states change
                    // nothing.
                    if (i >= 0) {
                        if (i == 3) {
                            this.videoWidget.setLayerType(2, null);
                        } else if (i == 4) {
                            this.videoWidget.setLayerType(0, null);
                        } else if (i == 0) {
                            this.videoWidget.setLayerType(2, null);
                        } else if (i == 1) {
                            this.videoWidget.setLayerType(0, null);
                            this.rendered = false;
                        }
                        result = true;
                        break;
                    }
                }
                result = true;
                break;
        }
        // super.processCommand runs first for every command, so VideoItemBase's scroll handling
        // still applies. Command 3 counts as handled whatever its state value.
        if (super.processCommand(command, params, resultParams) || result) {
            return true;
        }
        return false;
    }

    @Override
    public final int getVideoWidgetBottom() {
        // Requires initContent to have run, since videoWidget is null before that.
        return this.videoWidget.getVideoBottom();
    }

    @Override
    public final void initContent(Context context) {
        this.videoWidget = new VideoWidget(context, this, 0);
        addView(this.videoWidget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The video widget is the view whose place on screen decides autoplay and stop.
        this.anchorView = this.videoWidget;
        // The end guide receives the widget's video callbacks and fills the widget's container.
        this.endCardView = new VideoEndGuideView(context, this);
        VideoWidget videoWidget = this.videoWidget;
        videoWidget.videoCallback = this.endCardView;
        videoWidget.mContainer.addView(this.endCardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.useDefaultLayout = false;
    }

    @Override
    public final void bind(int position, ChannelArticle cardData) {
        // Only VIDEO_ITEM articles are accepted. A null cardData throws a NullPointerException
        // while the message is being built, not the RuntimeException.
        if (this.videoWidget == null || !(cardData != null && cardData instanceof Article && cardData.getDataType() == CardType.VIDEO_ITEM)) {
            throw new RuntimeException("Invalid card data or video widget is null. DataType:" + cardData.getDataType() + " CardType:" + CardType.VIDEO_ITEM);
        }
        // Each bind starts from a reset widget with rendered cleared.
        this.rendered = false;
        if (this.videoWidget != null) {
            this.videoWidget.reset();
        }
        // The top divider is hidden only for the card at position 0.
        this.videoWidget.setTopDividerVisible(position != 0);
        Article article = (Article) cardData;
        int deviceWidth = HardwareUtil.getDeviceWidth();
        // The video area is 16:9; for example, a 1080 px wide device gives (int)(0.5625 * 1080) =
        // 607 px.
        int videoHeight = (int) (0.5625f * deviceWidth);
        this.videoWidget.bind(article, deviceWidth, videoHeight, position, false);
        // With showSource, likeArea shows the source avatar (60 dp) and name, and the tag row
        // below is skipped.
        if (article.getExtraInfo().showSource) {
            VideoWidget videoWidget = this.videoWidget;
            if (cardData instanceof Article) {
                videoWidget.likeArea.setVisibility(View.VISIBLE);
                String sourceIconUrl = ((Article) cardData).getExtraInfo().sourceIconUrl;
                String sourceName = ((Article) cardData).getExtraInfo().sourceName;
                videoWidget.authorHolder.displayImage(sourceIconUrl, videoWidget.avatarView, ResTools.dpToPxI(60.0f));
                videoWidget.authorNameView.setText(sourceName);
            }
        }
        // Tags are built only when the list is non-empty and showSource is false.
        if (!(article.getExtraInfo().tags == null || article.getExtraInfo().tags.isEmpty() || article.getExtraInfo().showSource)) {
            VideoWidget videoWidget = this.videoWidget;
            // The old tag row is detached and the length counter and lists are cleared, so tags
            // from a previous article do not pile up.
            videoWidget.tagLength = 0;
            videoWidget.tagViews.clear();
            videoWidget.tagLayouts.clear();
            if (videoWidget.tagRow != null && (videoWidget.tagRow.getParent() instanceof ViewGroup)) {
                ((ViewGroup) videoWidget.tagRow.getParent()).removeView(videoWidget.tagRow);
            }
            videoWidget.tagRow = new LinearLayout(videoWidget.getContext());
            videoWidget.tagRow.setOrientation(LinearLayout.HORIZONTAL);
            videoWidget.tagRow.setGravity(Gravity.CENTER_VERTICAL);
            videoWidget.commentArea.addView(videoWidget.tagRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Tags are added while their text stays within 10 characters in total.
            for (ArticleTag tagItem : (List<ArticleTag>) article.getExtraInfo().tags) {
                VideoWidget tagWidget = this.videoWidget;
                String tagName = tagItem.tagName;
                String url = tagItem.url;
                VideoLinkClickListener tagClickListener = new VideoLinkClickListener(this, tagItem.tagName, url, tagItem.tagId, String.valueOf(tagItem.tagType), article);
                // Empty names are skipped. A tag that would overflow is skipped but later ones may
                // still fit: lengths 4, 7 and 3 keep 4 and 3 (total 7).
                if (!StringUtils.isEmpty(tagName) && tagName.length() + tagWidget.tagLength <= 10) {
                    tagWidget.tagLength += tagName.length();
                    TextView tagView = new TextView(tagWidget.getContext());
                    tagWidget.isDarkStyle();
                    tagView.setTextColor(ResTools.getColor("default_gray50"));
                    tagView.setPadding(ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f),
                            ResTools.dpToPxI(5.0f));
                    tagView.setText(tagName);
                    tagView.setSingleLine();
                    tagView.setGravity(Gravity.CENTER);
                    // The size is given in pixels, converted from 11 dp.
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
                    tagView.setOnClickListener(tagClickListener);
                    FrameLayout tagLayout = new FrameLayout(tagWidget.getContext());
                    tagLayout.addView(tagView);
                    // The 2 dp rounded frame uses constant_white50 in dark style and
                    // default_gray50 otherwise.
                    tagLayout.setBackgroundDrawable(CustomizedUiUtils.getRoundCornerRectDrawable(ResTools.getColor(tagWidget.isDarkStyle()
                            ? "constant_white50" : "default_gray50"), ResTools.getColor("default_white_transparent"),
                            ResTools.getColor("default_white_transparent"), ResTools.dpToPxI(2.0f)));
                    LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagParams.rightMargin = ResTools.dpToPxI(5.0f);
                    tagWidget.tagRow.addView(tagLayout, tagParams);
                    tagWidget.tagLayouts.add(tagLayout);
                    tagWidget.tagViews.add(tagView);
                }
            }
        }
        ImageInfo cardImageItem = Article.getCoverImage(article.getExtraInfo());
        // A missing cover image yields an empty url, still sized to the video area.
        String buildImageUrl = InfoFlowImageLoader.buildImageUrl(cardImageItem == null ? "" : cardImageItem.url, deviceWidth, videoHeight);
        VideoWidget titleWidget = this.videoWidget;
        String url = article.getUrl();
        String title = article.getArticleInfo().title;
        // Play clicks carry the article's url and title.
        titleWidget.setOnPlayClickListener(new PlayVideoClickListener(this, url, title));
        View.OnClickListener commentClickListener = new CommentClickListener(this);
        VideoWidget commentWidget = this.videoWidget;
        commentWidget.commentButton.setOnClickListener(commentClickListener);
        commentWidget.commentButton.setOnClickListener(commentClickListener);
        VideoWidget shareWidget = this.videoWidget;
        // The share listener is built from the cover image url and set on the more button when one
        // exists; the end guide gets a separate instance built the same way.
        shareWidget.shareListener = createClickListener(buildImageUrl);
        if (shareWidget.moreButton != null) {
            shareWidget.moreButton.setOnClickListener(shareWidget.shareListener);
        }
        this.endCardView.sourceTag = article.getVideoTag();
        this.endCardView.commentLayout.setOnClickListener(commentClickListener);
        VideoEndGuideView endCardView = this.endCardView;
        View.OnClickListener createClickListener = createClickListener(buildImageUrl);
        endCardView.shareLayout.setOnClickListener(createClickListener);
        VideoEndGuideView commentEndCard = this.endCardView;
        // The end guide's comment text has one string for articles with comments and another for
        // articles without.
        if (article.getExtraInfo().commentCount > 0) {
            commentEndCard.commentText.setText(ResTools.getUCString(R.string.video_guide_comment_shenping));
        } else {
            commentEndCard.commentText.setText(ResTools.getUCString(R.string.video_guide_comment_shafa));
        }
        this.article = (Article) cardData;
        String articleVideoId = ((Article) cardData).getVideoId();
        String currentVideoId = VideoPlayManager.getInstance().getPlayingVideoId();
        // With no playing video or no article video id, a widget that still holds the player gives
        // it up through action 104.
        if (StringUtils.isEmpty(currentVideoId) || TextUtils.isEmpty(articleVideoId)) {
            if (this.videoWidget.containVideoWidget()) {
                handleAction(104, null, null);
            }
        } else {
            int isPlaying;
            if (MediaPlayerManager.getInstance().getPlayState() == 1) {
                isPlaying = 1;
            } else {
                isPlaying = 0;
            }
            // When this article's video is the one playing, the widget takes the player via
            // switchVideoOperator if it does not already hold it. Any scheduled autoplay is
            // cancelled, and the play button is hidden while the play state is 1.
            if (currentVideoId.equals(articleVideoId)) {
                if (this.videoWidget.containVideoWidget()) {
                    ThreadManager.removeRunnable(this.autoPlayTask);
                    if (isPlaying != 0) {
                        this.videoWidget.setPlayButtonVisible(false);
                    }
                } else {
                    MediaPlayerManager.getInstance().switchVideoOperator(this.videoWidget);
                    ThreadManager.removeRunnable(this.autoPlayTask);
                    if (isPlaying != 0) {
                        this.videoWidget.setPlayButtonVisible(false);
                    }
                }
            } else if (this.videoWidget.containVideoWidget()) {
                // A different video is playing while this widget still holds the player, so it is
                // released.
                handleAction(104, null, null);
            }
        }
        // bindVideo runs last, after the player matching, and clears pendingAutoPlay.
        bindVideo(((Article) cardData).getVideoId(), cardData.getVideoTime(), position);
    }

    @Override
    public final IVideoWidget getVideoWidget() {
        return this.videoWidget;
    }

    @Override
    public final VideoPositionItem getVideoPositionItem() {
        return this.videoWidget;
    }

    /**
     * Where the card is shown: 2 in the immersive video window; set by the list hosting it.
     */
    public int mFrom;

    /**
     * Gives the player back while this card holds it.
     */
    final void releaseVideo() {
        if (this.videoWidget.containVideoWidget()) {
            handleAction(104, null, null);
        }
    }

    /**
     * A snapshot left on the widget by a window transition goes when the card is let go.
     */
    private void clearState() {
        if (this.videoWidget != null) {
            this.videoWidget.removeSnapShort();
        }
    }

    /**
     * bind passes the cover image url here.
     */
    private View.OnClickListener createClickListener(String shareChannel) {
        return new ShareClickListener(this, shareChannel);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach the player is released through action 104 unless resumeAfterShare is set or a
        // window transition is running.
        if (this.videoWidget.containVideoWidget() && !MediaPlayerManager.getInstance().resumeAfterShare && !VideoPlayManager.getInstance().isTransitionRunning()) {
            handleAction(104, null, null);
        }
        this.rendered = false;
        clearState();
    }

    @Override
    public final void unbind() {
        if (getVideoWidget() != null && getVideoWidget().hasMediaPlayer()) {
            // When the widget has a media player, autoplay is re-posted to the UI thread 200 ms
            // later; the earlier removal keeps only one post pending.
            ThreadManager.removeRunnable(this.autoPlayTask);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.autoPlayTask, 200);
        }
        this.pendingAutoPlay = false;
        clearState();
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO_ITEM;
    }

    @Override
    public final void onRtlPropertiesChanged(int i) {
        super.onRtlPropertiesChanged(i);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        // 351 presses the widget's play control and 353 toggles the play button; both are handled
        // here without reaching the superclass.
        switch (actionId) {
            case 351:
                this.videoWidget.performPlayClick();
                return true;
            case 353:
                if (params != null) {
                    // The end guide's flag: false once the clip has ended shows the play button.
                    this.videoWidget.setPlayButtonVisible(!((Boolean) params.get(ParamKeys.IS_FOREGROUND)));
                }
                return true;
            case 515:
                if (params != null) {
                    // 515 sets RESET_FLAG in params and then, like any other action, goes on to
                    // the superclass.
                    params.put(ParamKeys.RESET_FLAG, true);
                    break;
                }
                break;
        }
        return super.handleAction(actionId, params, resultParams);
    }

    /**
     * play true on a card that does not hold the player starts its clip, as the card's play does;
     * otherwise the player is resumed or paused.
     */
    @Override
    public final void playVideo(boolean play) {
        if (play && !isContainVideoWidget()) {
            this.videoWidget.performPlayClick();
        } else {
            super.playVideo(play);
        }
    }

    @Override
    public final Article getVideoArticle() {
        return this.article;
    }

    @Override
    public final boolean isContainVideoWidget() {
        return this.videoWidget.containVideoWidget();
    }
}
