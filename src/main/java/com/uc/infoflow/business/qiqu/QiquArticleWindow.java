/*
 * Drives the qiqu article screen. It opens an ArticleQiquWindow, fills it with an Article, and
 * routes the window's UI actions to votes, favorites, sharing, link copying and image context
 * menus. Each article message first pushes a fresh window. It then either binds the article at
 * once or requests it from InfoFlowChannelArticleModel, whose onArticleDataCallback binds into the
 * current view and posts ARTICLE_OPENED. HtmlCommentController loads and posts the comments; it
 * shares the current window and receives every action this class does not handle. State passes
 * between messages, actions and notifications through currentArticle, contentView,
 * favoriteAfterLogin and pendingCommentTag.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.articlemodel.IInfoFlowArticleDataCallback;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.WindowStyles;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.framework.html.model.ArticleDocument;
import com.uc.framework.html.model.ArticleSummary;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.html.node.RenderNode;
import com.uc.framework.html.node.ImageNode;
import com.uc.framework.html.node.HtmlNode;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.contextmenu.ContextMenuInfo;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.framework.ui.widget.panel.menupanel.MenuPanelItem;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.SharePlatformList;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.ImageSaver;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.ArrayList;
import java.util.Map;

public final class QiquArticleWindow extends BaseController implements IInfoFlowArticleDataCallback, IDefaultWindowCallBacks, IContextMenuListener, IUiObserver {
    /**
     * The window currently shown. It is null before the first open and after window state 7, and
     * each article message replaces it with a new window.
     */
    ArticleQiquWindow contentView;
    /**
     * The article behind votes, favorites, copying and shares. It is set before binding and again
     * by the data callback, and nothing here resets it to null.
     */
    private Article currentArticle;
    /**
     * Set when a favorite click needs a login. The next login notification that qualifies
     * completes the add and clears this flag.
     */
    private boolean favoriteAfterLogin;
    private HtmlCommentController commentController;
    /**
     * Tab for action 438 to open: "article_comment" for arg1 2 and "article_attitude" for arg1 1
     * of an article message. It is consumed once, and a COMMENT_STATE_RESET notification also
     * clears it.
     */
    private String pendingCommentTag;
    /**
     * Platform list that action 431 searches by name.
     */
    public SharePlatformList shareHelper;

    /**
     * Completes a share builder such as the one action 431 prepares. A non-empty image path
     * switches it to an image share; otherwise the builder keeps its own mime type. The built
     * intent goes into the platform info, which is posted as MSG_SHARE_TO_PLATFORM, and the share
     * start is recorded with the given position.
     */
    static void shareWithImage(QiquArticleWindow controller, ShareParams builder, String platformId, SharePlatformInfo platform, String imagePath, int position) {
        if (StringUtils.isNotEmpty(imagePath)) {
            builder.mimeType = "image/*";
            builder.imagePath = imagePath;
        }
        builder.shareMode = 0;
        builder.platformId = platformId;
        platform.intent = builder.build();
        Message message = Message.obtain();
        message.what = MsgIds.MSG_SHARE_TO_PLATFORM;
        message.obj = platform;
        controller.dispatcher.sendMessageDelayed(message, 0L);
        ShareStatsTracker.getInstance().recordShareStart(position, platformId, 6);
    }

    /**
     * Builds a generic share intent and posts it as MSG_SHARE_INTENT. Unlike the platform
     * overload, it always sets an image mime type and the given image path, and it fixes source
     * type 5, content type 3 and the summary string.
     */
    static void shareWithImage(QiquArticleWindow controller, String url, String title, String content, String extraInfo, String imagePath) {
        ShareParams builder = ShareParams.create();
        builder.url = url;
        builder.mTitle = title;
        builder.mContent = content;
        builder.extraInfo = extraInfo;
        builder.sourceType = 5;
        builder.contentType = 3;
        builder.summary = ResTools.getUCString(R.string.share_summary);
        builder.mimeType = "image/*";
        builder.shareMode = 0;
        builder.imagePath = imagePath;
        Intent intent = builder.build();
        Message message = Message.obtain();
        message.what = MsgIds.MSG_SHARE_INTENT;
        message.obj = intent;
        message.arg1 = 6;
        controller.dispatcher.sendMessageDelayed(message, 0L);
    }

    /**
     * Creates the share list and a comment controller that holds a reference back to this
     * controller. It then subscribes to the login and font-size notifications that notify handles.
     */
    public QiquArticleWindow(ControllerContext defaultWindowManager) {
        super(defaultWindowManager);
        this.shareHelper = new SharePlatformList();
        this.commentController = new HtmlCommentController(defaultWindowManager, this);
        NotificationCenter.getInstance().register(this, NotificationIds.LOGIN_STATUS_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.FONT_SIZE_CHANGED);
    }

    /**
     * Handles four message types and ignores all others. Every article-opening path ends with a
     * new window pushed and comments requested for the article id.
     */
    @Override
    public final void handleMessage(Message message) {
        // Fallback channel for an id-based open that has no string ch_id.
        long defaultChannelId = 100;
        int what = message.what;
        // Requests a fixed article and pushes a window without the ARTICLE style that
        // rebuildContentView sets. The article is bound here only through onArticleDataCallback.
        if (what == MsgIds.MSG_OPEN_QIQU_WINDOW) {
            InfoFlowChannelArticleModel.getInstance().requestArticle("1097388014654523694", this);
            this.contentView = new ArticleQiquWindow(this.mContext, this, this.mPanelManager, createContentConfig(), this);
            this.commentController.detailWindow = this.contentView;
            this.windowManager.pushWindow(this.contentView, true);
        } else if (what == MsgIds.MSG_OPEN_QIQU_ARTICLE) {
            if (message.obj instanceof Article) {
                Article article = (Article) message.obj;
                // The new view must exist before bindArticleToView runs, because that method does
                // nothing without one.
                rebuildContentView();
                this.currentArticle = article;
                String id = article.getId();
                long channelId = article.channelId;
                bindArticleToView(article);
                // The article is shown directly only if it converts to a render node and is either
                // not a text article or has a summary that is null or at most 150 characters. For
                // example, a text article with a 200-character summary gives false, so the article
                // is requested again from its channel.
                boolean showDirectly = ArticleDocument.convertArticle(article) == null ? false : (article.getStyleType() != CardType.TEXT_ARTICLE || article.getDetail().summary == null || article.getDetail().summary.length() <= 150) ? true : false;
                if (showDirectly) {
                    dispatchArticleLoad(article);
                } else {
                    InfoFlowChannelArticleModel.getInstance().requestArticleInChannel(id, this, false, channelId);
                }
                // Comments are requested by id in both branches.
                this.commentController.loadComments(id);
                if (message.arg1 == 2) {
                    this.pendingCommentTag = "article_comment";
                } else if (message.arg1 == 1) {
                    this.pendingCommentTag = "article_attitude";
                }
            }
        } else if (what == MsgIds.MSG_QIQU_COMMENT) {
            if (message.obj instanceof ArticleItem) {
                this.commentController.postComment((ArticleItem) message.obj);
            }
        } else if (what == MsgIds.MSG_OPEN_QIQU_ARTICLE_BY_ID && message.obj instanceof Map) {
            Map params = (Map) message.obj;
            if (params.get("article_id") instanceof String) {
                String id = (String) params.get("article_id");
                long channelId = params.get("ch_id") instanceof String ? StringUtils.parseLong((String) params.get("ch_id"), 100L) : defaultChannelId;
                InfoFlowChannelArticleModel.getInstance().requestArticleInChannel(id, this, false, channelId);
                this.commentController.loadComments(id);
                // Here the view is pushed after the request. The article reaches it only through
                // onArticleDataCallback.
                rebuildContentView();
            }
        }
    }

    /**
     * Replaces contentView with a new window, points the comment controller at that window and
     * pushes it. Each open therefore gets its own window, and the reference to the previous view
     * is dropped.
     */
    private void rebuildContentView() {
        this.contentView = new ArticleQiquWindow(this.mContext, this, this.mPanelManager, createContentConfig(), this);
        this.commentController.detailWindow = this.contentView;
        this.contentView.setWindowStyle(WindowStyles.ARTICLE);
        this.windowManager.pushWindow(this.contentView, true);
    }

    /**
     * Builds a valid config for the iflow_site biz id and returns the result of BizCustomManager
     * applying its settings for that id.
     */
    private static BizCustomConfig createContentConfig() {
        BizCustomConfig config = new BizCustomConfig();
        config.valid = true;
        config.bizId = "iflow_site";
        return BizCustomManager.applyConfig(config, "iflow_site");
    }

    /**
     * Copies the article into a fresh ArticleDocument on the current view, hides the loading view
     * and refreshes the favorite state. It does nothing when no view is open.
     */
    private void bindArticleToView(Article article) {
        if (this.contentView != null) {
            ArticleQiquWindow articleQiquWindow = this.contentView;
            articleQiquWindow.article = article;
            articleQiquWindow.htmlHelper = new ArticleDocument();
            articleQiquWindow.htmlHelper.articleId = article.getId();
            if (articleQiquWindow.htmlHelper.summary == null) {
                articleQiquWindow.htmlHelper.summary = new ArticleSummary();
            }
            articleQiquWindow.htmlHelper.summary.sourceName = article.getHeadline().origin;
            articleQiquWindow.htmlHelper.summary.title = article.getHeadline().title;
            articleQiquWindow.htmlHelper.content = article.getDetail().content;
            // The content is rewritten only when it contains the separator paragraph at a position
            // after index 0. In that case "<skipline>" is prepended and every separator becomes
            // "<skipline>". For example, "<p>a</p><p>----------</p><p>b</p>" becomes
            // "<skipline><p>a</p><skipline><p>b</p>". Content that starts with the separator is
            // left as it is.
            if (!(articleQiquWindow.htmlHelper.content == null || !articleQiquWindow.htmlHelper.content.contains("<p>----------</p>") || articleQiquWindow.htmlHelper.content.indexOf("<p>----------</p>") <= 0)) {
                articleQiquWindow.htmlHelper.content = "<skipline>" + article.getDetail().content.replaceAll("<p>----------</p>", "<skipline>");
            }
            articleQiquWindow.htmlHelper.renderItems = (ArrayList) article.getDetail().images;
            articleQiquWindow.htmlHelper.contentStyle = article.getDetail().contentStyle;
            articleQiquWindow.htmlHelper.templateInfo = article.getDetail().templateInfo;
            articleQiquWindow.htmlHelper.renderNode = ArticleDocument.convertArticle(article);
            articleQiquWindow.htmlHelper.channelInfo = article.getDetail().qiquInfo;
            articleQiquWindow.commentView.setPageData(articleQiquWindow.htmlHelper);
            articleQiquWindow.loadingView.setVisibility(View.GONE);
            if (articleQiquWindow.article != null) {
                FavoriteModel.getInstance();
                // The favorite state shown comes from FavoriteModel's stored state for this
                // article id.
                articleQiquWindow.refreshFavorite(false, FavoriteModel.isFavorited(articleQiquWindow.article.getId()));
            }
        }
    }

    /**
     * Passes every state change to the comment controller before handling states 6 and 7.
     */
    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte state) {
        super.onWindowStateChange(abstractWindow, state);
        this.commentController.onWindowStateChange(abstractWindow, state);
        // State 6 starts read timing. State 7 ends it; when an article is set, it also sends the
        // pending count and channel id as a local_read event and resets the count. State 7 then
        // drops contentView, so later notifications and view-based actions skip the closed window.
        switch (state) {
            case (byte) 6:
                InfoFlowStatReporter.getInstance().startArticleRead(3);
                return;
            case (byte) 7:
                InfoFlowStatReporter.getInstance().reportArticleRead();
                ArticleStatManager.getInstance().finishReading();
                if (this.currentArticle != null) {
                    InfoFlowStatReporter reporter = InfoFlowStatReporter.getInstance();
                    long channelId = this.currentArticle.channelId;
                    WaEntry.statEvent("hometab", new WaBodyBuilder().put("ev_ct", "article").put("ev_ac", "local_read").put("bottom", String.valueOf(reporter.pendingCount)).put("ch_id", String.valueOf(channelId)).build(), new String[0]);
                    reporter.pendingCount = 0;
                }
                this.contentView = null;
                return;
            default:
                return;
        }
    }

    /**
     * Handles the cases below and returns true for all of them, except that 259 returns false when
     * no view or article is present. Any other action goes to the comment controller, and that
     * result is returned.
     */
    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        boolean handled = true;
        String link;
        switch (action) {
            // 113 and 114 are fixed votes that send the first and second QIQU_VOTE_FIELDS; the
            // vote message is sent even when no article is loaded, and at once, as the card's
            // params are recycled when the action returns.
            case 113:
                if (this.currentArticle != null) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportAttitude(1, this.currentArticle.channelId);
                    NetworkApi.submitVote(this.currentArticle.getId(), InfoFlowJsonConstDef.QIQU_VOTE_FIELDS[0]);
                }
                this.dispatcher.sendMessageSync(MsgIds.MSG_QIQU_VOTE, 113, 0, params);
                return true;
            case 114:
                if (this.currentArticle != null) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportAttitude(2, this.currentArticle.channelId);
                    NetworkApi.submitVote(this.currentArticle.getId(), InfoFlowJsonConstDef.QIQU_VOTE_FIELDS[1]);
                }
                this.dispatcher.sendMessageSync(MsgIds.MSG_QIQU_VOTE, 114, 0, params);
                return true;
            // Toggles the favorite when logged in. Otherwise it opens login and sets
            // favoriteAfterLogin, so the login notification finishes the add.
            case 256:
                if (AccountManager.getInstance().hasLogin()) {
                    if (isArticleFavorited()) {
                        removeArticleFavorite();
                    } else {
                        addArticleFavorite();
                    }
                    return true;
                }
                this.dispatcher.sendEmptyMessageDelayed(MsgIds.MSG_SHOW_LOGIN, 0L);
                this.favoriteAfterLogin = true;
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginAppear(1);
                LoginStatReporter.LoginStatHolder.getInstance().statLoginFrom("2");
                LoginStatReporter.LoginStatHolder.getInstance().mFrom = 1;
                return true;
            // Copies the article url to the clipboard and adds the share page type when the url
            // carries the zzd_from marker checked here. A toast confirms the copy.
            case 259:
                if (this.contentView == null || this.currentArticle == null) {
                    return false;
                }
                link = this.currentArticle.getUrl();
                if (link != null && link.contains("zzd_from=uc")) {
                    link = link + "&pagetype=share";
                }
                SystemUtil.copyToClipboard(link);
                ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_menu_copy_tips), 0);
                return true;
            case 299:
                if (!(this.contentView == null || this.currentArticle == null)) {
                    String shareUrl = this.currentArticle.getDetail().shareUrl;
                    String title = this.currentArticle.getHeadline().title;
                    String snapshotId = String.valueOf(this.contentView.getWindowID());
                    ThemeManager.getInstance();
                    if (shareUrl != null && shareUrl.contains("zzd_from=uc")) {
                        shareUrl = shareUrl + "&pagetype=share";
                    }
                    // An empty title becomes "" before it is substituted for #link_text# in the
                    // copy text.
                    if (StringUtils.isEmpty(title)) {
                        title = "";
                    }
                    ShareImageHelper.getInstance().saveImageWithLoading(this.currentArticle.getDetail().images != null && !this.currentArticle.getDetail().images.isEmpty() ? ((HtmlImageInfo) this.currentArticle.getDetail().images.get(0)).url : null, new ShareImageCallback(this, shareUrl, title, Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title), snapshotId));
                    return true;
                }
                return true;
            case 300:
                this.dispatcher.sendEmptyMessageDelayed(MsgIds.OPEN_READ_SETTINGS, 0L);
                return true;
            case 409:
                Message message = Message.obtain();
                message.what = MsgIds.MSG_OPEN_QIQU_CHANNEL;
                message.arg1 = 2;
                this.dispatcher.sendMessageDelayed(message, 0L);
                return true;
            case 428:
                if (params != null) {
                    Object node = params.get(ParamKeys.HTML_NODE);
                    if (node instanceof HtmlNode) {
                        StringBuilder append = new StringBuilder("node be click ").append(((HtmlNode) node).toString());
                        return true;
                    }
                }
                return true;
            // Per-platform share. It needs a String platform name and an Integer position;
            // otherwise it returns without sharing. An unknown platform shows the share-prohibited
            // toast. The builder starts as text/plain and goes to saveImageWithLoading together
            // with a ShareImageListener and the first detail image url.
            case 431:
                if (params == null || this.currentArticle == null) {
                    return true;
                }
                Object platformObj = params.get(ParamKeys.SHARE_PLATFORM);
                Object positionObj = params.get(ParamKeys.SOURCE);
                if (!(platformObj instanceof String) || !(positionObj instanceof Integer)) {
                    return true;
                }
                String title = this.currentArticle.getHeadline().title;
                link = this.currentArticle.getDetail().shareUrl;
                String platformName = String.valueOf(platformObj);
                String imageUrl = this.currentArticle.getDetail().images != null && !this.currentArticle.getDetail().images.isEmpty() ? ((HtmlImageInfo) this.currentArticle.getDetail().images.get(0)).url : null;
                int position = ((Integer) positionObj).intValue();
                ThemeManager.getInstance();
                SharePlatformInfo platform = this.shareHelper.findPlatform(platformName);
                if (platform == null) {
                    ToastManager.getInstance().showToast(Theme.getString(R.string.share_prohibit_share), 1);
                    return true;
                }
                if (link != null && link.contains("zzd_from=uc")) {
                    link = link + "&pagetype=share";
                }
                String platformId = platform.id;
                if (StringUtils.isEmpty(title)) {
                    title = "";
                }
                String content = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title);
                ShareParams builder = ShareParams.create();
                builder.url = link;
                builder.mTitle = title;
                builder.mContent = content;
                builder.sourceType = 5;
                builder.contentType = 3;
                builder.summary = Theme.getString(R.string.share_summary);
                builder.mimeType = "text/plain";
                ShareImageHelper.getInstance().saveImageWithLoading(imageUrl, new ShareImageListener(this, builder, platformId, platform, position));
                return true;
            // Opens the tab requested by the last article message, then clears the request, so a
            // repeated 438 does nothing.
            case 438:
                if (!(this.contentView == null || StringUtils.isEmpty(this.pendingCommentTag))) {
                    this.contentView.openTab(this.pendingCommentTag);
                    this.pendingCommentTag = null;
                }
                return true;
            // Reports the attitude for any Integer index but submits a vote only for indexes from
            // 1 to the field count, mapping index n to field n-1. For example, index 1 sends field
            // 0, while index 0 is only reported.
            case 441:
                if (params == null) {
                    return true;
                }
                Object voteIndex = params.get(ParamKeys.VOTE_INDEX);
                if (!(voteIndex instanceof Integer) || this.currentArticle == null) {
                    return true;
                }
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportAttitude(((Integer) voteIndex).intValue(), this.currentArticle.channelId);
                if (((Integer) voteIndex).intValue() > InfoFlowJsonConstDef.QIQU_VOTE_FIELDS.length || ((Integer) voteIndex).intValue() <= 0) {
                    return true;
                }
                NetworkApi.submitVote(this.currentArticle.getId(), InfoFlowJsonConstDef.QIQU_VOTE_FIELDS[((Integer) voteIndex).intValue() - 1]);
                return true;
            // Empties the comment list shown in the current view, if it has a comment view.
            case 442:
                if (this.contentView != null) {
                    ArticleQiquWindow articleQiquWindow = this.contentView;
                    if (articleQiquWindow.commentView != null) {
                        articleQiquWindow.commentView.updateComments(null);
                    }
                }
                return true;
            // Image long press. It builds a single save item whose user data is the pressed node;
            // onContextMenuItemClick reads that node back for item 10055.
            case 469:
                ContextMenuInfo contextMenuInfo = AbstractWindow.getContextMenuManager().getContextMenuInfo();
                contextMenuInfo.clear();
                contextMenuInfo.addItem(ResTools.getUCString(R.string.infoflow_image_popupwindow_save_image), 10055);
                contextMenuInfo.setUserData((HtmlNode) params.get(ParamKeys.HTML_NODE));
                AbstractWindow.getContextMenuManager().showContextMenu(this);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquImgOp(2, 1);
                return true;
            // Emotion long press. It builds the add-to-favorites, save and share items (10058,
            // 10057, 10059), each carrying the image url as user data.
            case 505:
                contextMenuInfo = AbstractWindow.getContextMenuManager().getContextMenuInfo();
                contextMenuInfo.clear();
                contextMenuInfo.addItem(ResTools.getUCString(R.string.qiqu_add_favo_emotion), 10058);
                contextMenuInfo.addItem(ResTools.getUCString(R.string.qiqu_save_emotion), 10057);
                contextMenuInfo.addItem(ResTools.getUCString(R.string.qiqu_share_emotion), 10059);
                contextMenuInfo.setUserData(params.get(ParamKeys.IMAGE_URL));
                AbstractWindow.getContextMenuManager().showContextMenu(this);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquExpComment(0);
                return true;
            default:
                handled = false;
                break;
        }
        if (!handled) {
            handled = this.commentController.handleAction(action, params, result);
        }
        return handled;
    }

    /**
     * Returns false without an article or with an empty id; otherwise it asks FavoriteModel for
     * the stored state.
     */
    private boolean isArticleFavorited() {
        String id = this.currentArticle != null ? this.currentArticle.getId() : "";
        boolean favorited = false;
        if (StringUtils.isNotEmpty(id)) {
            FavoriteModel.getInstance();
            favorited = FavoriteModel.isFavorited(id);
        }
        return favorited;
    }

    /**
     * Builds a favorite from the current article's url, title, original url, source, summary,
     * daoLiu, thumbnail and id. Without an article, or with an empty url or title, it only shows
     * the cannot-add toast and returns false. Otherwise it passes the item to syncItem with an
     * AddFavoriteCallback and returns true.
     */
    private boolean addArticleFavorite() {
        boolean added = true;
        FavoriteItem favoriteItem = null;
        if (this.currentArticle != null) {
            favoriteItem = FavoriteItem.create(1, 0, this.currentArticle.getUrl(), this.currentArticle.getHeadline().title, this.currentArticle.getDetail().originalUrl, this.currentArticle.getDetail().sourceName, this.currentArticle.getDetail().summary);
            favoriteItem.setDaoLiu(this.currentArticle.getDetail().daoLiu);
            ImageInfo thumbnail = Article.getThumbnail(this.currentArticle.getDetail());
            favoriteItem.setIconUrl(thumbnail != null ? thumbnail.url : null);
            favoriteItem.setArticleId(this.currentArticle.getId());
        }
        if (favoriteItem == null || StringUtils.isEmpty(favoriteItem.data.article.url) || StringUtils.isEmpty(favoriteItem.data.article.mTitle)) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.temporarily_unable_add_bookmark), 0);
            return false;
        }
        FavoriteModel.getInstance().syncItem(favoriteItem, new AddFavoriteCallback(this));
        return added;
    }

    private void removeArticleFavorite() {
        // Favorites are deleted by the article's url.
        String url = this.currentArticle != null ? this.currentArticle.getUrl() : "";
        FavoriteModel.getInstance().findByUrl(url, new DeleteFavoriteCallback(this));
    }

    @Override
    public final void onGoBackClicked() {
        this.windowManager.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuPanelItem item) {
    }

    /**
     * Data callback for both the fixed request and the channel requests. It stores the article,
     * binds it into the current view, if any, and then posts ARTICLE_OPENED.
     */
    @Override
    public final void onArticleDataCallback(Article article) {
        this.currentArticle = article;
        bindArticleToView(article);
        dispatchArticleLoad(article);
    }

    @Override
    public final void notify(NotificationEvent event) {
        super.notify(event);
        if (event.id == NotificationIds.LOGIN_STATUS_CHANGED) {
            int status = ((Bundle) event.extra).getInt("status");
            if (this.contentView != null && (status == 101 || status == 103 || status == 105)) {
                FavoriteModel.getInstance().refreshFromCloud();
                if (this.favoriteAfterLogin) {
                    if (isArticleFavorited()) {
                        // An article already favourited stays so; only the add tip is shown.
                        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips), 0);
                    } else {
                        addArticleFavorite();
                        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.favorite_add_tips_fail), 0);
                    }
                    // The flag is cleared in both branches, so one login completes at most one
                    // pending favorite.
                    this.favoriteAfterLogin = false;
                }
            }
        } else if (event.id == NotificationIds.FONT_SIZE_CHANGED) {
            // Font changes reach only an open view.
            if (this.contentView != null) {
                this.contentView.onFontSizeChange();
            }
        } else if (event.id == NotificationIds.COMMENT_STATE_RESET) {
            this.pendingCommentTag = null;
        }
    }

    /**
     * Posts ARTICLE_OPENED with the article through the dispatcher at zero delay; a null article
     * is ignored.
     */
    private void dispatchArticleLoad(Article article) {
        if (article != null) {
            Message message = Message.obtain();
            message.obj = article;
            message.what = MsgIds.ARTICLE_OPENED;
            this.dispatcher.sendMessageDelayed(message, 0L);
        }
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    /**
     * Lets the MSG_QIQU_BACK_KEY handler consume the back key by returning Boolean true. Any other
     * result, including null, falls back to the base handling.
     */
    @Override
    protected final boolean handleBackKey() {
        Object result = this.dispatcher.sendMessageSync(MsgIds.MSG_QIQU_BACK_KEY, this.contentView);
        return (result instanceof Boolean) && ((Boolean) result).booleanValue() ? true : super.handleBackKey();
    }

    /**
     * Acts on the menus built by actions 469 and 505 using the user data set there. Except for
     * 10055, user data of the wrong type does nothing.
     */
    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object userData) {
        String url = null;
        switch (item.mId) {
            // A RenderNode yields its article's thumbnail url and an ImageNode its own url.
            // Anything else leaves url null; saveImage ignores it, but the stat is still reported.
            case 10055:
                if (userData instanceof RenderNode) {
                    ImageInfo thumbnail = Article.getThumbnail(((RenderNode) userData).data.article.getDetail());
                    if (thumbnail != null) {
                        url = thumbnail.url;
                    }
                } else if (userData instanceof ImageNode) {
                    url = ((ImageNode) userData).url;
                }
                saveImage(url);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquImgOp(1, 1);
                return;
            case 10057:
                if (userData instanceof String) {
                    saveImage((String) userData);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpComment(2);
                    return;
                }
                return;
            case 10058:
                if (userData instanceof String) {
                    String imageSrc = (String) userData;
                    Message message = Message.obtain();
                    message.what = MsgIds.MSG_ADD_FAVORITE_EMOTION;
                    Bundle bundle = new Bundle();
                    String imageId = "";
                    // The image id is the text after the last slash, so "a/b/c.gif" gives "c.gif".
                    // A url ending in a slash gives "", and a url without any slash is used whole.
                    if (!StringUtils.isEmpty(imageSrc)) {
                        int lastIndexOf = imageSrc.lastIndexOf("/");
                        if (lastIndexOf < imageSrc.length() - 1) {
                            imageId = imageSrc.substring(lastIndexOf + 1);
                        }
                    }
                    bundle.putString("imageID", imageId);
                    bundle.putString("imageSrc", imageSrc);
                    message.setData(bundle);
                    sendMessage(message);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpComment(1);
                    return;
                }
                return;
            case 10059:
                // Passes the emotion url to saveImageWithLoading with an ImageShareListener.
                if (userData instanceof String) {
                    ShareImageHelper.getInstance().saveImageWithLoading((String) userData, new ImageShareListener(this));
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportQiquExpComment(3);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Skips null or empty urls and passes any other url to ImageSaver.saveImageAsync.
     */
    private static void saveImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageSaver.getInstance().saveImageAsync(url);
        }
    }
}
