/*
 * List item for one immersive video. bind() takes an article and sizes the cover and play area to
 * the device width. It then fills the title bar and installs a click listener that asks the
 * observer, through action 103, to start playback. Finally it reconciles any existing player view
 * with the media manager's current source. processCommand lets the list trigger auto-play at a
 * given position by simulating a play click. The single VideoCardLayout from initContent supplies
 * the video-widget callbacks, and observer changes are pushed into it and its title bar.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.GradientDrawable;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.video.IVideoWidget;
import com.uc.infoflow.channel.widget.video.VideoItemBase;
import com.uc.infoflow.channel.widget.video.VideoPositionItem;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class VideoCardWidget extends VideoItemBase {
    private Article article;
    private VideoCardLayout videoLayout;
    private PlayClickListener clickListener;
    /**
     * Index from the last bind, -1 before any bind; PlayClickListener reads it at click time.
     */
    private int position=-1;

    public VideoCardWidget(Context context, IUiObserver iUiObserver) {
        super(context);
        setUiObserver(iUiObserver);
    }

    @Override
    public final int getCardType() {
        return CardType.IMMERSE_VIDEO;
    }

    @Override
    public final boolean processCommand(int command, Params params, Params result) {
        boolean handled = false;
        switch (command) {
            case 22:
                if (params != null) {
                    // A missing POSITION becomes -1.
                    int index = ((Integer) params.get(ParamKeys.POSITION, Integer.valueOf(-1))).intValue();
                    // Auto-play needs three things: no existing player view, a match against the
                    // base class's position field, and the content built by initContent and bind.
                    if (!isContainVideoWidget() && super.position == index && videoLayout != null && clickListener != null) {
                        // Set before the simulated click so the listener sends AUTO_PLAY true; the
                        // listener clears it again afterwards.
                        clickListener.autoPlay = true;
                        if (!videoLayout.hasMediaPlayer()) {
                            videoLayout.playButtonLayout.performClick();
                        }
                    }
                }
                // Command 22 counts as handled even when nothing plays, so the base class never
                // receives it; other commands go to super.
                handled = true;
                break;
        }
        return handled ? true : super.processCommand(command, params, result);
    }

    @Override
    public final IVideoWidget getVideoWidget() {
        return videoLayout;
    }

    @Override
    public final void initContent(Context context) {
        // The device width becomes the layout width that bind() scales covers against.
        videoLayout = new VideoCardLayout(getContext(), HardwareUtil.getDeviceWidth());
        addView(videoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        onThemeChanged();
    }

    @Override
    public final void setUiObserver(IUiObserver iUiObserver) {
        super.setUiObserver(iUiObserver);
        videoLayout.observer = iUiObserver;
        videoLayout.titleBar.observer = iUiObserver;
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle) {
        Article article = (Article) channelArticle;
        article.prepare();
        this.article = article;
        this.position = position;
        if (article != null && article.getVideoData().images != null && article.getVideoData().images.size() > 0) {
            // The size comes from the first image's width and height, else from its size object,
            // else from a 16:9 frame at device width (height = width * 0.5625, e.g. 1080 x 607).
            int imageWidth = ((ArticleImage) article.getVideoData().images.get(0)).width;
            int imageHeight = ((ArticleImage) article.getVideoData().images.get(0)).height;
            if ((imageWidth <= 0 || imageHeight <= 0) && ((ArticleImage) article.getVideoData().images.get(0)).size != null) {
                imageWidth = ((ArticleImage) article.getVideoData().images.get(0)).size.width;
                imageHeight = ((ArticleImage) article.getVideoData().images.get(0)).size.height;
            }
            if (imageWidth <= 0 || imageHeight <= 0) {
                imageWidth = HardwareUtil.getDeviceWidth();
                imageHeight = (int) (imageWidth * 0.5625f);
            }
            // Scale the cover to the layout width, capped at the screen height.
            float scaledHeight = imageHeight * (videoLayout.viewWidth * 1.0f / imageWidth);
            int viewWidth = videoLayout.viewWidth;
            // For example, a 640 x 360 image on a 1080 px layout gives 360 * 1080 / 640 = 607.5,
            // truncated to 607; a tall 1080 x 2400 image is capped at the device height.
            int coverHeight = Math.min((int) scaledHeight, HardwareUtil.getDeviceHeight());
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
            // Centering the cover leaves equal gaps above and below it, which ReflectView assumes
            // when it halves the leftover height.
            coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoLayout.coverView.setLayoutParams(coverParams);
            videoLayout.coverView.setImageSize(viewWidth, coverHeight);
            // The play frame gets exactly the cover's size and center, so the button sits in the
            // middle of the cover.
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(viewWidth, coverHeight);
            playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoLayout.playButtonLayout.setLayoutParams(playParams);
            ImageInfo cover = Article.getCoverImage(article.getVideoData());
            // Strips cached for the previous article are recycled before the new cover loads; a
            // missing cover image gives an empty URL.
            videoLayout.mirrorView.reset();
            videoLayout.coverView.setImageUrl(cover == null ? "" : cover.url);
            VideoTitleBar titleBar = videoLayout.titleBar;
            // Both start hidden. The name shows only when it is non-empty, and the avatar shows
            // only when the name shows and its URL is non-empty, loaded at 80dp.
            titleBar.avatar.setVisibility(View.GONE);
            titleBar.wemediaName.setVisibility(View.GONE);
            if (article != null) {
                String avatarUrl = article.getVideoData().wmAvatarUrl;
                String wmName = article.getVideoData().wmName;
                if (!TextUtils.isEmpty(wmName)) {
                    titleBar.wemediaName.setVisibility(View.VISIBLE);
                    titleBar.wemediaName.setText(wmName);
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        titleBar.avatar.setVisibility(View.VISIBLE);
                        titleBar.avatarLoader.displayImage(avatarUrl, titleBar.avatar, ResTools.dpToPxI(80.0f));
                    }
                }
            }
            titleBar.titleText.setText(DeprecatedUtils.getNotNullString(article.getBaseInfo().title));
            videoLayout.position = position;
        }
        // A fresh listener on each bind captures this article's URL and title. This part also runs
        // when the article has no images, leaving the layout as it was last sized.
        clickListener = new PlayClickListener(article.getUrl(), article.getBaseInfo().title);
        videoLayout.playButtonLayout.setOnClickListener(clickListener);
        bindVideo(article.getVideoTag(), article.publishTime, position);
        String sourceTag = article.getVideoTag();
        String tag = MediaPlayerManager.getInstance().sourceTag;

        // If MediaPlayerManager's sourceTag equals this article's video tag, any pending
        // autoPlayTask is cancelled. If this card also has no player view yet, the manager's video
        // operator is switched to this layout. If the tags differ or either is empty while the
        // card still holds a player view, action 104 is sent.
        if (!StringUtils.isEmpty(tag) && !TextUtils.isEmpty(sourceTag)) {
            if (tag.equals(sourceTag)) {
                if (videoLayout.hasMediaPlayer()) {
                    ThreadManager.removeRunnable(autoPlayTask);
                } else {
                    MediaPlayerManager.getInstance().switchVideoOperator(videoLayout);
                    ThreadManager.removeRunnable(autoPlayTask);
                }
            } else if (videoLayout.hasMediaPlayer()) {
                handleAction(104, null, null);
            }
        } else if (videoLayout.hasMediaPlayer()) {
            handleAction(104, null, null);
        }
    }

    @Override
    public final void unbind() {
    }

    public final int getVideoTop() {
        return 0;
    }

    @Override
    public final int getVideoWidgetBottom() {
        return videoLayout.getVideoBottom();
    }

    @Override
    public final VideoPositionItem getVideoPositionItem() {
        return null;
    }

    @Override
    public final Article getVideoArticle() {
        return article;
    }

    @Override
    public final boolean isContainVideoWidget() {
        return videoLayout.hasMediaPlayer();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        videoLayout.coverView.onThemeChange();
        videoLayout.playButton.onThemeChanged();
        VideoTitleBar titleBar = videoLayout.titleBar;
        titleBar.backButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "constant_white"));
        titleBar.titleText.setTextColor(ResTools.getColor("constant_white"));
        titleBar.wemediaName.setTextColor(ResTools.getColor("constant_white"));
        titleBar.avatar.onThemeChanged();
        // The bar's background fades from constant_black25 at the top to fully transparent (0) at
        // the bottom, beneath the white text and icons.
        titleBar.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ResTools.getColor("constant_black25"), 0}));
        // The card and its video layout are always black, regardless of theme.
        setBackgroundColor(ResTools.getColor("constant_black"));
        videoLayout.setBackgroundColor(ResTools.getColor("constant_black"));
    }

    /**
     * Builds the action 103 play request at click time, so videoId, videoTime, position and
     * autoPlay are read with the values they have then.
     */
    private final class PlayClickListener implements OnClickListener {
        boolean autoPlay=false;
        String url;
        String title;

        public PlayClickListener(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public final void onClick(View view) {
            Params params = Params.obtain();
            params.put(ParamKeys.URL, url);
            params.put(ParamKeys.TITLE, title);
            params.put(ParamKeys.VIDEO_WIDGET, videoLayout);
            params.put(ParamKeys.VIDEO_ID, videoId);
            params.put(ParamKeys.PLAY_SCENE, Integer.valueOf(8));
            params.put(ParamKeys.CHANNEL_ID, article.getChannelId());
            params.put(ParamKeys.LIST_POSITION, Integer.valueOf(position));
            params.put(ParamKeys.VIDEO_TIME, videoTime);
            // The same list index goes out as both LIST_POSITION and POSITION.
            params.put(ParamKeys.POSITION, Integer.valueOf(position));
            params.put(ParamKeys.IMMERSE_PLAY, Boolean.valueOf(true));
            params.put(ParamKeys.PLAY_IN_FULLSCREEN, Boolean.valueOf(false));
            params.put(ParamKeys.AUTO_PLAY, Boolean.valueOf(autoPlay));
            handleAction(103, params, null);
            params.recycle();
            // Cleared after every click, so only the click made from processCommand carries
            // AUTO_PLAY true.
            autoPlay = false;
        }
    }
}
