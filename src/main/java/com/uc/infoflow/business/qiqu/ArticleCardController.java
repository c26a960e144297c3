/*
 * Runs the Qiqu article card's Weex window and the JS bridge requests it raises. handleMessage
 * opens an ArticleWeexWindow, either for an Article (seeded with JSON from QiquDataManager) or for
 * a raw Weex URL, and answers bridge messages for favorites, loaded articles, votes, the share
 * menu and opening an article by id. handleAction serves the window's UI actions: toggling a
 * favorite (deferred through login when signed out), copying the link, and sharing to a platform.
 * Calls share currentArticle, weexWindow, weexHost and pendingFavorite; notify keeps
 * currentArticle in step with the visible card and finishes a favorite toggle after login.
 */
package com.uc.infoflow.business.qiqu;

import android.view.KeyEvent;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowTypes;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.CollectStat;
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
import com.uc.infoflow.business.weex.WeexAppDef;
import com.uc.infoflow.business.weex.WeexContext;
import com.uc.infoflow.business.weex.WeexException;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.WeexPage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleCardController extends BaseController implements IDefaultWindowCallBacks, IUiObserver, WeexContext.IActionObserver {
    /**
     * Article that favorite, copy and share act on; set when a window opens for an article and
     * replaced when a card position notification names an Article.
     */
    Article currentArticle;
    /**
     * Most recently pushed window; each successful open overwrites it, and a failed constructor
     * leaves the previous value in place.
     */
    ArticleWeexWindow weexWindow;
    /**
     * Set when a favorite is requested while logged out; notify consumes it and clears it once a
     * qualifying account status arrives with a window open.
     */
    private boolean pendingFavorite;
    /**
     * Host of the last URL opened through MSG_OPEN_QIQU_WEEX_URL; when non-empty, later article
     * windows load their bundle from port 8088 on this host instead of passing an empty bundle
     * URL.
     */
    public String weexHost;
    /**
     * Looked up by platform id in share action 431; a miss there shows the share-prohibited toast.
     */
    public SharePlatformList shareHelper = new SharePlatformList();

    static void shareWithIntent(ArticleCardController controller, ShareParams shareParams, String platformId, SharePlatformInfo platform, String imagePath, int type) {
        if (StringUtils.isNotEmpty(imagePath)) {
            shareParams.mimeType = "image/*";
            shareParams.imagePath = imagePath;
        }
        shareParams.shareMode = 0;
        shareParams.platformId = platformId;
        platform.intent = shareParams.buildIntent();
        Message message = Message.obtain();
        message.what = MsgIds.MSG_SHARE_TO_PLATFORM;
        message.obj = platform;
        controller.mDispatcher.sendMessage(message, 0L);
        ShareStatsTracker.getInstance().recordShareStart(type, platformId, 6);
    }

    /**
     * Records the action as a string vote status for the article in QiquDataManager, then
     * broadcasts QIQU_ARTICLE_ACTION; the bundle carries only the action number, not the article
     * or channel id.
     */
    static void notifyArticleAction(String articleId, long channelId, int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        QiquDataManager.getInstance().updateVoteStatus(channelId, articleId, String.valueOf(action));
        NotificationCenter.getInstance().notify(new Notification2(NotificationIds.QIQU_ARTICLE_ACTION, bundle));
    }

    /**
     * Same map as buildWeexParams, but its "action" entry is null.
     */
    static HashMap buildArticleParams(Article article) {
        return buildWeexParams(article, null);
    }

    /**
     * Registers for the two notifications that notify handles; without them the login-deferred
     * favorite and card tracking never run.
     */
    public ArticleCardController(ControllerContext context) {
        super(context);
        NotificationCenter.getInstance().register(this, NotificationIds.ACCOUNT_STATUS_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.QIQU_CARD_POSITION_CHANGED);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Opens a window for the Article in msg.obj; msg.arg1 picks the starting page: 2 gives
        // "article_comment", 1 gives "article_attitude", any other value gives an empty page name.
        if (msg.what == MsgIds.reservedId445) {
            if (msg.obj instanceof Article) {
                Article article = (Article) msg.obj;
                this.currentArticle = article;
                String bundleUrl = "";
                // With a debug host known, the Qiqu bundle is loaded from that host
                if (StringUtils.isNotEmpty(this.weexHost)) {
                    bundleUrl = "http://" + this.weexHost + ":8088/weex/Qiqu.js?stark_params=weex:true;app_js_bundle:Qiqu;app_instance_id:Qiqu;app:Qiqu;debug:true";
                }
                String pageName = "";
                if (msg.arg1 == 2) {
                    pageName = "article_comment";
                } else if (msg.arg1 == 1) {
                    pageName = "article_attitude";
                }
                try {
                    // A WeexException is swallowed; currentArticle has already changed, but
                    // weexWindow keeps its previous value and nothing is pushed.
                    this.weexWindow = new ArticleWeexWindow(this.mContext, this, mPanelManager, createWebContentConfig(), this, buildWeexParams(article, pageName), article, bundleUrl, WeexAppDef.WeexApp.QIQU.keys[0]);
                    // Only article-based windows get the QIQU_ARTICLE window type; URL-based
                    // windows keep their default.
                    this.weexWindow.setWindowType(WindowTypes.QIQU_ARTICLE);
                    this.weexWindow.setActionObserver(this);
                    this.mWindowMgr.pushWindow(this.weexWindow, true);
                } catch (WeexException e) {
                }
            }
        } else if (msg.what == MsgIds.MSG_OPEN_QIQU_WEEX_URL) {
            String weexUrl = (String) msg.obj;
            try {
                // The host is remembered before the window is built, so it persists even if
                // construction fails; a malformed URL leaves the old host in place.
                this.weexHost = new URL(weexUrl).getHost();
            } catch (MalformedURLException e2) {
            }
            try {
                // No params and no article: the page runs from the URL alone, and currentArticle
                // is left untouched.
                this.weexWindow = new ArticleWeexWindow(this.mContext, this, mPanelManager, createWebContentConfig(), this, null, null, weexUrl, WeexAppDef.WeexApp.QIQU.keys[0]);
                this.weexWindow.setActionObserver(this);
                this.mWindowMgr.pushWindow(this.weexWindow, true);
            } catch (WeexException e3) {
            }
        } else if (msg.what == MsgIds.MSG_QIQU_JS_FAVORITE) {
            // JS favorite request with args aid, cid and action. Action "0" saves an item built
            // from the args with id aid. Any other action looks up the item by aid and lets
            // FavoriteResultCallback act on the result. Both callbacks hold param so they can
            // reply to the right JS callback.
            if ((msg.obj instanceof JSApiParams)) {
                JSApiParams param = (JSApiParams) msg.obj;
                // Replies go through the window's callback holder, so without a window the request
                // is dropped unanswered.
                if (this.weexWindow == null) {
                    return;
                }
                if (param == null) {
                    this.weexWindow.weexContext.callbackHolder.sendResult(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "", "2", param.callbackId, param.sourceId));
                }
                JSONObject data = param.args;
                if (data == null || data.length() == 0) {
                    // This reply carries no callback id or source id, unlike the other replies in
                    // this handler.
                    this.weexWindow.weexContext.callbackHolder.sendResult(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
                    return;
                }
                String aid = data.optString("aid");
                // optLong yields 0 when cid is absent or not numeric.
                Long cid = Long.valueOf(data.optLong("cid"));
                if (StringUtils.equals(data.optString("action"), "0")) {
                    FavoriteItem item = FavoriteItem.create(1, 0, data.optString("url"), data.optString("title"), data.optString("url"), data.optString("sourcesName"), data.optString("summary"));
                    item.setIconUrl(data.optString("iconUrl"));
                    item.id = aid;
                    FavoriteModel.getInstance().syncItem(item, new FavoriteJsCallback(this, param, cid, aid));
                } else {
                    // Looked up by the article id, matching the id assigned to items saved in the
                    // "0" branch.
                    FavoriteModel.getInstance().findByUrl(aid, new FavoriteResultCallback(this, param, cid, aid));
                }
            }
        } else if (msg.what == MsgIds.MSG_QIQU_ARTICLES_LOADED) {
            // Answers the pending JS request that QiquDataManager stored; if none is stored, the
            // loaded list is dropped. The channel is read under the key "channleId", exactly as
            // the request args must spell it.
            if (this.weexWindow != null && (msg.obj instanceof List)) {
                JSApiParams jsApiParams = QiquDataManager.getInstance().jsApiParams;
                if (jsApiParams != null && jsApiParams.args != null) {
                    List datas = (List) msg.obj;
                    JSONObject retObj = new JSONObject();
                    try {
                        // A JSONException is swallowed, so an OK reply still goes out, possibly
                        // without the "articles" entry.
                        retObj.putOpt("articles", QiquDataManager.getInstance().appendArticles(jsApiParams.args.optLong("channleId"), datas));
                    } catch (JSONException e4) {
                    }
                    this.weexWindow.weexContext.callbackHolder.sendResult(new JSApiResult(JSApiResult.JsResultStatus.OK, retObj, "2", jsApiParams.callbackId, jsApiParams.sourceId));
                }
            }
        } else if (msg.what == MsgIds.MSG_QIQU_REPORT_ARTICLE_FIELD) {
            if ((msg.obj instanceof JSONObject)) {
                JSONObject json = (JSONObject) msg.obj;
                // Missing fields become empty strings through optString and are still submitted.
                NetworkApi.submitVote(json.optString("articleId"), json.optString("field"));
            }
        } else if (msg.what == MsgIds.MSG_QIQU_SHOW_SHARE_MENU) {
            if (this.weexWindow != null) {
                this.weexWindow.showShareMenu();
            }
        } else if (msg.what == MsgIds.MSG_QIQU_OPEN_ARTICLE_BY_ID && (msg.obj instanceof Map)) {
            Map params = (Map) msg.obj;
            if (params.get("article_id") instanceof String) {
                String articleId = (String) params.get("article_id");
                long channelId = 100;
                if (params.get("ch_id") instanceof String) {
                    channelId = StringUtils.parseLong((String) params.get("ch_id"), 100);
                }
                InfoFlowChannelArticleModel.getInstance().requestArticleWithTimeout(articleId, new WeexArticleCallback(this), false, channelId);
            }
        }
    }

    /**
     * Builds the window's init map. "article" holds the article's JSON when QiquDataManager can
     * build it. "preData" holds the articles after that article's index, or an empty array when
     * none are found; it is omitted only for a null article. "action" holds the page name. For
     * example, an article whose JSON has index 3 gets preData from
     * getArticlesAfterIndex(lastUpdateTime, 3, id).
     */
    static HashMap buildWeexParams(Article article, String pageName) {
        HashMap infoMap = new HashMap();
        QiquDataManager.getInstance();
        JSONObject articleObj = QiquDataManager.buildArticleJson(article);
        // Stays 0 when no JSON was built, so preData then starts from index 0.
        int currentIndex = 0;
        if (articleObj != null) {
            currentIndex = articleObj.optInt("index");
            infoMap.put("article", articleObj.toString());
        }
        if (article != null) {
            JSONArray data = QiquDataManager.getInstance().getArticlesAfterIndex(article.lastUpdateTime, currentIndex, article.getId());
            if (data == null) {
                data = new JSONArray();
            }
            infoMap.put("preData", data.toString());
        }
        infoMap.put("action", pageName);
        return infoMap;
    }

    @Override
    public final void onGoBackClicked() {
        this.mWindowMgr.popWindow(true);
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Only the back key's UP event is taken here; DOWN and other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            return onBackPressed();
        }
        return super.onWindowKeyEvent(window, keyCode, event);
    }

    /**
     * Offers the back press to other handlers synchronously through MSG_QIQU_HANDLE_BACK. Only a
     * Boolean true reply counts as consumed; anything else lets the window handle it. It always
     * returns true, so the key never propagates further.
     */
    protected final boolean onBackPressed() {
        Object consume = mDispatcher.sendMessageSync(MsgIds.MSG_QIQU_HANDLE_BACK, this.weexWindow);
        if (!(consume instanceof Boolean) || !((Boolean) consume).booleanValue()) {
            this.weexWindow.onBackPressed();
        }
        return true;
    }

    @Override
    public final void onMenuItemClick(MenuItemView item) {
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params output) {
        switch (actionId) {
            // Favorite toggle. When logged in, it removes the favorite if the article is already
            // saved and adds it otherwise. When logged out, it opens login, sets pendingFavorite
            // and reports stats; notify resumes the toggle after login.
            case 256:
                if (AccountManager.getInstance().hasLogin()) {
                    if (isArticleFavorited()) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                    return true;
                }
                mDispatcher.sendEmptyMessage(MsgIds.MSG_SHOW_LOGIN, 0L);
                this.pendingFavorite = true;
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginAppear(1);
                CollectStat.getInstance().reportCollect("2");
                LoginStatReporter.LoginStatHolder.getInstance().mFrom = 1;
                return true;
            // Copies the article URL, which needs both a window and an article. A URL containing
            // "zzd_from=uc" gets "&pagetype=share" appended, so "…?zzd_from=uc" becomes
            // "…?zzd_from=uc&pagetype=share".
            case 259:
                if (this.weexWindow != null && this.currentArticle != null) {
                    String finalUrl = this.currentArticle.getUrl();
                    if (finalUrl != null && finalUrl.contains("zzd_from=uc")) {
                        finalUrl = finalUrl + "&pagetype=share";
                    }
                    SystemUtil.copyToClipboard(finalUrl);
                    ToastManager.getInstance().showToast(ResTools.getUCString(R.string.infoflow_menu_copy_tips), 0);
                    return true;
                }
                return false;
            case 300:
                mDispatcher.sendEmptyMessage(MsgIds.MSG_QIQU_MORE_ACTION, 0L);
                return true;
            // Share to a platform. It returns true even when args or the article are missing or
            // the types don't match, so the caller treats the action as handled either way.
            case 431:
                if (args == null || this.currentArticle == null) {
                    return true;
                }
                Object platformValue = args.get(ParamKeys.platform);
                Object idx = args.get(ParamKeys.sourceType);
                if ((platformValue instanceof String) && (idx instanceof Integer)) {
                    String shareId = (String) platformValue;
                    String title = this.currentArticle.getBaseInfo().title;
                    String url = this.currentArticle.getDetailInfo().shareUrl;
                    // Uses the first detail image's URL as the share picture, or null when the
                    // article has no images.
                    String picPath = (this.currentArticle.getDetailInfo().images == null || this.currentArticle.getDetailInfo().images.size() <= 0) ? null : ((HtmlImageInfo) this.currentArticle.getDetailInfo().images.get(0)).url;
                    int type = ((Integer) idx).intValue();
                    Theme theme = ThemeManager.getInstance().currentTheme;
                    SharePlatformInfo platform = this.shareHelper.findPlatform(shareId);
                    if (platform == null) {
                        ToastManager.getInstance().showToast(ThemeManager.getInstance().currentTheme.getString(R.string.share_prohibit_share), 1);
                        return true;
                    }
                    // Gets the same share tag as the copied link in action 259.
                    if (url != null && url.contains("zzd_from=uc")) {
                        url = url + "&pagetype=share";
                    }
                    String shareChannelId = platform.id;
                    // String.replace throws NullPointerException for a null replacement, so a null
                    // title must become "" before the placeholder is filled.
                    if (StringUtils.isEmpty(title)) {
                        title = "";
                    }
                    // Fills the "#link_text#" placeholder in the copy-right template with the
                    // title.
                    String shareContent = theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", title);
                    ShareParams shareParams = ShareParams.obtain();
                    shareParams.url = url;
                    shareParams.mTitle = title;
                    shareParams.mContent = shareContent;
                    shareParams.sourceType = 5;
                    shareParams.contentType = 3;
                    shareParams.summary = theme.getString(R.string.share_summary);
                    shareParams.mimeType = "text/plain";
                    // The share finishes asynchronously: CardShareImageListener receives the
                    // params, platform id and type after the image is saved with a loading
                    // indicator.
                    ShareImageHelper.getInstance().saveImageWithLoading(picPath, new CardShareImageListener(this, shareParams, shareChannelId, platform, type));
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Looks up the favorite by article id; with no article or an empty id it returns false without
     * querying.
     */
    private boolean isArticleFavorited() {
        String url;
        if (this.currentArticle != null) {
            url = this.currentArticle.getId();
        } else {
            url = "";
        }
        boolean alreadyFavorited = false;
        if (StringUtils.isNotEmpty(url)) {
            FavoriteModel.getInstance();
            alreadyFavorited = FavoriteModel.isFavorited(url);
        }
        return alreadyFavorited;
    }

    /**
     * Builds the item from the current article, with a thumbnail icon and the article id. If there
     * is no article, or the URL or title is empty, it shows a toast and returns false. A true
     * return means only that the sync was started; its outcome arrives in ArticleFavoriteCallback.
     */
    private boolean addFavorite() {
        FavoriteItem favItem = null;
        boolean success = true;
        if (this.currentArticle != null) {
            favItem = FavoriteItem.create(1, 0, this.currentArticle.getUrl(), this.currentArticle.getBaseInfo().title, this.currentArticle.getDetailInfo().originalUrl, this.currentArticle.getDetailInfo().sourceName, this.currentArticle.getDetailInfo().summary);
            favItem.setDaoLiu(this.currentArticle.getDetailInfo().daoLiu);
            ImageInfo info = Article.getThumbnail(this.currentArticle.getDetailInfo());
            favItem.setIconUrl(info != null ? info.url : null);
            favItem.setArticleId(this.currentArticle.getId());
        }
        if (favItem == null || StringUtils.isEmpty(favItem.data.article.url) || StringUtils.isEmpty(favItem.data.article.mTitle)) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.temporarily_unable_add_bookmark), 0);
            success = false;
        } else {
            FavoriteModel.getInstance().syncItem(favItem, new ArticleFavoriteCallback(this));
        }
        return success;
    }

    /**
     * Looks up the item by article id ("" when there is no article); FavoriteDeleteCallback
     * receives the lookup result.
     */
    private void removeFavorite() {
        String url;
        if (this.currentArticle != null) {
            url = this.currentArticle.getId();
        } else {
            url = "";
        }
        FavoriteModel.getInstance().findByUrl(url, new FavoriteDeleteCallback(this));
    }

    /**
     * Marks a config for "iflow_site" as valid and lets BizCustomManager apply the settings stored
     * for that id; the result is passed to every ArticleWeexWindow this controller builds.
     */
    static BizCustomConfig createWebContentConfig() {
        BizCustomConfig config = new BizCustomConfig();
        config.valid = true;
        config.bizId = "iflow_site";
        return BizCustomManager.applyConfig(config, "iflow_site");
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        super.onWindowStateChange(window, state);
        // State 6 starts article read stats with 3; state 7 reports the read and finishes
        // ArticleStatManager's reading; other states only reach super.
        switch (state) {
            case (byte) 6:
                InfoFlowStatReporter.getInstance().startArticleRead(3);
                return;
            case (byte) 7:
                InfoFlowStatReporter.getInstance().reportArticleRead();
                ArticleStatManager.getInstance().finishReading();
                return;
            default:
                return;
        }
    }

    /**
     * Handles the two registered notifications.
     */
    @Override
    public final void notify(Notification2 message) {
        boolean shouldAdd = true;
        super.notify(message);
        if (message.id == NotificationIds.ACCOUNT_STATUS_CHANGED) {
            int state = ((Bundle) message.data).getInt("status");
            // Only statuses 101, 103 and 105 with a window open count; with any other status
            // pendingFavorite stays set for a later notification.
            if (this.weexWindow != null && (state == 101 || state == 103 || state == 105)) {
                FavoriteModel.getInstance().refreshFromCloud();
                // Finishes the toggle requested before login: it adds the favorite if it is not
                // yet saved and removes it otherwise, then clears the flag so it runs only once.
                if (this.pendingFavorite) {
                    if (isArticleFavorited()) {
                        shouldAdd = false;
                    }
                    if (shouldAdd) {
                        addFavorite();
                    } else {
                        removeFavorite();
                    }
                    this.pendingFavorite = false;
                }
            }
        } else if (message.id == NotificationIds.QIQU_CARD_POSITION_CHANGED) {
            // For Qiqu channels, the Article at the reported position becomes the current article
            // and the window's article, so later menu actions apply to the visible card; positions
            // holding a non-Article card are ignored.
            JSONObject cardJson = (JSONObject) message.data;
            long channelId = cardJson.optLong("channelId");
            int cardIndex = cardJson.optInt("position");
            QiquManager.getInstance();
            if (QiquManager.isQiquChannel(channelId)) {
                ChannelArticle card = InfoFlowChannelArticleModel.getInstance().getArticleAt(channelId, cardIndex);
                if (card instanceof Article) {
                    this.currentArticle = (Article) card;
                    if (this.weexWindow != null) {
                        this.weexWindow.article = this.currentArticle;
                    }
                }
            }
        }
    }

    @Override
    public final void onBackExit(WeexPage page) {
        this.mWindowMgr.popWindow(true);
    }

    @Override
    public final void handleException(String method, String errMsg, String responseStr, Map params) {
    }

    @Override
    public final void openURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRequest request = new UrlRequest();
            request.url = url;
            request.typeCode = 90;
            sendMessage(MsgIds.MSG_OPEN_URL, 0, 0, request);
        }
    }

    @Override
    public final void onScrolled(View v, int offset, int total) {
    }
}
