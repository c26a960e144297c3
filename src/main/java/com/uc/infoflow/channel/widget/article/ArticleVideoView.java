/*
 * Shows a media article as a feed card with an embedded video widget, and ties playback to the
 * card through boundMediaId, the media id that bind takes from the article. bind resets the widget
 * and its per-binding flags, releasing the old video first when the id changes; unbind and
 * detaching from the window release it again. processCommand reacts to outside commands: command 2
 * sends action 108 for this card's playing or paused video and may set resumeOnShow, and a later
 * command 1 with state 0 sends action 109 and restarts playback through playVideo. Touches inside
 * the widget's visible rectangle are claimed by the card.
 */
package com.uc.infoflow.channel.widget.article;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.video.IVideo;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.channel.widget.video.VideoWidget;
import com.uc.util.base.device.HardwareUtil;

/**
 * 媒体类型的文章基本UI,用来显示视频
 */
public final class ArticleVideoView extends BaseArticleView implements TabPager.ScrollableChildView, IVideo {
    //当前文章关联媒体的ID,用来区分是否是当前文章所对应的媒体
    String boundMediaId;
    //视频控件
    public VideoWidget videoWidget;
    //播放位置
    long playPosition;
    //是否是用户手动暂停的
    boolean pausedByUser;
    //重新显示时是否恢复播放
    private boolean resumeOnShow;
    //正在加载视频的标志
    boolean startingVideo;

    public ArticleVideoView(Context context) {
        super(context);
        // Starts empty rather than null so the equals checks in bind and processCommand always
        // have a string to call on.
        boundMediaId = "";
    }

    /**
     * 初始化视频区域UI
     */
    @Override
    public final void initContent(Context context) {
        super.initContent(context);

        //添加视频控件
        videoWidget = new VideoWidget(getContext(), this, 1);
        videoWidget.setTitleVisible(false);
        videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        videoWidget.setDurationVisible(false);
        // The size here is only wrap content; bind later hands the widget its real width and
        // height.
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.setMargins(0, ResTools.dpToPxI(4.0f), 0, 0);
        contentFrame.addView(videoWidget, videoParams);
        setOnClickListener(new ArticleCardClickListener(this));
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent event) {
        // Returns true only while a video is attached and the touch lies strictly inside the
        // widget's on-screen rectangle; a point exactly on an edge, or a widget without video,
        // gives false.
        if (videoWidget != null && videoWidget.containVideoWidget()) {
            Rect rect = new Rect();
            videoWidget.getGlobalVisibleRect(rect);
            if (event.getX() > rect.left && event.getX() < rect.right && event.getY() > rect.top && event.getY() < rect.bottom) {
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
                // Only state 0 is handled, and only when the globally playing media is this
                // card's; the cast expects STATE to hold an Integer.
                if (((Integer) params.get(ParamKeys.STATE)) == 0) {
                    if (boundMediaId.equals(VideoPlayManager.getInstance().getPlayingMediaId())) {
                        // With no parent the card is out of the view tree, so a held player is
                        // sent action 108 instead of being resumed.
                        if (((View) getParent()) == null) {
                            if (isContainVideoWidget()) {
                                Params paramsObj = Params.obtain();
                                paramsObj.put(ParamKeys.ARTICLE_ID, ((Article) cardData).getId());
                                handleAction(108, null, null);
                                paramsObj.recycle();
                            }
                        } else {
                            boolean isPlaying = isPlaying();
                            boolean isPaused = isPaused();
                            // Acts only when the player is neither playing nor paused;
                            // resumeOnShow is cleared before playVideo because playVideo refuses
                            // to start while that flag is set.
                            if (!(isPlaying || isPaused)) {
                                handleAction(109, null, null);
                                if (isContainVideoWidget() && resumeOnShow) {
                                    resumeOnShow = false;
                                    playVideo(true);
                                }
                            }
                        }
                    }
                }
                return true;
            case 2:
                if (((View) getParent()) == null) {
                    return true;
                } else if (videoWidget == null) {
                    return true;
                } else {
                    if (cardData == null) {
                        return true;
                    } else if (!boundMediaId.equals(VideoPlayManager.getInstance().getPlayingMediaId())) {
                        return true;
                    } else {
                        // resumeOnShow records whether the video was actually playing (play state
                        // 1), so that command 1 restarts only a video that was running; action 108
                        // is sent for a paused one too.
                        if (isContainVideoWidget() && (isPlaying() || isPaused())) {
                            if (MediaPlayerManager.getInstance().getPlayState() == 1) {
                                resumeOnShow = true;
                            }
                            handleAction(108, null, null);
                        }
                        return true;
                    }
                }
            case 4:
                // Command 4 drops any pending resume without touching the player.
                resumeOnShow = false;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        switch (action) {
            case 406:
                // Action 406 marks a user pause, after which playVideo(true) does nothing until
                // bind clears the flag; every action, this one included, still goes on to the base
                // class.
                pausedByUser = true;
                break;
            default:
                break;
        }
        return super.handleAction(action, params, result);
    }

    @Override
    public final void bind(int index, ChannelArticle model) {
        super.bind(index, model);

        Article article = (Article) model;
        article.prepare();
        //获取媒体ID
        String mediaId = article.getMediaId();
        //媒体ID有更改时,释放之前的视频
        if (!(TextUtils.isEmpty(mediaId) || boundMediaId.equals(mediaId))) {
            releaseVideo();
        }

        //更新当前绑定的媒体ID
        boundMediaId = DeprecatedUtils.getNotNullString(mediaId);

        //设置视频控件的显示尺寸
        int videoWidth = HardwareUtil.getDeviceWidth() - ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12) * 2;
        // Width is the device width minus two 12 margins, and height is 0.5625 of that, a 16:9
        // frame; a 1080 px device with 36 px margins gives 1008 x 567.
        videoWidget.bind(article, videoWidth, (int) (videoWidth * 0.5625f), index);
        videoWidget.reset();

        //设置播放按钮点击事件
        boolean isLocal = ChannelUtils.isPlayableArticle(article, false);
        // The play button's listener carries isLocal as computed; playable articles also get a
        // listener with isLocal false on the whole widget and lose the visible play button.
        videoWidget.setOnPlayClickListener(createClickListener(article.getUrl(), article.getSourceId(), isLocal));
        if (isLocal) {
            //设置控件点击事件
            videoWidget.setOnClickListener(createClickListener(article.getUrl(), article.getSourceId(), false));
            videoWidget.setPlayButtonVisible(false);
        } else {
            //清空点击事件
            videoWidget.setOnClickListener(null);
            videoWidget.setPlayButtonVisible(true);
        }

        // Per-binding state starts fresh so a reused card carries no position, pending resume or
        // user pause from the article it showed before.
        videoWidget.isBound = true;
        playPosition = 0;
        resumeOnShow = false;
        pausedByUser = false;
    }


    /**
     * 播放事件
     */
    private OnClickListener createClickListener(String url, String sourceId, boolean isLocal) {
        return new ArticleOpenListener(this, url, sourceId, isLocal);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (videoWidget != null) {
            videoWidget.onThemeChanged();
            videoWidget.setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        }

        // Rebuilt on every theme change so the pressed color follows the current theme; color 0 is
        // fully transparent.
        StateColorDrawable colorBg = new StateColorDrawable();
        ColorDrawable clickColor = new ColorDrawable(ResTools.getColor("default_gray10"));
        ColorDrawable defaultColor = new ColorDrawable(0);
        colorBg.addState(new int[]{16842919}, clickColor);
        colorBg.addState(new int[0], defaultColor);
        setBackgroundDrawable(colorBg);
    }

    /**
     * 释放视频资源的方法
     */
    void releaseVideo() {
        //移除视频
        if (videoWidget.containVideoWidget()) {
            // Action 104 is sent only when a video is attached, while reset runs in every case.
            handleAction(104, null, null);
        }
        //重置视频控件
        videoWidget.reset();
    }

    @Override
    public final void unbind() {
        releaseVideo();
        // Clearing the flag stops a later command 1 from restarting a video for an article that is
        // no longer bound.
        resumeOnShow = false;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An attached video is removed with action 104 when the card leaves the window, unless the
        // shared manager's resumeAfterShare is set.
        if (videoWidget.containVideoWidget() && !MediaPlayerManager.getInstance().resumeAfterShare) {
            handleAction(104, null, null);
        }
    }

    @Override
    public final boolean isContainVideoWidget() {
        return videoWidget != null && videoWidget.hasMediaPlayer();
    }

    @Override
    public final void playVideo(boolean isPlay) {
        if (isPlay) {
            // Starts only from an idle player with no pending resume and no user pause. Without a
            // player attached it fires the widget's play click, with setArticleEnabled(false)
            // around it and startingVideo true only for that click; with a player attached the
            // shared manager resumes playback.
            if (!isPaused() && !isPlaying() && !resumeOnShow && !pausedByUser) {
                if (!isContainVideoWidget()) {
                    if (videoWidget != null) {
                        startingVideo = true;
                        ChannelUtils.setArticleEnabled(false);
                        videoWidget.performPlayClick();
                        ChannelUtils.setArticleEnabled(true);
                        startingVideo = false;
                        return;
                    }
                    return;
                }
                MediaPlayerManager.getInstance().startPlayback();
            }
        } else {
            // false pauses the shared manager whether or not this card holds the player.
            MediaPlayerManager.getInstance().pausePlayback();
        }
    }

    /**
     * True while this card holds the player and it plays.
     */
    private boolean isPlaying() {
        return isContainVideoWidget() && MediaPlayerManager.getInstance().getPlayState() == 1;
    }

    /**
     * True while this card holds the player and it is paused.
     */
    private boolean isPaused() {
        return isContainVideoWidget() && VideoPlayManager.getInstance().getPlayState() == 2;
    }

    @Override
    public final int getCardType() {
        return CardType.VIDEO;
    }
}
