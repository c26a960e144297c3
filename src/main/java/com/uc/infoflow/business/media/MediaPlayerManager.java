/*
 * Lazily created singleton that links the video player, which it reaches only through message ids
 * sent over msgDispatcher or MessageSender, to the card that hosts the video. Each play request
 * builds a Bundle of video settings and sends it synchronously. The player View that comes back
 * goes to the bound IVideoOperator through attachVideoView. The operator is held weakly, and
 * binding another one, attaching a view, stopping or changing channel resets the card first.
 * getVideoList builds playlist Bundles from the immersion model or from the current channel, where
 * the channel counts only if articleIds holds it. msgDispatcher must be set from outside: some
 * calls return quietly without it, while startPlayback, stopPlayback, pausePlayback and
 * getCurrentPosition do not check it.
 */
package com.uc.infoflow.business.media;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.constant.VideoConstant;
import com.uc.infoflow.business.media.mediaplayer.IVideoViewAdapter;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.channel.controller.VideoPreloadHelper;
import com.uc.infoflow.channel.widget.base.BaseDialog;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.weex.WeexPageClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MediaPlayerManager
{
  private static final String TAG = MediaPlayerManager.class.getName();
  /**
   * Created by the first getInstance call; nothing in this class clears it.
   */
  private static MediaPlayerManager sInstance;
  /**
   * Values stored in state through setState; this class starts from STATE_0 and never compares
   * state against them.
   */
  public static int STATE_0 = 0;
  public static int STATE_1 = 1;
  public static int STATE_2 = 2;
  public static int STATE_3 = 3;
  public static int STATE_4 = 4;
  public static int STATE_5 = 5;
  public static int STATE_6 = 6;
  public static int STATE_7 = 7;
  /**
   * Video events sent to the bound operators through dispatchVideoEvent: the player controls
   * shown or hidden (data Boolean), a third of a clip over 30 s played (player code 10063), the
   * video shown or hidden (data Boolean), full screen entered, progress (data Params with
   * PlayerParamKeys PROGRESS, DURATION, SOURCE), paused, resumed, stopped, the clip played to its
   * end (player code 10011).
   */
  public static final int EVENT_PLAYER_OBSERVER = 1;
  public static final int EVENT_RESET_PLAY = 2;
  public static final int EVENT_VIDEO_VISIBLE = 3;
  public static final int EVENT_ENTER_FULL_SCREEN = 4;
  public static final int EVENT_VIDEO_UPDATE = 5;
  public static final int EVENT_VIDEO_PAUSE = 6;
  public static final int EVENT_VIDEO_RESUME = 7;
  public static final int EVENT_VIDEO_STOP = 8;
  public static final int EVENT_COMPLETION = 9;
  /**
   * Starts at 100; setChannelId stops the video before changing it, and containsChannelId looks it
   * up in articleIds.
   */
  public long channelId;
  /**
   * Read by buildChannelVideoList as the single standalone video when channelId is not in
   * articleIds; this class never assigns it.
   */
  public ChannelArticle article;
  /**
   * Set by both play paths before the play message is sent, even when the card path then gives up
   * for lack of video entries.
   */
  public ChannelArticle playingArticle;
  /**
   * The video a play request was prepared for until the player takes it over; the one taken over
   * last is kept as previousVideo.
   */
  public Object pendingVideo;
  public Object previousVideo;
  /**
   * Set while the player floats over other content (not in its card, not full screen).
   */
  public boolean isFloatingMode;
  /**
   * Set when the video is to go on after a share (it was at its start when the share began).
   */
  public boolean resumeAfterShare;
  /**
   * The player's state, one of STATE_0..STATE_7.
   */
  public int state = STATE_0;
  /**
   * Cleared by clearPendingPlay; this class never sets it.
   */
  public boolean pendingPlay;
  /**
   * Set by resumePendingPlay; this class never reads it.
   */
  public boolean hasPlayed;
  /**
   * When true, getVideoList returns null for immersion and channel requests alike.
   */
  public boolean listDisabled;
  public String sourceTag = "";

  /**
   * Dismissed by shareArticle once the share message is queued.
   */
  public BaseDialog loadingDialog;
  /**
   * Route for play, stop, next, previous and position messages; it must be set from outside before
   * these take effect.
   */
  public MsgDispatcher msgDispatcher;

  /**
   * Weak, so a card that goes away can be collected; every use checks get() for null before
   * calling the operator.
   */
  public WeakReference videoOperatorRef;

  /**
   * isLandscapeVideoList casts what this holds to View, so a list operator must also be a View.
   */
  public WeakReference videoListOperatorRef;
  // ids of the channels whose articles are played as a video list
  private final Set articleIds;

  /**
   * Starts on channel 100, with 10016 as the only id in articleIds until updateArticleIds replaces
   * the set; pageFrom starts as "" so getPageFrom returns "" until setPageFrom is called.
   */
  private MediaPlayerManager()
  {
    pageFrom = "";

    articleIds = new LinkedHashSet();
    channelId = 100L;
    articleIds.add(Long.valueOf(10016L));
  }

  /**
   * Does no locking: the first call creates the instance and later calls return it.
   */
  public static MediaPlayerManager getInstance()
  {
    if (sInstance == null)
    {
      sInstance = new MediaPlayerManager();
    }
    return sInstance;
  }

  // Sends the share intent for the given card and closes the dialog
  void shareArticle(String shareTarget, ArticleParams articleParams)
  {
    // Needs msgDispatcher and articleParams to be non-null, since neither is checked. The message
    // carries a map holding the intent under "intent" and a RecordLoadCallback on this manager
    // under "callback", with arg1 set to 2.
    MsgDispatcher dispatcher = msgDispatcher;
    String title = articleParams.title;
    String url = articleParams.url;
    RecordLoadCallback callback = new RecordLoadCallback(this);
    Message message = Message.obtain();
    message.what = MsgIds.shareArticle;
    message.arg1 = 2;
    Intent intent = MessageFactory.buildShareData(title, url, shareTarget).toIntent();
    HashMap map = new HashMap();
    map.put("intent", intent);
    map.put("callback", callback);
    message.obj = map;
    dispatcher.sendMessageDelayed(message, 0L);
    if (loadingDialog != null)
    {
      loadingDialog.dismiss();
    }
  }

  /**
   * Plays on the video that was waiting while the share platforms were shown.
   */
  final void resumePendingPlay()
  {
    // hasPlayed is set either way, but startPlayback runs only with a dispatcher because
    // startPlayback itself does not check for one.
    this.hasPlayed = true;
    if (msgDispatcher != null) {
      startPlayback();
    }
  }

  /**
   * The share is over, so no video waits for it any more.
   */
  final void clearPendingPlay()
  {
    this.pendingPlay = false;
  }

   /**
    * A null list leaves the set as it is, and an empty list clears it so that containsChannelId is
    * false for every channel. Every element must be a ChannelItem. Duplicate ids collapse, so
    * items with ids 1, 1 and 5 leave {1, 5}, in insertion order.
    */
   public final void updateArticleIds(List list) {

     if (list != null) {
        articleIds.clear();
        for (int i = 0; i < list.size(); i++) {
          long chid = ((ChannelItem)(list.get(i))).id;
          articleIds.add(Long.valueOf(chid));
        }
     }
  }
  /**
   * Linear scan of articleIds. With the starting set {10016} and channelId 100 it returns false,
   * so buildChannelVideoList falls back to the single article.
   */
  public final boolean containsChannelId()
  {
    for (Iterator iterator = articleIds.iterator();
      iterator.hasNext(); ) {
      if (channelId == ((Long) iterator.next()).longValue()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The old operator is reset before the new one is checked. Passing null therefore still clears
   * the old card's video, returns false and keeps the old reference. Binding the same operator
   * again resets it as well. playFromParams uses the return value to decide whether to play.
   */
  public final boolean bindVideoOperator(IVideoOperator videoOperator)
  {
    if ((videoOperatorRef != null) && (videoOperatorRef.get() != null))
    {
      ((IVideoOperator)videoOperatorRef.get()).resetVideo();
    }
    if (videoOperator == null)
    {
      return false;
    }
    videoOperatorRef = new WeakReference(videoOperator);
    return true;
  }

  /**
   * Null when no operator was bound or the bound card has been collected.
   */
  public final IVideoOperator getVideoOperator()
  {
    if (videoOperatorRef != null) {
      return (IVideoOperator)videoOperatorRef.get();
    }
    return null;
  }

  /**
   * Returns true for any argument, null included, and resets nothing, unlike bindVideoOperator.
   */
  public final boolean bindVideoListOperator(IVideoListOperator videoListOperator)
  {
    videoListOperatorRef = new WeakReference(videoListOperator);
    return true;
  }

  /**
   * Passing the same id does nothing, so the video keeps playing. A different id stops the video
   * with reason 2 and resets the card before the id changes.
   */
  public final void setChannelId(long mChannelId)
  {
    if (mChannelId != channelId)
    {
      stopVideo(2);
      channelId = mChannelId;
    }
  }

  /**
   * Defaults: showShare and enableFullScreen true, sourceType 0, sound on, controls shown.
   */
  public final void playArticle(ChannelArticle channelArticle, String pageUrl, String url, String title, boolean adVideo, String albumId, String albumTitle)
  {
    playArticleWithOptions(channelArticle, pageUrl, url, title, adVideo, true, true, 0, albumId, albumTitle, false, false);
  }

  /**
   * The options are stored on a NewsRecordController and read back into the Bundle. showShare
   * travels through autoPlay, silent through mute and noManipulator through the inverted
   * showControls, so the Bundle keys "showShare", "slient" and "noManipulator" receive the
   * caller's values.
   */
  public final void playArticleWithOptions(ChannelArticle channelArticle, String pageUrl, String url, String title, boolean adVideo, boolean showShare, boolean enableFullScreen, int sourceType, String albumId, String albumTitle, boolean silent, boolean noManipulator)
  {
    NewsRecordController videoParamsFactory = NewsRecordController.VideoParamsFactory.create(channelArticle, url, pageUrl, title, sourceType);
    videoParamsFactory.mute = silent;
    videoParamsFactory.adVideo = adVideo;
    videoParamsFactory.autoPlay = showShare;
    videoParamsFactory.fullScreen = enableFullScreen;
    videoParamsFactory.albumId = albumId;
    videoParamsFactory.albumTitle = albumTitle;
    videoParamsFactory.showControls = !noManipulator;

    // Without a dispatcher, or when the article is not an Article, nothing is sent and
    // playingArticle keeps its old value.
    if (msgDispatcher == null) {
      return;
    }
    if (!(videoParamsFactory.article instanceof Article)) {
      return;
    }
    Article adArticle = (Article)videoParamsFactory.article;
    // The article is announced asynchronously, and only after that does the synchronous play
    // request go out.
    sendArticleMessage(adArticle);
    playingArticle = adArticle;

    Bundle params = new Bundle();
      params.putString("pageUrl", videoParamsFactory.pageUrl);
      params.putString("title", videoParamsFactory.title);
      params.putBoolean("adVideo", videoParamsFactory.adVideo);
      params.putString("albumId", videoParamsFactory.albumId);
      params.putString("albumTitle", videoParamsFactory.albumTitle);
      params.putString("articleId", videoParamsFactory.article.getId());
      params.putBoolean("showShare", videoParamsFactory.autoPlay);
      params.putString("videoId", adArticle.getVideoId());
      params.putBoolean("enableFullScr", videoParamsFactory.fullScreen);
      params.putBoolean("slient", videoParamsFactory.mute);
      params.putBoolean("noManipulator", !videoParamsFactory.showControls);
      params.putString("pageFrom", String.valueOf(videoParamsFactory.playSource));
      // playOp is fixed at 2 here, while playArticleFromCard takes it from the factory's type.
      params.putInt("playOp", 2);
      params.putString("videoType", adArticle.getVideoData().isWeMedia ? "1" : "0");
      params.putSerializable("videoEntrance", VideoConstant.VideoEntrance.of(VideoConstant.VideoFromType.TYPE_CARD));
      // playCnt is added only when this test check passes and the article has at least one video,
      // and it takes the count from the first entry.
      if ((VideoThemeState.isAbTest1004Control()) && (adArticle != null) && (adArticle.getVideoData().videos != null) && (adArticle.getVideoData().videos.size() > 0))
      {
        ArticleImage articleImage = (ArticleImage)adArticle.getVideoData().videos.get(0);
        params.putInt("playCnt", articleImage.playCount);
      }
      // The player answers with its View. attachVideoView resets the card, takes the View from any
      // old parent and hands it to the operator. A null reply is handed on as well.
      Message message = new Message();
      message.what = MsgIds.reservedId191;
      message.obj = new VideoPlayParams(params, null);
      attachVideoView((View)msgDispatcher.sendMessageSync(message));
  }

  public final void playArticleFromCard(Article article, int position, boolean showCover, int type, String albumId, String albumTitle)
  {
    // showCover is stored as fullScreen, so it reaches the Bundle as "enableFullScr". Sound and
    // controls are always on for this path.
    NewsRecordController videoParamsFactory = NewsRecordController.VideoParamsFactory.create(article, type, position);
    videoParamsFactory.fullScreen = showCover;
    videoParamsFactory.albumId = albumId;
    videoParamsFactory.albumTitle = albumTitle;
    videoParamsFactory.mute = false;
    videoParamsFactory.showControls = true;
    if (!(videoParamsFactory.article instanceof Article)) {
      return;
    }
    Article adArticle = (Article)videoParamsFactory.article;
    // The article is announced and recorded as playing before the video check below, so it stays
    // recorded even when nothing plays.
    sendArticleMessage(adArticle);
    playingArticle = adArticle;
    // An article with no video entries shows the invalid-URI toast for 1000 ms and returns without
    // sending a play request.
    if ((adArticle == null) || (adArticle.getVideoData().videos == null) || (adArticle.getVideoData().videos.isEmpty()))
    {
      ToastManager.getInstance().showToast(ResTools.getUCString(R.string.video_error_tips_invalid_uri), 1000);
      return;
    }
    Bundle videoStatData = new Bundle();
    videoStatData.putString("pageUrl", adArticle.getPageUrl());
    videoStatData.putString("title", adArticle.getTitleInfo().title);
    videoStatData.putBoolean("adVideo", false);
    videoStatData.putString("albumId", videoParamsFactory.albumId);
    videoStatData.putString("albumTitle", videoParamsFactory.albumTitle);
    videoStatData.putString("articleId", adArticle.getId());
    videoStatData.putBoolean("isFromWemedia", adArticle.getVideoData().isWeMedia);
    videoStatData.putBoolean("isNeedHide", true);
    videoStatData.putBoolean("isNeedVideoList", true);
    videoStatData.putBoolean("slient", videoParamsFactory.mute);
    videoStatData.putBoolean("noManipulator", !videoParamsFactory.showControls);
    videoStatData.putBoolean("enableFullScr", videoParamsFactory.fullScreen);
    videoStatData.putString("pageFrom", String.valueOf(videoParamsFactory.playSource));
    videoStatData.putString("videoType", adArticle.getVideoData().isWeMedia ? "1" : "0");
    videoStatData.putString("videoId", adArticle.getVideoId());
    videoStatData.putInt("playOp", videoParamsFactory.type);
    if ((VideoThemeState.isAbTest1004Control()) && (adArticle != null) && (adArticle.getVideoData().videos != null) && (adArticle.getVideoData().videos.size() > 0))
    {
      ArticleImage articleImage = (ArticleImage)adArticle.getVideoData().videos.get(0);
      videoStatData.putInt("playCnt", articleImage.playCount);
    }
    // A playSource of 7 selects the immersion entrance; any other value selects the card entrance.
    videoStatData.putSerializable("videoEntrance", VideoConstant.VideoEntrance.of(videoParamsFactory.playSource == 7 ? VideoConstant.VideoFromType.TYPE_IMMERSION : VideoConstant.VideoFromType.TYPE_CARD));
    videoStatData.putLong("channelId", adArticle.channelId);
    videoStatData.putString("channelTag", String.valueOf(adArticle.getTag()));

    // Unlike playArticleWithOptions, this path goes through playVideo, which checks the dispatcher
    // and the URLs before sending.
    playVideo(new VideoPlayParams(videoStatData, null));
  }

  /**
   * Sends only when the Bundle has a non-empty pageUrl or videoUri. The card path sets only
   * pageUrl, so an empty page URL sends nothing and leaves the card untouched.
   */
  private void playVideo(VideoPlayParams videoParams)
  {
    if ((videoParams.params == null) || (msgDispatcher == null)) {
      return;
    }
    if ((!StringUtils.isEmpty(videoParams.params.getString("pageUrl"))) || (!StringUtils.isEmpty(videoParams.params.getString("videoUri")))) {
      View videoView = (View)msgDispatcher.sendObjectMessageSync(MsgIds.reservedId192, videoParams);
      attachVideoView(videoView);
    }
  }

  /**
   * Runs in this order: the player is told to stop with the caller's reason, a Paused play status
   * is broadcast, then the card is reset. Without a dispatcher none of these steps happen.
   */
  public final void stopVideo(int reason)
  {
    if (msgDispatcher == null) {
      return;
    }

    Message message = Message.obtain();
      message.what = MsgIds.reservedId193;
      message.arg1 = reason;
      msgDispatcher.sendMessageSync(message);

      NotificationCenter.getInstance().notify(Notification2.create(NotificationIds.playStatusChanged, MediaPlayerStateData.PlayStatus.Paused));

      resetVideo();
  }

  /**
   * 1 while the video player plays (or is about to: a play was started and has not shown yet), else
   * 0; the player window answers.
   */
  public final int getPlayState()
  {
    // Any reply that is not an Integer, null included, counts as 0.
    Object playing = MessageSender.getInstance().sendMessageSync(MsgIds.MSG_VIDEO_IS_PLAYING);
    return playing instanceof Integer ? ((Integer) playing).intValue() : 0;
  }

  public final void setState(int state)
  {
    this.state = state;
  }

  /**
   * Does nothing when no operator is bound or the bound card has been collected.
   */
  public final void resetVideo()
  {
      if ((videoOperatorRef != null) && (videoOperatorRef.get() != null)) {
        ((IVideoOperator)videoOperatorRef.get()).resetVideo();
      }
  }

  /**
   * The view is taken from its old parent so it can be added again without a parent clash. It is
   * remembered only when an operator exists, so that switchVideoOperator can later move it; a null
   * view is remembered too.
   */
  public final void attachVideoView(View videoView)
  {
    resetVideo();
    if (videoView != null)
    {
      if (videoView.getParent() != null)
      {
        ((ViewGroup)videoView.getParent()).removeView(videoView);
      }
    }

    if ((videoOperatorRef != null) && (videoOperatorRef.get() != null)) {
      ((IVideoOperator)videoOperatorRef.get()).attachVideo(videoView);
      this.videoView = videoView;
    }
  }

  /**
   * The last view handed to an operator; switchVideoOperator gives this same view to the next
   * operator.
   */
  private View videoView;

  /**
   * Moves the playing view to another card without a new play request. The view is detached, and
   * bindVideoOperator resets the operator held until now and binds the new one. The view is then
   * attached to whichever operator is bound. A null argument leaves the old binding, so the view
   * goes back to the old card.
   */
  public final void switchVideoOperator(IVideoOperator videoOperator)
  {
    if ((videoOperatorRef != null) && (videoOperatorRef.get() != null) && (videoOperatorRef.get() != videoOperator))
    {
      ((IVideoOperator)videoOperatorRef.get()).resetVideo();
    }
    if (videoView != null)
    {
      if (videoView.getParent() != null)
      {
        ((ViewGroup)videoView.getParent()).removeView(videoView);
      }
    }
    bindVideoOperator(videoOperator);
    if ((videoOperatorRef != null) && (videoOperatorRef.get() != null) && 
      (videoView != null))
      ((IVideoOperator)videoOperatorRef.get()).attachVideo(videoView);
  }

  public final boolean isCurrentVideoOperator(IVideoOperator videoOperator)
  {
    // Identity comparison; when the bound card has been collected, only a null argument matches.
    return (videoOperatorRef != null) && (videoOperator == videoOperatorRef.get());
  }

  public final void requestNextVideo()
  {
    // Queued with zero delay; nothing is sent without a dispatcher.
    if (msgDispatcher != null)
      msgDispatcher.sendEmptyMessageDelayed(MsgIds.reservedId194, 0L);
  }

  public final void requestPrevVideo()
  {
    if (msgDispatcher != null)
      msgDispatcher.sendEmptyMessageDelayed(MsgIds.reservedId195, 0L);
  }

  /**
   * Builds a new list on each call. An immersion request lists every Article in the immersion
   * model that has both URLs; any other type goes to buildChannelVideoList.
   */
  public final List getVideoList(VideoConstant.VideoFromType videoFromType)
  {
    if (videoFromType == VideoConstant.VideoFromType.TYPE_IMMERSION) {
      if (listDisabled)
        return null;
      // The list capacity is the model size, but non-Article entries and articles without URLs are
      // skipped, so the list may be shorter.
      int videoCount = InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().getSize();
      List list = new ArrayList(videoCount);
      for (int n = 0; n < videoCount; n++) {
        Bundle bundle = null;
        ChannelArticle channelArticle = InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().getArticle(n);
        if ((channelArticle instanceof Article))
          bundle = buildVideoBundle((Article)channelArticle);
        if (bundle != null) {
          list.add(bundle);
        }
      }
      return list;
    }

    return buildChannelVideoList();
  }

  /**
   * Three outcomes. A channel held in articleIds gives every VIDEO card of that channel. Failing
   * that, a standalone video in the article field gives a one-item list. Otherwise the result is
   * null. For example, channelId 100 with the starting set {10016} skips to the article field.
   */
  private List buildChannelVideoList()
  {
    if (listDisabled) {
      return null;
    }
    if (containsChannelId())
    {
      int articleCount = InfoFlowChannelArticleModel.getInstance().getArticleCount(channelId);
      List list = new ArrayList(articleCount);
      for (int n = 0; n < articleCount; n++) {
        ChannelArticle channelArticle = InfoFlowChannelArticleModel.getInstance().getArticleAt(channelId, n);
        if ((channelArticle instanceof Article)) {
          Article article2 = (Article)channelArticle;
          if (article2.getCardType() == CardType.VIDEO) {
            Bundle bundle = buildVideoBundle(article2);
            if (bundle != null) {
              list.add(bundle);
            }
          }
        }
      }
      return list;
    }

    if (!(this.article instanceof Article)) {
      return null;
    }
    Article article = (Article)this.article;
    if ((article.getCardType() == CardType.STANDALONE_VIDEO) || (article.getCardType() == CardType.STANDALONE_VIDEO_EXTRA)) {
      Bundle bundle = buildVideoBundle(article);
      if (bundle != null) {
        List list = new ArrayList();
        list.add(bundle);
        return list;
      }
    }
    return null;
  }

  /**
   * Returns null when the page URL or the URL is empty, and that is the only way entries drop out
   * of the lists. The URL is stored as shareUrl, and imgUrl is "" when the video has no cover
   * image.
   */
  private static Bundle buildVideoBundle(Article article)
  {
    String mkey = article.getPageUrl();
    String tstr = article.getUrl();
    if ((StringUtils.isEmpty(mkey)) || (StringUtils.isEmpty(tstr))) {
      return null;
    }
    Bundle bundle = new Bundle();
    bundle.putString("id", article.getId());
    bundle.putString("videoId", article.getVideoId());
    bundle.putString("title", article.getTitleInfo().title);
    bundle.putString("pageUrl", mkey);
    bundle.putString("shareUrl", tstr);
    bundle.putBoolean("isWeMedia", article.getVideoData().isWeMedia);
    ImageInfo imageInfo = Article.getCoverImage(article.getVideoData());
    bundle.putString("imgUrl", (imageInfo == null) ? "" : imageInfo.url);
    return bundle;
  }

  /**
   * A square view, or one not laid out yet at 0 by 0, counts as not landscape, and so does a
   * missing or collected list operator.
   */
  public final boolean isLandscapeVideoList() {
    if (videoListOperatorRef != null) {
      IVideoListOperator videoListOperator = (IVideoListOperator)videoListOperatorRef.get();
      if (videoListOperator != null)
      {
        View view = (View)videoListOperator;
        return view.getWidth() > view.getHeight();
      }
    }
    return false;
  }

  public final void dispatchVideoEvent(int event, Object param) {
    // The event is dropped when no operator is bound or the bound card has been collected.
    if ((videoOperatorRef != null) && (videoOperatorRef.get() != null))
      ((IVideoOperator)videoOperatorRef.get()).handleVideoEvent(event, param);
  }

  /**
   * A null operator makes bindVideoOperator return false, which skips the channel switch and the
   * play, but the click is still reported. articleParams.articleId is passed as the channel id, so
   * a change stops the current video. A nonzero extraValue turns showShare on. When keys are
   * absent, enableFullScreen defaults to true, the album fields to "", and silent and
   * noManipulator to false.
   */
  public static void playFromParams(Params params)
  {
    ArticleParams articleParams = ArticleParams.fromParams(params);
    IVideoOperator videoOperator = (IVideoOperator)params.get(ParamKeys.videoOperator);
    int articleFrom = ((Integer)params.get(ParamKeys.extraValue, Integer.valueOf(0))).intValue();
    if (getInstance().bindVideoOperator(videoOperator))
    {
      getInstance().setChannelId(articleParams.articleId);
      InfoFlowStatReporter.getInstance().setChannelId(articleParams.articleId);
      getInstance().playArticleWithOptions(articleParams.article, (String)params.get(ParamKeys.URL), articleParams.url, articleParams.title, false, articleFrom != 0, ((Boolean)params.get(ParamKeys.enableFullScreen, Boolean.valueOf(true))).booleanValue(), articleParams.sourceType, (String)params.get(ParamKeys.albumId, ""), (String)params.get(ParamKeys.albumTitle, ""), ((Boolean)params.get(ParamKeys.silent, Boolean.valueOf(false))).booleanValue(), ((Boolean)params.get(ParamKeys.noManipulator, Boolean.valueOf(false))).booleanValue());
    }
    InfoFlowStatReporter.getInstance().reportClick(articleParams.articleId, articleParams.article, articleParams.sourceType, false);
  }

  public final int getCurrentPosition() {
    // Needs msgDispatcher set and an Integer reply; a null reply fails when it is unboxed.
    return ((Integer)msgDispatcher.sendEmptyMessageSync(MsgIds.reservedId214));
  }

  public final void startPlayback()
  {
    // msgDispatcher is not checked here, which is why resumePendingPlay checks it before calling.
    msgDispatcher.sendEmptyMessageSync(MsgIds.reservedId215);
  }

  public final void stopPlayback()
  {
    // Like startPlayback, needs msgDispatcher set.
    msgDispatcher.sendEmptyMessageSync(MsgIds.reservedId216);
  }

  /**
   * Pauses the shared player; like startPlayback it needs msgDispatcher.
   */
  public final void pausePlayback()
  {
    msgDispatcher.sendEmptyMessageSync(MsgIds.MSG_VIDEO_PAUSE);
  }

  public static boolean isVideoUrlValid(String url)
  {
    Message message = Message.obtain();
    message.what = MsgIds.reservedId222;
    message.obj = url;
    // The player answers synchronously, and its reply must be a Boolean.
    return ((Boolean)MessageSender.getInstance().sendMessageSync(message)).booleanValue();
  }

  public static void requestCurrentFrame(Rect imageRect, IVideoViewAdapter.OnGetCurrentFrameListener listener)
  {
    // The Params are recycled as soon as the synchronous send returns. The receiver must therefore
    // take the rect and the listener out during the call and must not keep the Params.
    Params statData = Params.obtain();
    statData.put(ParamKeys.PREVIEW_RECT, imageRect);
    statData.put(ParamKeys.FRAME_LISTENER, listener);
    Message message = Message.obtain();
    message.what = MsgIds.reservedId221;
    message.obj = statData;
    MessageSender.getInstance().sendMessageSync(message);
    statData.recycle();
  }

 /**
  * Set to "" by the constructor.
  */
 protected String pageFrom;
  public final void setPageFrom(String pageFrom)
  {
    this.pageFrom = pageFrom;
  }
  public final String getPageFrom()   {
    return pageFrom;
  }


  /**
   * A delay of 0 or less preloads at once on the calling thread. A positive delay posts
   * DelayedListScrollTask to the UI thread, and a null list does nothing.
   */
  public final void scrollListToTop(ListView listView, long delayMs)
  {
    if (listView == null) {
      return;
    }
    if (delayMs <= 0L) {
      VideoPreloadHelper.preloadVideos(listView);
      return;
    }
    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedListScrollTask(this, listView), delayMs);
  }
  /**
   * Bound to the main looper so that a pending auto-play check can be removed with
   * removeCallbacks; the preload in scrollListToTop goes through ThreadManager instead.
   */
  private final android.os.Handler autoPlayHandler = new android.os.Handler(android.os.Looper.getMainLooper());
  /**
   * The last check scheduled by checkAutoPlay, or null.
   */
  private AutoPlayCheckTask autoPlayTask;

  /**
   * After delayMs, starts the first video card of the list that can play by itself (see
   * AutoPlayCheckTask). A check still pending is replaced by the new one.
   */
  public final void checkAutoPlay(ListView listView, long delayMs) {
    // Removing the old check first means quick repeated calls leave only the last one. A null list
    // cancels without scheduling, and a negative delay runs as 0.
    if (autoPlayTask != null) {
      autoPlayHandler.removeCallbacks(autoPlayTask);
      autoPlayTask = null;
    }
    if (listView != null) {
      autoPlayTask = new AutoPlayCheckTask(listView);
      autoPlayHandler.postDelayed(autoPlayTask, delayMs < 0 ? 0 : delayMs);
    }
  }

  public static boolean isVideoAutoPlay() {
    // The reply must be a Boolean.
    return ((Boolean)MessageSender.getInstance().sendEmptyMessageSync(MsgIds.reservedId226)).booleanValue();
  }
  public static void setVideoAutoPlay(boolean prepareOnly) {
    Message message = Message.obtain();
    message.what = MsgIds.reservedId227;
    // The flag goes in obj as a Boolean.
    message.obj = Boolean.valueOf(prepareOnly);
    MessageSender.getInstance().sendMessageSync(message);
  }

  /**
   * A null article is ignored. Otherwise the article goes out through an asynchronous send, unlike
   * the synchronous play request that follows it.
   */
  private static void sendArticleMessage(Article article) {
    if (article != null) {
      Message msg = Message.obtain();
      msg.obj = article;
      msg.what = MsgIds.reservedId381;
      MessageSender.getInstance().sendMessage(msg);
    }
  }

  /**
   * Pairs the play Bundle with a Weex video callback; every construction in this class passes a
   * null callback.
   */
  public static final class VideoPlayParams
  {
    public Bundle params;
    public WeexPageClient.VideoClient.VideoCallback callback;

    public VideoPlayParams(Bundle params, WeexPageClient.VideoClient.VideoCallback callback)
    {
      this.params = params;
      this.callback = callback;
    }
    public VideoPlayParams(Bundle params)
    {
      this(params, null);
    }

  }
}
