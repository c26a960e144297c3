/*
 * Routes actions from feed cards to their effects. handleAction switches on an action id and,
 * depending on the id, opens URLs, shows dislike popups, drives the shared MediaPlayerManager,
 * shares, likes, starts downloads or forwards messages, and most routes then report the click to
 * InfoFlowStatReporter. A first switch runs only when params is non-null. Any id it leaves
 * unhandled falls to a second switch that covers item clicks, window changes, comment requests and
 * list taps. URL opens go through dispatchOpenUrl to observer action 6, message routes go through
 * msgDispatcher, and delayed work (the click-guard reset, the debounced refreshTask and a view
 * animation) is posted on the main-looper handler.
 */
package com.uc.infoflow.channel.controller;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.AdContent;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.BannerArticle;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.bean.channelarticles.ContentCard;
import com.uc.application.infoflow.model.bean.channelarticles.FeedArticleA;
import com.uc.application.infoflow.model.bean.channelarticles.GroupEndItem;
import com.uc.application.infoflow.model.bean.channelarticles.InterestTextCard;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.RankListArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ShortCardArticle;
import com.uc.application.infoflow.model.bean.channelarticles.TopicCard;
import com.uc.application.infoflow.model.bean.channelarticles.VoteTopicArticle;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.audio.AudioInfo;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NovelHandler;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.DownloadController;
import com.uc.infoflow.base.download.DownloadDispatcher;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.AdStatSender;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.AudioRecommendModel;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.IVideoOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.ShareImageCallback;
import com.uc.infoflow.business.media.mediaplayer.FullScreenWindow;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.channel.controller.dislike.AbsDislikeHandler;
import com.uc.infoflow.channel.controller.dislike.DislikeContext;
import com.uc.infoflow.channel.controller.dislike.DislikeHandlerFactory;
import com.uc.infoflow.channel.controller.dislike.PopupDislikeHandler;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.LoadingDialog;
import com.uc.infoflow.channel.widget.constellation.ConstellationChooseDialog;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.infoflow.channel.widget.humorous.LoadingCard;
import com.uc.infoflow.channel.widget.video.VideoController;
import com.uc.infoflow.channel.widget.yousheng.singlecard.SingleMusicCard;
import com.uc.infoflow.channel.widget.yousheng.singlecard.SingleMusicCardView;
import com.uc.infoflow.main.ChannelWindow;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.video.VideoWindowHandler;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IUiObserver so views can pass card actions in; follow-up work is passed on to the
 * observer supplied at construction, either directly or through DislikeContext.
 */
public final class ArticleHandler implements IUiObserver {
    private final Context mContext;
    /**
     * Built on the main looper, so the 500 ms guard reset, the debounced refreshTask and the 100
     * ms animation runnable all run on the UI thread, whichever thread posted them.
     */
    private NovelHandler handler = new NovelHandler("InfoFlowProxy", Looper.getMainLooper());
    private final MsgDispatcher msgDispatcher;
    /**
     * Holds the popup that is currently in use: action 101 overwrites its handler field each time
     * a popup is built, so only the latest popup is referenced.
     */
    DislikeContext dislikeHandler;
    /**
     * Click guard for actions 22 and 132. It starts false, so the first click always gets through,
     * and it is read and set only from handleAction and from the reset task.
     */
    boolean requesting = false;
    /**
     * Receives follow-up actions: 6 for every URL open, and also 25, 37, 223, 227, 231, 362 and
     * 562. The same observer is handed to DislikeContext for popup callbacks.
     */
    final IUiObserver observer;
    /**
     * A single Runnable reused for every refresh. scheduleRefresh can cancel a pending post only
     * because the same instance is posted each time. Some paths call run() directly to refresh at
     * once.
     */
    Runnable refreshTask = new ActionDispatchRunnable(this);

    /**
     * Creates one DislikeContext for this handler's whole life. It keeps its own context and
     * observer, and action 101 reads those back when it builds a popup.
     */
    public ArticleHandler(Context context, MsgDispatcher msgDispatcher, IUiObserver uiObserver) {
        this.mContext = context;
        this.msgDispatcher = msgDispatcher;
        this.observer = uiObserver;
        this.dislikeHandler = new DislikeContext(context, uiObserver);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        boolean handled = false;
        // With null params the whole first switch is skipped, so those ids return false unless the
        // second switch lists them.
        if (params != null) {
            switch (actionId) {
                // These four ids share one route: the URL from ArticleParams is opened through
                // openUrlFromParams, where openInPlace defaults to true.
                case 100:
                case 102:
                case 106:
                case 135:
                    openUrlFromParams(params);
                    handled = true;
                    break;
                // The card kind selects the popup style and mType. ContentCard uses style 1,
                // WeMediaItems.WeMediaItemA style 3, TopicCard style 2, subType-8 articles style 4, and
                // all others style 0 or 5.
                case 101: {
                    // A local copy of the field. The popup built below is stored back into its
                    // handler field, so a later popup replaces it.
                    DislikeContext dislikeHandler = this.dislikeHandler;
                    ArticleParams fromParams = ArticleParams.fromParams(params);
                    // Every style shares the anchor rectangle from VIEW_RECT, the observer held by
                    // DislikeContext and the item info. Each branch then adds its own anchor view
                    // or reasons, a display style and an mType.
                    AbsDislikeHandler.DislikeParams config = new AbsDislikeHandler.DislikeParams(dislikeHandler.mContext);
                    config.anchorRect = (Rect) params.get(ParamKeys.VIEW_RECT);
                    config.uiObserver = dislikeHandler.observer;
                    config.itemInfo = fromParams;
                    if (fromParams.article instanceof ContentCard) {
                        config.reasons = (List) params.get(ParamKeys.dislikeReasons);
                        config.dislikeItems = (List) params.get(ParamKeys.dislikeTags);
                        config.displayType = 1;
                        config.mType = 1;
                        dislikeHandler.handler = DislikeHandlerFactory.create(config);
                        dislikeHandler.handler.show();
                        InfoFlowStatReporter.reportDislikeShow(fromParams.articleId, 1);
                    } else if (fromParams.article instanceof WeMediaItems.WeMediaItemA) {
                        config.reasons = (List) params.get(ParamKeys.dislikeReasons);
                        config.dislikeItems = (List) params.get(ParamKeys.dislikeTags);
                        config.displayType = 3;
                        config.mType = 1;
                        dislikeHandler.handler = DislikeHandlerFactory.create(config);
                        dislikeHandler.handler.show();
                        InfoFlowStatReporter.reportDislikeShow(fromParams.articleId, 3);
                    } else if (fromParams.article instanceof TopicCard) {
                        config.anchorView = (View) params.get(ParamKeys.CARD);
                        config.displayType = 2;
                        config.mType = 1;
                        dislikeHandler.handler = DislikeHandlerFactory.create(config);
                        dislikeHandler.handler.show();
                        InfoFlowStatReporter.reportDislikeShow(fromParams.articleId, 2);
                    } else {
                        // Only Article cards reach the subType test. For subType 8 the stat is
                        // reported before the popup is built, and sourceType comes from itemIndex,
                        // which defaults to 0. The Integer is turned into a String and parsed
                        // back, so index 3 becomes sourceType 3.
                        if (fromParams.article instanceof Article && ((Article) fromParams.article).getCardBean().subType == 8) {
                            InfoFlowStatReporter.reportDislikeShow(fromParams.articleId, 4);
                            config.anchorView = (View) params.get(ParamKeys.CARD);
                            config.displayType = 4;
                            config.sourceType = StringUtils.parseInt(((Integer) params.get(ParamKeys.itemIndex,
                                    Integer.valueOf(0))).toString());
                            config.mType = 2;
                            dislikeHandler.handler = DislikeHandlerFactory.create(config);
                        } else {
                            InfoFlowStatReporter.reportDislikeShow(fromParams.articleId, 0);
                            config.anchorView = (View) params.get(ParamKeys.CARD);
                            // Style 5 goes to playable articles. The flag passed to
                            // isPlayableArticle is true only for source type 999, the same rule
                            // shouldSkipArticle applies.
                            if (fromParams.article instanceof Article
                                    && ChannelUtils.isPlayableArticle((Article) fromParams.article, fromParams.sourceType == 999)) {
                                config.displayType = 5;
                            } else {
                                config.displayType = 0;
                            }
                            // With reasons available the popup uses mType 0 and the item index as
                            // sourceType. With none it falls back to mType 1 and keeps the default
                            // sourceType.
                            List reasons = PopupDislikeHandler.getReasons(fromParams.article);
                            if (reasons != null && !reasons.isEmpty()) {
                                config.sourceType = StringUtils.parseInt(((Integer) params.get(ParamKeys.itemIndex,
                                        Integer.valueOf(0))).toString());
                                config.mType = 0;
                                dislikeHandler.handler = DislikeHandlerFactory.create(config);
                            } else {
                                config.mType = 1;
                                dislikeHandler.handler = DislikeHandlerFactory.create(config);
                            }
                        }
                        // Shown once here for both the subType-8 branch and the generic branch,
                        // because each of them only created the handler.
                        dislikeHandler.handler.show();
                    }
                    // Every popup style ends with stopVideo(2) on the shared player, so showing a
                    // dislike popup always stops inline video.
                    MediaPlayerManager.getInstance().stopVideo(2);
                    handled = true;
                    break;
                }
                case 103:
                    // If shouldSkipArticle is true, consumed is written as true but the method
                    // still returns false, because 103 is not in the second switch. Otherwise
                    // consumed is false, playback starts from params and true is returned.
                    handled = shouldSkipArticle(params);
                    if (resultParams != null) {
                        resultParams.put(ParamKeys.consumed, handled);
                    }
                    if (!handled) {
                        MediaPlayerManager.getInstance();
                        MediaPlayerManager.playFromParams(params);
                        handled = true;
                        break;
                    }
                    handled = false;
                    break;
                case 104:
                    // Passes argument 1, where the dislike, window-change and we-media routes pass
                    // 2.
                    MediaPlayerManager.getInstance().stopVideo(1);
                    handled = true;
                    break;
                case 105: {
                    MediaPlayerManager player = MediaPlayerManager.getInstance();
                    String imagePath = (String) params.get(ParamKeys.imagePath);
                    ArticleParams fromParams2 = ArticleParams.fromParams(params);
                    // Sharing needs both a title and a URL. If either is empty, the action still
                    // counts as handled but nothing else happens.
                    if (!(StringUtils.isEmpty(fromParams2.title) || StringUtils.isEmpty(fromParams2.url))) {
                        player.resumeAfterShare = false;
                        // resumeAfterShare is reset on each share and becomes true only when
                        // getCurrentPosition() returns 1 at that moment.
                        if (MediaPlayerManager.getInstance().getCurrentPosition() == 1) {
                            player.resumeAfterShare = true;
                        }
                        MediaPlayerManager.getInstance().requestNextVideo();
                        // The loading dialog is set on the player before the image save starts,
                        // and the callback receives the same player object together with the
                        // article params.
                        player.loadingDialog = new LoadingDialog(SystemContextHolder.getContext());
                        ShareImageHelper.getInstance().saveImage(imagePath, new ShareImageCallback(player, fromParams2));
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams2.articleId, fromParams2.article, fromParams2.sourceType, false, "1");
                        // hasPlayed is cleared only after the save request and the tag-1 report
                        // have been issued.
                        player.hasPlayed = false;
                    }
                    handled = true;
                    break;
                }
                case 107: {
                    String articleUrl = (String) params.get(ParamKeys.articleUrl);
                    InfoFlowChannelArticleModel.getInstance();
                    // Sends a single-article request for the URL taken from params. No article
                    // state is changed locally.
                    InfoFlowChannelArticleModel.requestSingleArticle(articleUrl);
                    handled = true;
                    break;
                }
                case 108:
                    MediaPlayerManager.getInstance().requestNextVideo();
                    handled = true;
                    break;
                case 109:
                    MediaPlayerManager.getInstance().requestPrevVideo();
                    handled = true;
                    break;
                case 110: {
                    ArticleParams fromParams3 = ArticleParams.fromParams(params);
                    if (fromParams3.article instanceof Article) {
                        Article article = (Article) fromParams3.article;
                        // Marks the article's flag and removes it by id from the database store
                        // with argument 1 before routing. Action 127 and markArticleRead use the
                        // same pair of calls.
                        article.setFlagEnabled(true);
                        ArticleDbManager.getInstance().sendRemoveByName(article.getId(), 1);
                        // Routing order: extraType 1 with a non-empty sub-article list goes to
                        // sendArticleMessage; otherwise density articles go out as a kind-0
                        // message; otherwise the detail URL opens and the observer gets action 25.
                        // lastUpdateTime stands in as the channel id here.
                        if (article.getExtra().extraType == 1 && article.getExtra().subArticles != null && article.getExtra().subArticles.size() != 0) {
                            sendArticleMessage(article.lastUpdateTime, article, false);
                        } else {
                            QiquManager.getInstance();
                            if (QiquManager.isDensityArticle(article)) {
                                this.msgDispatcher.sendMessage(MessageFactory.buildArticleMessage(article, 0), 0);
                            } else {
                                openUrl(article.getExtra().detailUrl, article, fromParams3.sourceType);
                                this.observer.handleAction(25, null, null);
                            }
                        }
                        InfoFlowStatReporter.getInstance().reportClick(fromParams3.articleId, article, fromParams3.sourceType, true);
                    }
                    handled = true;
                    break;
                }
                case 111: {
                    ArticleParams fromParams4 = ArticleParams.fromParams(params);
                    if (fromParams4.article instanceof Article) {
                        Article article2 = (Article) fromParams4.article;
                        // Multi-article cards go through the message path with the item's
                        // articleId as channel id and tag 8. Any other card opens its URL and gets
                        // a plain click report.
                        if (article2.getCardType() == CardType.TYPE_MULTI_ARTICLE) {
                            sendArticleMessage(fromParams4.articleId, article2, false);
                            InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams4.articleId, article2, fromParams4.sourceType, true, "8");
                        } else {
                            openUrl(article2.getUrl(), article2, fromParams4.sourceType);
                            InfoFlowStatReporter.getInstance().reportClick(fromParams4.articleId, article2, fromParams4.sourceType, true);
                        }
                    }
                    handled = true;
                    break;
                }
                case 112: {
                    ArticleParams fromParams5 = ArticleParams.fromParams(params);
                    if (fromParams5.article instanceof Article) {
                        Article article3 = (Article) fromParams5.article;
                        // Every #link_text# in the resource string is replaced by the card title.
                        // The same title also becomes the share title.
                        String content = ResTools.getUCString(R.string.share_optimize_copy_right)
                                .replace("#link_text#", article3.getCardBean().title);
                        ShareParams shareParams = ShareParams.obtain();
                        shareParams.mContent = content;
                        shareParams.mimeType = "text/plain";
                        shareParams.mTitle = article3.getCardBean().title;
                        shareParams.url = article3.getUrl();
                        shareParams.shareType = 1;
                        shareParams.receiverName = "ShareQRcodeGeneratorReceiver";
                        // The share goes out as a message with arg1 3 and the built ShareParams as
                        // its object. The type is plain text, shareType is 1, and the receiver
                        // name is set explicitly.
                        Message message = Message.obtain();
                        message.what = MsgIds.shareContent;
                        message.arg1 = 3;
                        message.obj = shareParams.build();
                        this.msgDispatcher.sendMessage(message, 0);
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams5.articleId, article3, fromParams5.sourceType, false, "1");
                    }
                    handled = true;
                    break;
                }
                case 113: {
                    ArticleParams fromParams6 = ArticleParams.fromParams(params);
                    if (fromParams6.article instanceof Article) {
                        Article article4 = (Article) fromParams6.article;
                        // likeArticle already sends a tag-3 report keyed by lastUpdateTime. This
                        // second tag-3 report is keyed by the clicked item's id, so one like
                        // yields two reports.
                        likeArticle(article4, true);
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams6.articleId, article4, 1, false, "3");
                    }
                    handled = true;
                    break;
                }
                case 114: {
                    ArticleParams fromParams7 = ArticleParams.fromParams(params);
                    if (fromParams7.article instanceof Article) {
                        Article article5 = (Article) fromParams7.article;
                        // Unlike a like, a digg is counted in the bean directly, and the only stat
                        // sent is this tag-4 report with source type 2.
                        diggArticle(article5);
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams7.articleId, article5, 2, false, "4");
                    }
                    handled = true;
                    break;
                }
                case 115:
                case 116:
                case 433:
                    if (params != null) {
                        ArticleParams fromParams8 = ArticleParams.fromParams(params);
                        if (fromParams8.article instanceof Article) {
                            Article article6 = (Article) fromParams8.article;
                            boolean checkDensity = true;
                            // A Boolean keepOpen of true bypasses the density check and always
                            // opens playUrl. A missing or non-Boolean value keeps the check on;
                            // keepOpen false gives checkDensity true as well.
                            if (params.get(ParamKeys.keepOpen) instanceof Boolean) {
                                checkDensity = !((Boolean) params.get(ParamKeys.keepOpen)).booleanValue();
                            }
                            if (checkDensity) {
                                QiquManager.getInstance();
                                if (QiquManager.isDensityArticle(article6)) {
                                    // Density articles go out as a kind-2 message. The article is
                                    // read from params again here, and that read yields the same
                                    // object as article6.
                                    this.msgDispatcher.sendMessage(MessageFactory.buildArticleMessage((Article) ArticleParams.fromParams(params).article, 2), 0);
                                } else {
                                    openUrl(article6.getExtra().playUrl, article6, fromParams8.sourceType);
                                }
                            } else {
                                openUrl(article6.getExtra().playUrl, article6, fromParams8.sourceType);
                            }
                            // Reported with source type 3 rather than the item's own source type,
                            // whichever branch ran.
                            InfoFlowStatReporter.getInstance().reportClick(fromParams8.articleId, article6, 3, true);
                        }
                    }
                    handled = true;
                    break;
                case 117: {
                    ArticleParams fromParams9 = ArticleParams.fromParams(params);
                    if (fromParams9.article instanceof Article) {
                        Article article7 = (Article) fromParams9.article;
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams9.articleId, article7, fromParams9.sourceType, false, "6");
                    }
                    handled = true;
                    break;
                }
                case 118:
                    // The decline rule is the same as in 103. When accepted, the operator from
                    // params is bound first. Playback starts only if binding succeeds, but the
                    // tag-7 report goes out either way.
                    handled = shouldSkipArticle(params);
                    if (resultParams != null) {
                        resultParams.put(ParamKeys.consumed, handled);
                    }
                    if (!handled) {
                        ArticleParams fromParams10 = ArticleParams.fromParams(params);
                        String articleUrl = (String) params.get(ParamKeys.articleUrl);
                        IVideoOperator videoOperator2 = (IVideoOperator) params.get(ParamKeys.videoOperator);
                        if (MediaPlayerManager.getInstance().bindVideoOperator(videoOperator2)) {
                            // autoFullScreen defaults to false, and the stat tag and extra default
                            // to empty strings. The remaining booleans and the 0 are fixed for
                            // this route.
                            MediaPlayerManager.getInstance().playArticleWithOptions(fromParams10.article, (String) params.get(ParamKeys.referrer), articleUrl, fromParams10.title, false, false, true, 0, (String) params.get(ParamKeys.statTag, ""), (String) params.get(ParamKeys.statExtra, ""), ((Boolean) params.get(ParamKeys.autoFullScreen, false)).booleanValue(), false);
                        }
                        if (fromParams10.article instanceof Article) {
                            Article article8 = (Article) fromParams10.article;
                            InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams10.articleId, article8, fromParams10.sourceType, false, "7");
                        }
                        handled = true;
                        break;
                    }
                    handled = false;
                    break;
                case 119: {
                    // channelId must be a Long or the unboxing throws. The view and id are
                    // captured now and used by the runnable 100 ms later on the main looper.
                    View view = (View) params.get(ParamKeys.anchorView);
                    final long longValue = ((Long) params.get(ParamKeys.channelId)).longValue();
                    this.handler.postDelayed(new ViewAnimationRunnable(this, longValue, view), 100);
                    handled = true;
                    break;
                }
                case 120: {
                    // Does the same like update as likeArticle with updateCard true, but inline.
                    // That way only one tag-3 report is sent, keyed by the clicked item's id and
                    // source type.
                    MediaPlayerManager.getInstance();
                    ArticleParams fromParams11 = ArticleParams.fromParams(params);
                    if (fromParams11.article instanceof Article) {
                        Article article9 = (Article) fromParams11.article;
                        RoleItem create = RoleItem.create(article9.getId(), 2);
                        int likeCount = article9.getCardBean().likeCnt + 1;
                        int diggCount = article9.getCardBean().diggCnt;
                        article9.setLikeCnt(likeCount);
                        create.update(1, likeCount, diggCount);
                        UserRoleCache.getInstance().saveUserRole(2, article9.getId(), create);
                        if (StringUtils.isNotEmpty(article9.getCardBean().likeUrl)) {
                            InfoFlowChannelArticleModel.getInstance();
                            InfoFlowChannelArticleModel.requestSingleArticle(article9.getCardBean().likeUrl);
                        }
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams11.articleId, article9, fromParams11.sourceType, false, "3");
                    }
                    handled = true;
                    break;
                }
                case 121:
                case 122: {
                    int i;
                    // i is 1 for 121 and 0 for 122. It chooses tag 2_1 or 2_2, and only 121 also
                    // reports a fav user action with the source tag and lastUpdateTime.
                    if (actionId == 121) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    MediaPlayerManager instance4 = MediaPlayerManager.getInstance();
                    ArticleParams fromParams12 = ArticleParams.fromParams(params);
                    // The empty message goes through the player's dispatcher before the type
                    // check, so it is sent even for non-Article cards.
                    instance4.msgDispatcher.sendEmptyMessage(MsgIds.reservedId239, 0);
                    if (fromParams12.article instanceof Article) {
                        Article article10 = (Article) fromParams12.article;
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams12.articleId, article10, fromParams12.sourceType, false, i != 0 ? "2_1" : "2_2");
                        if (i != 0) {
                            String sourceTag = article10.getSourceTag();
                            long channelId = article10.lastUpdateTime;
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportUserAction("fav", sourceTag, channelId);
                        }
                    }
                    handled = true;
                    break;
                }
                case 123:
                    // Sends a message with arg1 1, arg2 0 and no object. params is not read at
                    // all.
                    this.msgDispatcher.sendMessageWithArgs(MsgIds.reservedId4, 1, 0, null);
                    handled = true;
                    break;
                case 124: {
                    ArticleParams fromParams13 = ArticleParams.fromParams(params);
                    if (fromParams13.article instanceof Article) {
                        ChannelArticle channelArticle = fromParams13.article;
                        if (channelArticle instanceof Article) {
                            BaseArticle article11 = (Article) channelArticle;
                            // A blocked download URL skips all download work but still gets the
                            // tag-9 report. With an existing task, the converted status picks the
                            // step: 1003 pauses, 1004 resumes through DownloadController, 1005
                            // forwards the task as a message, 1006 restarts, and any other status
                            // does nothing.
                            if (!ChannelUtils.isBlockedDownload(article11.getCardBean().downloadUrl)) {
                                DownloadTask findTask = InfoFlowDownloader.getInstance().findTask(article11.getCardBean().downloadUrl);
                                if (findTask != null) {
                                    switch (DownloadStatusUtils.convertStatus(findTask.info.status)) {
                                        case 1003:
                                            InfoFlowDownloader.getInstance();
                                            InfoFlowDownloader.pauseTask(findTask.info.url);
                                            break;
                                        case 1004: {
                                            InfoFlowDownloader.getInstance();
                                            String taskUrl = findTask.info.url;
                                            DownloadController.getInstance(SystemContextHolder.getContext()).resumeTask(taskUrl);
                                            break;
                                        }
                                        case 1005: {
                                            Message msg = Message.obtain();
                                            msg.obj = findTask;
                                            msg.what = MsgIds.reservedId27;
                                            this.msgDispatcher.sendMessage(msg, 0);
                                            break;
                                        }
                                        case 1006:
                                            InfoFlowDownloader.getInstance();
                                            InfoFlowDownloader.restartTask(findTask.info.url);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // With no task yet, a download starts only when both the URL
                                    // and the mime type are non-empty.
                                    InfoFlowDownloader.getInstance();
                                    String downloadUrl = article11.getCardBean().downloadUrl;
                                    String mimeType = article11.getCardBean().mimeType;
                                    if (!StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(mimeType)) {
                                        if (!StringUtils.isEmpty(mimeType)
                                                && mimeType.equals("application/vnd.android.package-archive")) {
                                            mimeType = "AppDownload_" + System.currentTimeMillis() + ".apk";
                                        }
                                        // A mime type without an extension becomes the extension of a generated file name
                                        String fileName = !mimeType.contains(".")
                                                ? "AppDownload_" + System.currentTimeMillis() + "." + mimeType : mimeType;
                                        // Only the last path segment is kept, and empty, "." or
                                        // ".." names are rejected. A mime type of "a/b" gives
                                        // AppDownload_<millis>.a/b, which reduces to the name "b"
                                        // rather than a subdirectory.
                                        fileName = new File(fileName).getName();
                                        if (!StringUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName)) {
                                            // The task is written to
                                            // InfoFlowDownloader.downloadDir, with 5 as its last
                                            // argument.
                                            DownloadDispatcher.startDownload(DownloadTask.Factory.create(downloadUrl,
                                                    InfoFlowDownloader.downloadDir, fileName, 5));
                                        }
                                    }
                                }
                            }
                        }
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams13.articleId, (Article) fromParams13.article, fromParams13.sourceType, false, "9");
                    }
                    handled = true;
                    break;
                }
                case 127: {
                    // article and position are read straight from params, and position must be an
                    // Integer. Position becomes openUrl's source type, and refreshTask runs at
                    // once instead of through the 500 ms debounce.
                    ChannelArticle channelArticle = (ChannelArticle) params.get(ParamKeys.article);
                    int intValue = ((Integer) params.get(ParamKeys.position)).intValue();
                    if (channelArticle instanceof Article) {
                        Article article12 = (Article) channelArticle;
                        article12.setFlagEnabled(true);
                        ArticleDbManager.getInstance().sendRemoveByName(article12.getId(), 1);
                        openUrl(article12.getUrl(), article12, intValue);
                        this.refreshTask.run();
                    }
                    handled = true;
                    break;
                }
                case 128:
                    // Unlike 103 and 118, resultParams is left alone. A playable article makes the
                    // action return false.
                    handled = shouldSkipArticle(params);
                    if (!handled) {
                        playVideo(params);
                        handled = true;
                        break;
                    }
                    handled = false;
                    break;
                case 133:
                    params.get(ParamKeys.article);
                    handled = true;
                    break;
                case 134: {
                    ArticleParams fromParams14 = ArticleParams.fromParams(params);
                    if (fromParams14 != null) {
                        // The original params are forwarded unchanged as observer action 231, then
                        // tag 10 is reported.
                        this.observer.handleAction(231, params, null);
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams14.articleId, fromParams14.article, fromParams14.sourceType, false, "10");
                    }
                    handled = true;
                    break;
                }
                case 136: {
                    ArticleParams fromParams15 = ArticleParams.fromParams(params);
                    if (fromParams15 != null) {
                        // The URL opens with null data, so the receiver of action 6 gets no
                        // article object for this item.
                        openUrl(fromParams15.url, null, fromParams15.sourceType);
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams15.articleId, fromParams15.article, fromParams15.sourceType, true, "12");
                    }
                    handled = true;
                    break;
                }
                case 137:
                    // The first image decides the route: a GIF, or a subType-8 article, plays as
                    // video, while no images or a still first image opens the article through
                    // markArticleRead. Non-Article items do nothing but still count as handled,
                    // and playable articles return false.
                    if (!shouldSkipArticle(params)) {
                        ChannelArticle channelArticle2 = (ChannelArticle) params.get(ParamKeys.article);
                        if (channelArticle2 instanceof Article) {
                            List<ArticleImage> list = ((Article) channelArticle2).getExtra().images;
                            if (list == null || list.size() <= 0) {
                                markArticleRead(params);
                            } else if (list.get(0).isGif || ((Article) channelArticle2).getCardBean().subType == 8) {
                                playVideo(params);
                            } else {
                                markArticleRead(params);
                            }
                        }
                        handled = true;
                        break;
                    }
                    handled = false;
                    break;
                case 138: {
                    ArticleParams fromParams16 = ArticleParams.fromParams(params);
                    if (fromParams16 != null && (fromParams16.article instanceof Article)) {
                        Article article13 = (Article) fromParams16.article;
                        onArticleClick(fromParams16.articleId, article13, fromParams16.sourceType, null, false);
                    }
                    handled = true;
                    break;
                }
                case 139:
                    // State true stops playback unless getCurrentPosition() is 1. State false
                    // starts playback only when it is 1, so state false with position 0 does
                    // nothing.
                    if (params != null && (params.get(ParamKeys.state) instanceof Boolean)) {
                        if (((Boolean) params.get(ParamKeys.state)).booleanValue()) {
                            if (MediaPlayerManager.getInstance().getCurrentPosition() != 1) {
                                MediaPlayerManager.getInstance().stopPlayback();
                                handled = true;
                                break;
                            }
                        } else if (MediaPlayerManager.getInstance().getCurrentPosition() == 1) {
                            MediaPlayerManager.getInstance().startPlayback();
                        }
                    }
                    handled = true;
                    break;
                case 236: {
                    ArticleParams fromParams17 = ArticleParams.fromParams(params);
                    if (!(fromParams17 == null || fromParams17.article == null)) {
                        // The article must be a ChannelArticleBundle, because it is cast without a
                        // check. The dialog's choice goes to ConstellationChooseListener, which
                        // holds this handler, the bundle and the params.
                        ChannelArticleBundle channelArticleBundle2 = (ChannelArticleBundle) fromParams17.article;
                        ConstellationChooseDialog constellationChooseDialog = new ConstellationChooseDialog(SystemContextHolder.getContext(), channelArticleBundle2);
                        constellationChooseDialog.chooseListener = new ConstellationChooseListener(this, channelArticleBundle2, fromParams17);
                        constellationChooseDialog.show();
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams17.articleId, fromParams17.article, fromParams17.sourceType, false, "11");
                    }
                    handled = true;
                    break;
                }
                case 237:
                    openUrlFromParams(params);
                    handled = true;
                    break;
                case 328:
                    if (params != null) {
                        ArticleParams fromParams18 = ArticleParams.fromParams(params);
                        // Source type is fixed at 1000 for both the report and the open. The URL
                        // opens with the item's title and openInPlace true.
                        InfoFlowStatReporter.getInstance().reportClickWithSource(fromParams18.articleId, fromParams18.url, fromParams18.article, 1000, fromParams18.pos);
                        dispatchOpenUrl(fromParams18.url, fromParams18.article, 1000, fromParams18.title, true);
                    }
                    handled = true;
                    break;
                case 370:
                    if (params != null) {
                        Message message = new Message();
                        message.what = MsgIds.reservedId373;
                        // The article must be an Article. Its wmId, author name and avatar URL
                        // travel in a Bundle under wm_id, name and avatar_url.
                        Article animating = (Article) ArticleParams.fromParams(params).article;
                        Bundle bundle = new Bundle();
                        bundle.putString("wm_id", animating.getExtra().wmId);
                        bundle.putString("name", animating.getCardBean().authorName);
                        bundle.putString("avatar_url", animating.getCardBean().avatarUrl);
                        message.obj = bundle;
                        this.msgDispatcher.sendMessage(message, 0);
                        MediaPlayerManager.getInstance().startPlayback();
                        MediaPlayerManager.getInstance().stopVideo(2);
                        InfoFlowStatReporter.getInstance();
                        // The we-media click is reported with "1" and the article's source tag and
                        // lastUpdateTime.
                        InfoFlowStatReporter.reportWeMediaClick("1", animating.getSourceTag(), animating.lastUpdateTime);
                    }
                    handled = true;
                    break;
                case 413:
                    // Only an AlbumInfo payload is forwarded, wrapped as a command id plus
                    // argument in observer action 362. Any other payload leaves 413 unhandled, and
                    // because 413 is not in the second switch the method returns false.
                    if (params.get(ParamKeys.DATA) instanceof AudioInfo.AlbumInfo) {
                        Params cmdParams = Params.obtain();
                        cmdParams.put(ParamKeys.cmdId, MsgIds.reservedId390);
                        cmdParams.put(ParamKeys.cmdArg, params.get(ParamKeys.DATA));
                        this.observer.handleAction(362, cmdParams, null);
                        // The pooled Params is recycled right after the observer returns, so the
                        // observer has to read the command synchronously and not keep the object.
                        cmdParams.recycle();
                        handled = true;
                        break;
                    }
                    handled = false;
                    break;
                case 432:
                    if (params != null) {
                        ArticleParams fromParams19 = ArticleParams.fromParams(params);
                        // Density articles go out as a kind-1 message plus a click report with
                        // source 23. Other articles open playUrl with no report.
                        if (fromParams19 != null && fromParams19.article instanceof Article) {
                            Article animating = (Article) fromParams19.article;
                            QiquManager.getInstance();
                            if (QiquManager.isDensityArticle(animating)) {
                                this.msgDispatcher.sendMessage(MessageFactory.buildArticleMessage(animating, 1), 0);
                                InfoFlowStatReporter.getInstance().reportClick(fromParams19.articleId, animating, 23, true);
                                handled = true;
                                break;
                            }
                            openUrl(animating.getExtra().playUrl, animating, fromParams19.sourceType);
                        }
                    }
                    handled = true;
                    break;
                case 470: {
                    // Same command pattern as 413, but the target object is passed as the argument
                    // with no type check.
                    Params cmdParams = Params.obtain();
                    cmdParams.put(ParamKeys.cmdId, MsgIds.MSG_OPEN_AUDIO_SUBSCRIBE);
                    cmdParams.put(ParamKeys.cmdArg, params.get(ParamKeys.target));
                    this.observer.handleAction(362, cmdParams, null);
                    cmdParams.recycle();
                    handled = true;
                    break;
                }
                case 523:
                case 524: {
                    int i;
                    // Tagging is the same as in 121 and 122, but the empty message goes through
                    // this handler's dispatcher and no fav action is reported.
                    if (actionId == 523) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    ArticleParams fromParams20 = ArticleParams.fromParams(params);
                    this.msgDispatcher.sendEmptyMessage(MsgIds.reservedId239, 0);
                    if (fromParams20.article instanceof Article) {
                        Article article14 = (Article) fromParams20.article;
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams20.articleId, article14, fromParams20.sourceType, false, i != 0 ? "2_1" : "2_2");
                    }
                    handled = true;
                    break;
                }
                case 556: {
                    // consumed is always written as false and no playability check runs. Apart
                    // from that, this matches the accepted path of 118.
                    if (resultParams != null) {
                        resultParams.put(ParamKeys.consumed, false);
                    }
                    ArticleParams fromParams21 = ArticleParams.fromParams(params);
                    String articleUrl = (String) params.get(ParamKeys.articleUrl);
                    IVideoOperator videoOperator3 = (IVideoOperator) params.get(ParamKeys.videoOperator);
                    if (MediaPlayerManager.getInstance().bindVideoOperator(videoOperator3)) {
                        MediaPlayerManager.getInstance().playArticleWithOptions(fromParams21.article, (String) params.get(ParamKeys.referrer), articleUrl, fromParams21.title, false, false, true, 0, (String) params.get(ParamKeys.statTag, ""), (String) params.get(ParamKeys.statExtra, ""), ((Boolean) params.get(ParamKeys.autoFullScreen, false)).booleanValue(), false);
                    }
                    if (fromParams21.article instanceof Article) {
                        Article article16 = (Article) fromParams21.article;
                        InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams21.articleId, article16, fromParams21.sourceType, false, "7");
                    }
                    handled = true;
                    break;
                }
                case 565: {
                    // Builds the same message kind as sendArticleMessage, but with the open-from
                    // code and the image index in arg1 and arg2 instead of a boolean.
                    Message message2 = new Message();
                    message2.what = MsgIds.reservedId102;
                    message2.obj = params.get(ParamKeys.article);
                    // The action type (the open-from code) and the image index must be Integers,
                    // and article must be an Article, or the unboxing and the cast throw.
                    message2.arg1 = ((Integer) params.get(ParamKeys.ACTION_TYPE)).intValue();
                    message2.arg2 = ((Integer) params.get(ParamKeys.IMAGE_INDEX)).intValue();
                    Bundle bundle2 = new Bundle();
                    // The channel id in the bundle comes from the article's lastUpdateTime.
                    bundle2.putLong("channelId", ((Article) params.get(ParamKeys.article)).lastUpdateTime);
                    message2.setData(bundle2);
                    this.msgDispatcher.sendMessage(message2, 0);
                    handled = true;
                    break;
                }
                default:
                    handled = false;
                    break;
            }
        }
        // Second switch: reached for every id the first switch left unhandled, and for every id
        // when params is null.
        if (!handled) {
            switch (actionId) {
                case 22:
                case 132:
                    // A playable article falls to the break below, so the method returns false and
                    // another handler can play it.
                    if (!shouldSkipArticle(params)) {
                        // The requesting flag turns repeated clicks into no-ops until it is
                        // cleared by the task posted 500 ms later on the main looper.
                        if (params != null && !this.requesting) {
                            this.requesting = true;
                            this.handler.postDelayed(new RequestingResetTask(this), 500);
                            View anchorView = (View) params.get(ParamKeys.anchorView);
                            ArticleParams fromParams = ArticleParams.fromParams(params);
                            // An item with no article still returns true after setting the guard.
                            // Otherwise the article becomes the model's currentArticle before any
                            // routing.
                            if (fromParams.article != null) {
                                InfoFlowChannelArticleModel.getInstance().currentArticle = fromParams.article;
                                // Stays -1 except for bundles, where it is the parsed card code,
                                // so code "12" gives 12. It is the last argument of the source
                                // report.
                                int groupEndStatus;
                                if (fromParams.article instanceof Article) {
                                    onArticleClick(fromParams.articleId, (Article) fromParams.article, fromParams.sourceType, anchorView, false);
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof GroupEndItem) {
                                    GroupEndItem groupEndItem = (GroupEndItem) fromParams.article;
                                    int sourceType = fromParams.sourceType;
                                    if (groupEndItem != null && groupEndItem.getCardBean().clickable && StringUtils.isNotEmpty(groupEndItem.getUrl())) {
                                        openUrl(groupEndItem.getUrl(), groupEndItem, sourceType);
                                    }
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof VoteTopicArticle) {
                                    VoteTopicArticle voteTopicArticle = (VoteTopicArticle) fromParams.article;
                                    int sourceType = fromParams.sourceType;
                                    if (voteTopicArticle != null && StringUtils.isNotEmpty(voteTopicArticle.getUrl())) {
                                        openUrl(voteTopicArticle.getUrl(), voteTopicArticle, sourceType);
                                    }
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof ShortCardArticle) {
                                    this.observer.handleAction(223, null, null);
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof InterestTextCard) {
                                    this.observer.handleAction(227, null, null);
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof BannerArticle) {
                                    // Banner cards are not opened; they are removed, with a
                                    // collapse animation when a view is available.
                                    animateRemoveItem(fromParams.articleId, anchorView);
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof FeedArticleA) {
                                    // Passes the item's articleId as channelId in observer action
                                    // 37, using a pooled Params that is recycled right after.
                                    long channelId = fromParams.articleId;
                                    Params channelParams = Params.obtain();
                                    channelParams.put(ParamKeys.channelId, channelId);
                                    this.observer.handleAction(37, channelParams, null);
                                    channelParams.recycle();
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof ContentCard) {
                                    ContentCard contentCard = (ContentCard) fromParams.article;
                                    int sourceType = fromParams.sourceType;
                                    if (contentCard != null && StringUtils.isNotEmpty(contentCard.getUrl())) {
                                        // Content cards open with their title and openInPlace
                                        // true. The other routes here go through openUrl with an
                                        // empty title.
                                        dispatchOpenUrl(contentCard.getUrl(), contentCard, sourceType, contentCard.getCardBean().title, true);
                                    }
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof WeMediaItems.WeMediaItemB) {
                                    WeMediaItems.WeMediaItemB weMediaItem = (WeMediaItems.WeMediaItemB) fromParams.article;
                                    int sourceType = fromParams.sourceType;
                                    if (weMediaItem != null && StringUtils.isNotEmpty(weMediaItem.url)) {
                                        openUrl(weMediaItem.url, weMediaItem, sourceType);
                                    }
                                    groupEndStatus = -1;
                                } else if (fromParams.article instanceof ChannelArticleBundle) {
                                    ChannelArticleBundle channelArticleBundle = (ChannelArticleBundle) fromParams.article;
                                    groupEndStatus = StringUtils.parseInt(channelArticleBundle.getCardCode());
                                    // Bundles open their target URL with no data object and no
                                    // emptiness check.
                                    openUrl(channelArticleBundle.getTargetUrl(), null, fromParams.sourceType);
                                } else if (fromParams.article instanceof ItemListArticle) {
                                    ItemListArticle itemListArticle = (ItemListArticle) fromParams.article;
                                    int sourceType = fromParams.sourceType;
                                    if (itemListArticle != null && itemListArticle.getCardBean().clickable && StringUtils.isNotEmpty(itemListArticle.getUrl())) {
                                        openUrl(itemListArticle.getUrl(), itemListArticle, sourceType);
                                    }
                                    groupEndStatus = -1;
                                } else {
                                    // A RankListArticle takes its URL from params, not from the
                                    // item. Any other unmatched type opens nothing but is still
                                    // reported.
                                    if (fromParams.article instanceof RankListArticle) {
                                        openUrl((String) params.get(ParamKeys.articleUrl), null, fromParams.sourceType);
                                    }
                                    groupEndStatus = -1;
                                }
                                InfoFlowStatReporter.getInstance().reportClickWithSource(fromParams.articleId, fromParams.url, fromParams.article, fromParams.sourceType, groupEndStatus);
                                // The tip gets "w" and the articleId boxed as a Long.
                                InfoFlowChannelTipsModel.notifyTip("w", Long.valueOf(fromParams.articleId));
                                InterestCardManager instance = InterestCardManager.getInstance();
                                long channelId = fromParams.articleId;
                                int pos = fromParams.pos;
                                // For channel 100, pos is mapped to a level and that level's
                                // counter is bumped. The second click at the same level clears
                                // firstRun. Levels outside levelCounts are ignored, but
                                // lastUpdateTime is still refreshed.
                                if (channelId == 100) {
                                    int levelFor = InterestCardManager.levelFor(pos);
                                    if (levelFor >= 0 && levelFor < instance.levelCounts.length) {
                                        int[] iArr = instance.levelCounts;
                                        iArr[levelFor] = iArr[levelFor] + 1;
                                        if (instance.levelCounts[levelFor] >= 2) {
                                            instance.firstRun = false;
                                        }
                                    }
                                    instance.lastUpdateTime = System.currentTimeMillis();
                                }
                                // When cardNames holds a non-zero value for the id, that id's
                                // cardValues entry goes up by one, starting from 0 if absent. For
                                // example, with cardNames 5 and no cardValues entry, cardValues
                                // becomes 1.
                                Long l = (Long) instance.cardNames.get(channelId);
                                if ((l != null ? l.longValue() : 0) != 0) {
                                    Long l2 = (Long) instance.cardValues.get(channelId);
                                    instance.cardValues.put(channelId, (l2 != null ? l2.longValue() : 0) + 1);
                                }
                                // Only BaseArticle items are flagged and refreshed. Exchange cards
                                // stay in the database store, other items are removed by id with
                                // argument 1, and scheduleRefresh merges this refresh with any
                                // pending one.
                                if (fromParams.article instanceof BaseArticle) {
                                    BaseArticle baseArticle = (BaseArticle) fromParams.article;
                                    baseArticle.setFlagEnabled(true);
                                    if (!ChannelUtils.isExchangeCard(fromParams.article)) {
                                        ArticleDbManager.getInstance().sendRemoveByName(fromParams.article.getId(), 1);
                                    }
                                    scheduleRefresh();
                                }
                            }
                            // Returns directly, bypassing the handled bookkeeping. A click that
                            // arrives during the 500 ms window also returns true, so the caller
                            // treats it as consumed.
                            return true;
                        }
                        return true;
                    }
                    break;
                case 379:
                    // All three values must have the expected types: two AbstractWindows and an
                    // Integer state. Otherwise nothing happens, and true is still returned.
                    if ((params.get(ParamKeys.sourceWindow) instanceof AbstractWindow) && (params.get(ParamKeys.targetWindow) instanceof AbstractWindow) && (params.get(ParamKeys.state) instanceof Integer)) {
                        int intValue2 = ((Integer) params.get(ParamKeys.state)).intValue();
                        AbstractWindow abstractWindow = (AbstractWindow) params.get(ParamKeys.targetWindow);
                        AbstractWindow abstractWindow2 = (AbstractWindow) params.get(ParamKeys.sourceWindow);
                        // Acts only on a switch to a ChannelWindow with state 3 or 5, when the
                        // source is neither a FullScreenWindow nor an InfoFlowWebWindow whose
                        // listener is a VideoWindowHandler. A PersonalLoginWindow or
                        // VideoController source requests the next video, and any other source
                        // stops video with 2.
                        if ((abstractWindow instanceof ChannelWindow) && !(abstractWindow2 instanceof FullScreenWindow) && (!(abstractWindow2 instanceof InfoFlowWebWindow) || !(((InfoFlowWebWindow) abstractWindow2).windowListener instanceof VideoWindowHandler)) && (intValue2 == 3 || intValue2 == 5)) {
                            if (abstractWindow2 instanceof PersonalLoginWindow) {
                                MediaPlayerManager.getInstance().requestNextVideo();
                                return true;
                            }
                            if (abstractWindow2 instanceof VideoController) {
                                MediaPlayerManager.getInstance().requestNextVideo();
                                return true;
                            }
                            MediaPlayerManager.getInstance().stopVideo(2);
                        }
                    }
                    return true;
                case 550:
                    // Needs a String request key, and only a LoadingCard target sends the request.
                    // channelId is -1 when it is absent or not a Long, and the third argument is
                    // "-1". Every path returns true.
                    if (params != null && (params.get(ParamKeys.requestKey) instanceof String)) {
                        if (params.get(ParamKeys.target) instanceof LoadingCard) {
                            LoadingCard loadingCard = (LoadingCard) params.get(ParamKeys.target);
                            String requestKey = (String) params.get(ParamKeys.requestKey);
                            long longValue2 = params.get(ParamKeys.channelId) instanceof Long ? ((Long) params.get(ParamKeys.channelId)).longValue() : -1;
                            QiquManager.getInstance();
                            // The response goes to CommentsResponseListener, which holds this
                            // handler and the loading card that started the request.
                            QiquManager.sendRequest(longValue2, requestKey, "-1", new CommentsResponseListener(this, loadingCard));
                        }
                        return true;
                    }
                    return true;
                case 554:
                    if (params != null) {
                        // VALUE (the list item's video flag) must be a Boolean and TARGET_OBJECT an
                        // Article. A tap on an item that is no video opens it as an article, with
                        // -1 as both the id and the source type.
                        boolean booleanValue2 = ((Boolean) params.get(ParamKeys.VALUE)).booleanValue();
                        View view3 = (View) params.get(ParamKeys.VIEW);
                        Article article17 = (Article) params.get(ParamKeys.TARGET_OBJECT);
                        if (!booleanValue2) {
                            onArticleClick(-1, article17, -1, view3, false);
                        }
                    }
                    return true;
                default:
                    break;
            }
            // Ids matched by neither switch, and 22 or 132 on a playable article, end here as
            // unhandled.
            handled = false;
        }
        if (handled) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a playable Article. A null ArticleParams or a non-Article item gives
     * false. The flag is true only for source type 999, so a playable article with source type 5
     * is tested with false.
     */
    private static boolean shouldSkipArticle(Params params) {
        boolean suppressed = true;
        ArticleParams fromParams = ArticleParams.fromParams(params);
        if (fromParams == null || !(fromParams.article instanceof Article)) {
            return false;
        }
        Article article = (Article) fromParams.article;
        if (fromParams.sourceType != 999) {
            suppressed = false;
        }
        return ChannelUtils.isPlayableArticle(article, suppressed);
    }

    /**
     * params must carry an article and an Integer position, and only Articles act. The position
     * becomes openUrl's source type while the report uses the ArticleParams source type, and
     * refreshTask runs at once.
     */
    private void markArticleRead(Params params) {
        ChannelArticle channelArticle = (ChannelArticle) params.get(ParamKeys.article);
        int intValue = ((Integer) params.get(ParamKeys.position)).intValue();
        if (channelArticle instanceof Article) {
            Article article = (Article) channelArticle;
            article.setFlagEnabled(true);
            ArticleDbManager.getInstance().sendRemoveByName(article.getId(), 1);
            openUrl(article.getUrl(), article, intValue);
            this.refreshTask.run();
            ArticleParams fromParams = ArticleParams.fromParams(params);
            InfoFlowStatReporter.getInstance().reportClick(fromParams.articleId, article, fromParams.sourceType, true);
        }
    }

    /**
     * Rank cards are handed to the observer as action 562 with no ad statistics. Every other card
     * first gets channelId written into lastUpdateTime, which sendArticleMessage and the stats then read
     * as the channel id.
     */
    public final void onArticleClick(long channelId, Article article, int sourceType, View view, boolean z) {
        if (article != null) {
            // Rank cards go to the observer without the lastUpdateTime write and without ad
            // statistics. The inner null check repeats the outer one.
            if (article.getCardType() == CardType.TYPE_RANK || article.getCardType() == CardType.TYPE_RANK_ALT) {
                if (article != null) {
                    Params actionParams = Params.obtain();
                    actionParams.put(ParamKeys.TARGET_ARTICLE, article);
                    this.observer.handleAction(562, actionParams, null);
                    actionParams.recycle();
                }
            } else {
                article.lastUpdateTime = channelId;
                // Routing order matches action 110: sub-articles first, then density articles,
                // then audio cards tapped on a SingleMusicCard view, and finally a URL open. Qiqu
                // articles open their detail URL.
                if (article.getExtra().extraType == 1 && article.getExtra().subArticles != null && article.getExtra().subArticles.size() != 0) {
                    sendArticleMessage(channelId, article, z);
                } else {
                    QiquManager.getInstance();
                    if (QiquManager.isDensityArticle(article)) {
                        this.msgDispatcher.sendMessage(MessageFactory.buildArticleMessage(article, 0), 0);
                    } else if (article.getCardType() == CardType.TYPE_AUDIO && (view instanceof SingleMusicCard)) {
                        AudioRecommendModel audioRecommendModel;
                        SingleMusicCard singleMusicCard = (SingleMusicCard) view;
                        // A missing or empty audio list skips the audio path entirely, and the
                        // card state is not changed.
                        if (!(article == null || article.getExtra().audios == null || article.getExtra().audios.size() <= 0)) {
                            String audioId = ((AudioInfo) article.getExtra().audios.get(0)).id;
                            SingleMusicCardView singleMusicCardView = singleMusicCard.cardView;
                            // Playback goes ahead when the card has no audio id yet, or when its
                            // id equals the first audio's id. Otherwise the card is only set to
                            // its idle state.
                            if (!StringUtils.isNotEmpty(singleMusicCardView.audioId) || StringUtils.equals(audioId, singleMusicCardView.audioId)) {
                                int playMode;
                                List collectPlaylist = singleMusicCardView.collectPlaylist();
                                // playModel is the shared recommendation model, and its tracks are
                                // searched for the card's channel id.
                                audioRecommendModel = AudioModelHolder.AudioModelHubHolder.getInstance().playModel;
                                long cardChannelId = singleMusicCardView.article.lastUpdateTime;
                                // Find the track, or the track whose sub items contain the card's channel
                                ChannelItem channelItem = null;
                                if (audioRecommendModel.tracks != null) {
                                    Iterator it = audioRecommendModel.tracks.iterator();
                                    search:
                                    while (it.hasNext()) {
                                        ChannelItem channelItem2 = (ChannelItem) it.next();
                                        // A direct id match wins at once. A match inside subItems
                                        // selects the parent track, and the labeled break leaves
                                        // both loops.
                                        if (channelItem2.id == cardChannelId) {
                                            channelItem = channelItem2;
                                            break;
                                        }
                                        if (channelItem2.subItems != null) {
                                            Iterator it2 = channelItem2.subItems.iterator();
                                            while (it2.hasNext()) {
                                                if (((ChannelItem) it2.next()).id == cardChannelId) {
                                                    channelItem = channelItem2;
                                                    break search;
                                                }
                                            }
                                        }
                                    }
                                }
                                // More than one collected track switches the card to type 13 and
                                // playlist mode 2. Otherwise the mode is -1, and if the matched
                                // track's id is 10194, the tracks of every Article in that channel
                                // are appended.
                                if (collectPlaylist.size() > 1) {
                                    singleMusicCardView.cardType = 13;
                                    playMode = 2;
                                } else {
                                    if (channelItem != null && channelItem.id == 10194) {
                                        List<ChannelArticle> articles = InfoFlowChannelArticleModel.getInstance().getChannel(singleMusicCardView.article.lastUpdateTime).getArticles();
                                        if (articles != null && articles.size() > 0) {
                                            for (ChannelArticle channelArticle : articles) {
                                                if ((channelArticle instanceof Article) && ((Article) channelArticle).getExtra().audios != null) {
                                                    // Each appended track is built with that article's
                                                    // id and lastUpdateTime as a string, in the
                                                    // channel's article order.
                                                    collectPlaylist.addAll(AudioUtils.buildTrackList(((Article) channelArticle).getExtra().audios, channelArticle.getId(), String.valueOf(channelArticle.getLastUpdateTime())));
                                                }
                                            }
                                        }
                                    }
                                    playMode = -1;
                                }
                                // An empty playlist receives the card's own track, so
                                // setPlaylistFrom is never given an empty list from this path.
                                if (collectPlaylist.isEmpty()) {
                                    collectPlaylist.add(AudioUtils.buildTrack(singleMusicCardView.audioInfo, singleMusicCardView.article.getId(), String.valueOf(singleMusicCardView.article.lastUpdateTime)));
                                }
                                if (playMode == 2) {
                                    AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) collectPlaylist, 2);
                                } else {
                                    AudioPlayerClient.getInstance().setPlaylistFrom((ArrayList) collectPlaylist, -1);
                                }
                                Params audioParams = Params.obtain();
                                // The labeled block lets a failed play() skip the observer
                                // notification. showPlayingState still runs afterwards.
                                notifyObserver:
                                {
                                    // Tapping a card whose audio is the current and playing one
                                    // pauses it with OPEN_PLAYER false. Every other case plays the
                                    // card's audio with its card type, and only a successful play
                                    // sets OPEN_PLAYER true.
                                    if (StringUtils.isNotEmpty(singleMusicCardView.audioId) && StringUtils.equals(singleMusicCardView.audioId, AudioPlayerClient.getInstance().getCurrentUri()) && AudioPlayerClient.getInstance().isPlaying()) {
                                        AudioPlayerClient.getInstance().pauseAudios();
                                        audioParams.put(ParamKeys.OPEN_PLAYER, false);
                                    } else {
                                        if (!AudioPlayerClient.getInstance().play(singleMusicCardView.audioId, singleMusicCardView.cardType)) {
                                            break notifyObserver;
                                        }
                                        AudioStats.getInstance().reportOfflinePlay(singleMusicCardView.audioId);
                                        audioParams.put(ParamKeys.OPEN_PLAYER, true);
                                    }
                                    audioParams.put(ParamKeys.isAudioCard, true);
                                    audioParams.put(ParamKeys.AUDIO_ITEM, AudioUtils.buildTrack(singleMusicCardView.audioInfo, singleMusicCardView.article.getId(), String.valueOf(singleMusicCardView.article.lastUpdateTime)));
                                    // The card's own observer, not this handler's, gets action 386
                                    // with the track built from the card's audio info.
                                    singleMusicCardView.uiObserver.handleAction(386, audioParams, null);
                                    audioParams.recycle();
                                }
                                singleMusicCardView.showPlayingState();
                            } else {
                                singleMusicCardView.showIdleState();
                            }
                        }
                    } else {
                        QiquManager.getInstance();
                        openUrl(QiquManager.isQiquArticle(article) ? article.getExtra().detailUrl : article.getUrl(), article, sourceType);
                    }
                }
                // Ad statistics run after routing for every non-rank article that isSpecialType
                // accepts, whichever route was taken.
                if (article.isSpecialType()) {
                    AdStatSender instance = AdStatSender.getInstance();
                    if (!(article == null || article.getExtra().adContent == null)) {
                        // The sender is reset before the batch is built, so the batch sent below
                        // holds only this click's URLs.
                        instance.reset();
                        List arrayList = new ArrayList();
                        long currentTimeMillis = System.currentTimeMillis();
                        for (String clickUrl : (List<String>) article.getExtra().adContent.clickAdUrls) {
                            if (!StringUtils.isEmpty(clickUrl)) {
                                // Each non-empty click URL gets a timestamp one millisecond after
                                // the previous one, starting at now plus 1. Three URLs get now+1,
                                // now+2 and now+3, so the timestamps stay distinct.
                                currentTimeMillis++;
                                AdStatSender.AdShowItem adStatItem = new AdStatSender.AdShowItem();
                                adStatItem.statUrl = clickUrl;
                                adStatItem.sourceId = article.getCardBean().sourceId;
                                adStatItem.id = article.getId();
                                arrayList.add(AdStatSender.createUrlItem(adStatItem, currentTimeMillis, false, 2, false));
                            }
                        }
                        // Industry and source descriptions default to empty strings when adInfo is
                        // missing.
                        String industry1 = "";
                        String industry2 = "";
                        String adSource = "";
                        if (article.getExtra().adContent != null && article.getExtra().adContent.adInfo != null) {
                            AdContent.AdInfo adInfo = article.getExtra().adContent.adInfo;
                            industry1 = adInfo.industry1Description;
                            industry2 = adInfo.industry2Description;
                            adSource = adInfo.adSourceDescription;
                        }
                        InfoFlowStatReporter.getInstance();
                        // The ad click report goes out before the URL batch, and it uses the host
                        // of the article URL. Empty click URLs are left out of the batch, not sent
                        // as blanks.
                        InfoFlowStatReporter.reportAdClick(2, URLUtil.getHostFromUrl(article.getUrl()), article.getId(), article.getCardBean().sourceId, false, industry1, industry2, adSource);
                        instance.sendClick(arrayList);
                    }
                }
            }
        }
    }

    /**
     * openInPlace defaults to true when it is absent. The title is empty and no data object is
     * passed, and the report uses pos as its last argument.
     */
    private void openUrlFromParams(Params params) {
        ArticleParams fromParams = ArticleParams.fromParams(params);
        dispatchOpenUrl(fromParams.url, null, fromParams.sourceType, "", ((Boolean) params.get(ParamKeys.openInPlace, Boolean.valueOf(true))).booleanValue());
        InfoFlowStatReporter.getInstance().reportClickWithSource(fromParams.articleId, fromParams.url, fromParams.article, fromParams.sourceType, fromParams.pos);
    }

    private static void playVideo(Params params) {
        // unsupportedFlag must be a Boolean. When it is set on API level 10 or lower, a toast is
        // shown instead of playing.
        if (((Boolean) params.get(ParamKeys.unsupportedFlag)).booleanValue() && Build.VERSION.SDK_INT <= 10) {
            ToastManager.getInstance().show(ResTools.getUCString(R.string.video_error_tips_play), 0);
        } else {
            ChannelArticle channelArticle = (ChannelArticle) params.get(ParamKeys.article);
            if (channelArticle instanceof Article) {
                Article article = (Article) channelArticle;
                IVideoOperator iVideoOperator = (IVideoOperator) params.get(ParamKeys.videoOperator);
                // Playback needs the operator to bind. subType 8 passes true as the fifth
                // playArticle argument, and the stat tag and extra default to empty strings.
                if (MediaPlayerManager.getInstance().bindVideoOperator(iVideoOperator)) {
                    if (article.getCardBean().subType == 8) {
                        MediaPlayerManager.getInstance().playArticle(channelArticle, article.getSourceTag(), article.getSourceKey(), article.getCardBean().title, true, (String) params.get(ParamKeys.statTag, ""), (String) params.get(ParamKeys.statExtra, ""));
                    } else {
                        MediaPlayerManager.getInstance().playArticle(channelArticle, article.getSourceTag(), article.getSourceKey(), article.getCardBean().title, false, (String) params.get(ParamKeys.statTag, ""), (String) params.get(ParamKeys.statExtra, ""));
                    }
                }
                ArticleParams fromParams = ArticleParams.fromParams(params);
                // The tag-7 report goes out for any Article, even when binding the operator
                // failed.
                InfoFlowStatReporter.getInstance().reportClickWithTag(fromParams.articleId, article, fromParams.sourceType, false, "7");
            }
        }
    }

    /**
     * Nothing is sent when the article has no sub-article list. arg1 carries z as 1 or 0, and channelId
     * travels as "channelId" in the bundle.
     */
    private void sendArticleMessage(long channelId, Article article, boolean z) {
        if (article != null && article.getExtra().subArticles != null) {
            Message message = new Message();
            message.what = MsgIds.reservedId102;
            message.obj = article;
            message.arg1 = z ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putLong("channelId", channelId);
            message.setData(bundle);
            msgDispatcher.sendMessage(message, 0);
        }
    }

    /**
     * Shorthand for dispatchOpenUrl with an empty title and openInPlace true.
     */
    private void openUrl(String url, Object data, int sourceType) {
        dispatchOpenUrl(url, data, sourceType, "", true);
    }

    /**
     * Packs the arguments into pooled Params for observer action 6: sourceType goes under
     * position, title under EXTRA_INFO and openInPlace under SHOULD_LOG. The Params is recycled
     * right after the call, so the observer must read it synchronously.
     */
    private void dispatchOpenUrl(String url, Object data, int sourceType, String title, boolean openInPlace) {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.URL, url);
        actionParams.put(ParamKeys.DATA, data);
        actionParams.put(ParamKeys.position, sourceType);
        actionParams.put(ParamKeys.EXTRA_INFO, title);
        actionParams.put(ParamKeys.SHOULD_LOG, openInPlace);
        this.observer.handleAction(6, actionParams, null);
        actionParams.recycle();
    }

    /**
     * The batch always carries the incremented like count, while updateCard decides whether the card shows
     * it. Example: with likeCnt 7 the batch sends 8 in both cases, but the card shows 8 only when
     * updateCard is true.
     */
    static void likeArticle(Article article, boolean updateCard) {
        RoleItem create = RoleItem.create(article.getId(), 2);
        int likeCount = article.getCardBean().likeCnt + 1;
        int diggCount = article.getCardBean().diggCnt;
        if (updateCard) {
            article.setLikeCnt(likeCount);
        }
        // The RoleItem records action 1 with the new like count and the unchanged digg count. The
        // cache stores it under role type 2, keyed by article id.
        create.update(1, likeCount, diggCount);
        UserRoleCache.getInstance().saveUserRole(2, article.getId(), create);
        if (StringUtils.isNotEmpty(article.getCardBean().likeUrl)) {
            InfoFlowChannelArticleModel.getInstance();
            InfoFlowChannelArticleModel.requestSingleArticle(article.getCardBean().likeUrl);
        }
        // The report uses lastUpdateTime as its id and a fixed source type of 1.
        InfoFlowStatReporter.getInstance().reportClickWithTag(article.lastUpdateTime, article, 1, false, "3");
    }

    /**
     * Counterpart of likeArticle for diggs. diggCnt is always written to the bean, so 4 becomes 5
     * in both the bean and the cache, the RoleItem records action 2, and no click report is sent
     * here.
     */
    static void diggArticle(Article article) {
        RoleItem create = RoleItem.create(article.getId(), 2);
        int likeCount = article.getCardBean().likeCnt;
        int diggCount = article.getCardBean().diggCnt + 1;
        article.getCardBean().diggCnt = diggCount;
        create.update(2, likeCount, diggCount);
        UserRoleCache.getInstance().saveUserRole(2, article.getId(), create);
        if (StringUtils.isNotEmpty(article.getCardBean().diggUrl)) {
            InfoFlowChannelArticleModel.getInstance();
            InfoFlowChannelArticleModel.requestSingleArticle(article.getCardBean().diggUrl);
        }
    }

    /**
     * Without a view, or on API level 10 or lower, the article is removed at once and refreshTask
     * runs directly. Otherwise a 350 ms collapse animation starts, and its AnimationEndListener
     * receives this handler and the key.
     */
    public final void animateRemoveItem(long key, View view) {
        if (view == null || Build.VERSION.SDK_INT <= 10) {
            InfoFlowChannelArticleModel.getInstance().removeArticleByKey(key, CardType.REMOVE_REASON);
            this.refreshTask.run();
            return;
        }
        Animator createCollapseAnimator = HeightAnimationFactory.createCollapseAnimator(view, 350);
        createCollapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        createCollapseAnimator.addListener(new AnimationEndListener(this, key));
        createCollapseAnimator.start();
    }

    /**
     * Debounces refreshes. Removing the pending post before reposting means a burst of calls
     * within 500 ms leads to one run, 500 ms after the last call.
     */
    public final void scheduleRefresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, 500);
    }
}
