/*
 * Shows the article action panel (panel 202) for one article and handles taps on its items.
 * showMenu parses the caller's Params into shareData and records entrance. Those two fields then
 * drive the tap listener, which shares through shareTo (at once, or after ShareImageListener saves
 * an image), toggles the favorite, opens a dislike popup, or flips the danmaku switch. Favoriting
 * while logged out sends a login request and sets waitingLogin, so the LOGIN_STATE notification
 * can retry the toggle. pendingFlowRestore and menuItemClicked are read by MenuPanelListener and
 * ShareImageListener to decide whether to call requestPrevVideo or send a message once the menu
 * closes or a share ends.
 */
package com.uc.infoflow.business.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractPanel;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.core.INotify;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.LoginStatReporter;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.SharePlatformList;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.channel.controller.dislike.AbsDislikeHandler;
import com.uc.infoflow.channel.controller.dislike.DislikeHandlerFactory;
import com.uc.infoflow.channel.widget.base.ShareDialog;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.infoflow.channel.widget.model.ViewArticleParams;
import com.uc.infoflow.webcontent.bizcustom.BizCustomManager;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;
import com.uc.infoflow.webcontent.webwindow.InfoFlowMenuView;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArticleActionMenu implements INotify {
    /**
     * Only used to build the dislike popup's params.
     */
    private Context mContext;
    private PanelManager panelManager;
    private MsgDispatcher msgDispatcher;
    IUiObserver uiObserver;
    /**
     * Share platform source; the tap listener calls buildPlatforms on it for every tap, so the
     * list is rebuilt each time rather than cached.
     */
    private SharePlatformList shareChannels;

    /**
     * Set by showMenu. A value of 1 selects the favorite-and-dislike action row, favorite source 2
     * and success action 121; any other value selects the favorite-and-danmaku row, source 1 and
     * action 523. ShareImageListener also records share stats only when it is 1.
     */
    int entrance;

    /**
     * Article data from the latest showMenu call; read by sharing, favoriting, dislike and the
     * async callbacks at the time they run, not when they were started.
     */
    ViewArticleParams shareData;

    /**
     * Current dislike popup; dismissed when the menu is shown again or a new popup replaces it.
     */
    AbsDislikeHandler dislikeHandler;
    /**
     * Progress dialog for one share; each share tap replaces it, and ShareImageListener shows it
     * while the image is saved.
     */
    ShareDialog shareDialog;

    /**
     * True when the player was at position 1 as the menu opened. Whichever reader acts first
     * clears it: MenuPanelListener on hide, or ShareImageListener after a share.
     */
    boolean pendingFlowRestore;
    /**
     * Reset to false each time the menu is shown and set by any tap on a tagged item;
     * MenuPanelListener skips requestPrevVideo when it is true.
     */
    boolean menuItemClicked;

    public ArticleActionMenu(Context context, IUiObserver iUiObserver, MsgDispatcher msgDispatcher, PanelManager panelManager) {
        this.mContext = context;
        this.shareChannels = new SharePlatformList();
        this.panelManager = panelManager;
        this.msgDispatcher = msgDispatcher;
        uiObserver = iUiObserver;

        // Registering here means login changes reach notify for the whole life of the instance,
        // not just while the menu is open.
        NotificationCenter.getInstance().register(this, NotificationIds.LOGIN_STATE);
    }

    /**
     * 登录状态变化
     * @param notification Notification2
     */
    @Override
    public final void notify(Notification2 notification) {
        Bundle bundle;

        // Only a LOGIN_STATE notification with a non-null Bundle payload is handled; any other id
        // or a null payload is ignored.
        if (notification.id == NotificationIds.LOGIN_STATE && (bundle = (Bundle) notification.payload) != null) {
            // Bundle.getInt returns 0 when "status" is absent, which matches neither accepted
            // value.
            int status = bundle.getInt("status");
            // The retry happens only if toggleFavorite had asked for login; status 101 or 105
            // triggers it. toggleFavorite checks login again itself, so a still-logged-out user
            // gets another login request.
            if (waitingLogin) {
                if (status == 101 || status == 105) {
                    toggleFavorite();
                }
            }
        }
    }

    /**
     * Set when toggleFavorite sends a login request; cleared when a toggle runs with a logged-in
     * account.
     */
    private boolean waitingLogin = false;

    /**
     * 显示菜单
     * @param params          Params
     * @param paramEntrance   int
     */
    public final void showMenu(Params params, int paramEntrance) {
        // One-element holder for the parsed params; null params leave it null so nothing below
        // runs and params is never dereferenced.
        ViewArticleParams[] args = new ViewArticleParams[1];
        if (params == null) {
            args[0] = null;
        } else {
            args[0] = new ViewArticleParams();
            args[0].readParams(params);
        }

        // The menu is set up only when the parsed params carry an Article; otherwise every field
        // keeps its earlier value.
        if (args != null && args[0] != null && args[0].article instanceof Article) {
            entrance = paramEntrance;

            // NO_DISLIKE defaults to false, so the dislike item appears unless the caller sets it;
            // it is read only by the entrance 1 branch.
            boolean hasNoDislike = (Boolean) params.get(ParamKeys.NO_DISLIKE, false);

            // A popup left from an earlier menu is dismissed and forgotten before this one opens.
            if (dislikeHandler != null) {
                dislikeHandler.dismiss();
            }
            dislikeHandler = null;

            // The position is read before requestNextVideo runs, so the flag reflects where the
            // player was when the menu opened.
            pendingFlowRestore = false;
            if (MediaPlayerManager.getInstance().getCurrentPosition() == 1) {
                pendingFlowRestore = true;
            }
            MediaPlayerManager.getInstance().requestNextVideo();

            shareData = args[0];

            // The panel is reused when it exists and created otherwise. A fresh listener is
            // attached each time because MenuPanelListener detaches itself on hide.
            AbstractPanel menuPanel = panelManager.getPanel(202);
            if (menuPanel == null) {
                menuPanel = panelManager.getOrCreatePanel(202);
            }
            menuPanel.setPanelListener(new MenuPanelListener(this));

            // Items are set and the panel is shown only for a CommentPanel; any other panel type
            // is left unshown.
            if (menuPanel != null && (menuPanel instanceof CommentPanel)) {
                ((CommentPanel) menuPanel).detachFromHost();
                ((CommentPanel) menuPanel).setMenuItemListener(new MenuItemClickListener());
                // Both branches use the same share row from CommentUtils; they differ only in the
                // action row.
                if (entrance == 1) {
                    Article article = (Article) args[0].article;
                    CommentPanel commentPanel = (CommentPanel) menuPanel;
                    if (commentPanel != null && article != null) {
                        ArrayList menuItems = CommentUtils.createShareMenuItems();

                        // The favorite icon shows the state at open time: the selected icon tinted
                        // constant_yellow when favorited, otherwise the plain icon in
                        // default_grayblue.
                        FavoriteModel.getInstance();
                        boolean hasFavorite = FavoriteModel.isFavorited(article.getId());
                        MenuItemData favoriteItem = new MenuItemData();
                        ArrayList actionMenus = new ArrayList();
                        favoriteItem.id = "favo";
                        if (hasFavorite) {
                            favoriteItem.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect_select.png", "constant_yellow");
                        } else {
                            favoriteItem.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect.png", "default_grayblue");
                        }
                        actionMenus.add(favoriteItem);

                        if (!hasNoDislike) {
                            MenuItemData dislikeItem = new MenuItemData();
                            // The id "nointereset" must match the check in the tap listener
                            // exactly (ignoring case) for the popup to open.
                            dislikeItem.id = "nointereset";
                            dislikeItem.icon = ResTools.getXxhdpiDrawable("dislike.png", "default_grayblue");

                            actionMenus.add(dislikeItem);
                        }
                        commentPanel.setMenuItems(menuItems, actionMenus);
                    }
                } else {
                    Article article = (Article) args[0].article;
                    CommentPanel commentPanel = (CommentPanel) menuPanel;
                    if (commentPanel != null) {
                        // With no article an empty id is used, which is then looked up as the
                        // favorite key.
                        String id = article != null ? article.getId() : "";

                        // A valid config with bizId "iflow_site" is registered every time this
                        // branch runs.
                        BizCustomConfig customParams = new BizCustomConfig();
                        customParams.valid = true;
                        customParams.bizId = "iflow_site";
                        BizCustomManager.getInstance().register(customParams, "iflow_site");

                        ArrayList menuItems = CommentUtils.createShareMenuItems();

                        FavoriteModel.getInstance();
                        boolean hasFavorite = FavoriteModel.isFavorited(id);
                        ArrayList<MenuItemData> actionMenus = new ArrayList();
                        MenuItemData favoriteItem = new MenuItemData();
                        favoriteItem.id = "favo";
                        if (hasFavorite) {
                            favoriteItem.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect_select.png", "constant_yellow");
                        } else {
                            favoriteItem.icon = ResTools.getXxhdpiDrawable("infoflow_menu_collect.png", "default_grayblue");
                        }
                        actionMenus.add(favoriteItem);

                        MenuItemData danmuItem = new MenuItemData();
                        danmuItem.id = "gif_danmu";
                        // The danmaku switch defaults to true when never stored, so the "on" icon
                        // shows by default.
                        if (KeyValueStore.getBoolean("E281D1972AFB8A1617E0704885BAE79F", true)) {
                            danmuItem.icon = ResTools.getDrawable("danmaku_on.png");
                        } else {
                            danmuItem.icon = ResTools.getDrawable("danmaku_off.png");
                        }

                        String isEnableDanmaku = UcParamService.getInstance().getUcParam("enable_danmaku");
                        // The danmaku item is added only when the enable_danmaku parameter equals
                        // "1"; a null or any other value hides it.
                        if (StringUtils.equals(isEnableDanmaku, "1")) {
                            actionMenus.add(danmuItem);
                        }

                        commentPanel.setMenuItems(menuItems, actionMenus);
                    }
                }

                // The panel is shown before menuItemClicked is reset, and the background is set
                // after showing.
                panelManager.showPanel(202);
                ((CommentPanel) menuPanel).setBackgroundColor(ResTools.getColor("default_50_black"));

                // Reset so a tap from an earlier menu does not stop MenuPanelListener from calling
                // requestPrevVideo on this one.
                menuItemClicked = false;
            }
        }
    }

    /**
     * Returns false only when login had to be requested. It returns true otherwise, including when
     * shareData has no Article or the article has an empty id, in which case nothing is done.
     */
    private boolean toggleFavorite() {
        if (shareData == null || !(shareData.article instanceof Article) || TextUtils.isEmpty(shareData.article.getId())) {

        } else {
            // Logged out: advance the video, report the login prompt from source 1, mark the login
            // origin as 1, request login, and set waitingLogin so notify retries after login.
            if (!AccountManager.getInstance().hasLogin()) {
                MediaPlayerManager.getInstance().requestNextVideo();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginAppear(1);
                LoginStatReporter.LoginStatHolder.getInstance().mFrom = 1;
                MessageSender.getInstance().sendEmptyMessage(MsgIds.MSG_LOGIN_REQUEST);
                waitingLogin = true;
                return false;
            }
            waitingLogin = false;

            Article article = (Article) shareData.article;
            FavoriteModel.getInstance();
            // Favorite state is read again here, not taken from the icon, so a toggle after login
            // acts on the current state.
            boolean hasFavorite = FavoriteModel.isFavorited(article.getId());
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            if (hasFavorite) {
                // Already favorited: the id is looked up and the result goes to
                // GotoChannelClickListener.
                FavoriteModel.getInstance().findByUrl(article.getId(), new GotoChannelClickListener(this));
            } else {
                // New favorite: type 1, source 2 for entrance 1 and 1 otherwise, plus url, title,
                // source name, author and summary. The cover image url is "" when the article has
                // none, and FavoriteAddCallback reports the result.
                FavoriteItem item = FavoriteItem.create(1, entrance == 1 ? 2 : 1, article.getUrl(), article.getContentInfo().title, article.getArticleContent().sourceName, article.getArticleContent().authorName, article.getArticleContent().summary);
                item.setDaoLiu(article.getArticleContent().daoLiuFlag);
                ImageInfo coverImage = Article.getCoverImage(article.getArticleContent());
                item.setIconUrl(coverImage == null ? "" : coverImage.url);
                item.setArticleId(article.getId());

                FavoriteModel.getInstance().syncItem(item, new FavoriteAddCallback(this));
            }
        }
        return true;
    }

    /**
     * Handles taps on the panel's items; menuController gives ShareImageListener access to this
     * menu.
     */
    final class MenuItemClickListener implements InfoFlowMenuView.OnMenuItemOnclickListener {
        final ArticleActionMenu menuController = ArticleActionMenu.this;

        private MenuItemClickListener() {
        }

        /**
         * Handle menu item onclick event.
         * @param v View
         */
        @Override
        public final void onMenuItemOnclick(View v) {
            // Only views tagged with MenuItemData are handled; the panel is refreshed at the end
            // even for other views.
            if (v.getTag() != null && (v.getTag() instanceof MenuItemData)) {
                menuItemClicked = true;
                MenuItemData itemData = (MenuItemData) v.getTag();
                SharePlatformInfo sharePlatform = null;
                ArrayList platforms = shareChannels.buildPlatforms();
                // Each share item id is compared ignoring case and maps to one platform id
                // compared exactly, e.g. "more" selects the platform whose id is
                // "more_share_platform". The first match wins, and an id with no matching platform
                // leaves sharePlatform null, so no share happens.
                if ("qq_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("QQ".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("weibo_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("SinaWeibo".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("qzone_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("Qzone".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("wechat_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("WechatFriends".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("wechatlines_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("WechatTimeline".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("more".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("more_share_platform".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                } else if ("dingding_share".equalsIgnoreCase(itemData.id)) {
                    if (platforms != null) {
                        Iterator iterator = platforms.iterator();
                        while (iterator.hasNext()) {
                            SharePlatformInfo platform = (SharePlatformInfo) iterator.next();
                            if ("DingDing".equals(platform.id)) {
                                sharePlatform = platform;
                                break;
                            }
                        }
                    }
                }

                // A new ShareDialog replaces any earlier one. A non-empty shareData.tag first
                // saves the image and lets ShareImageListener finish the share; an empty tag
                // shares at once with an empty image path and closes the dialog.
                if (sharePlatform != null) {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    shareDialog = new ShareDialog(SystemContextHolder.getContext());
                    if (shareData != null) {
                        String tag = shareData.tag;
                        if (!TextUtils.isEmpty(tag)) {
                            ShareImageHelper.getInstance().saveImage(tag, new ShareImageListener(this, sharePlatform));
                        } else {
                            shareTo(shareData.title, shareData.url, "", sharePlatform);
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }
                    }
                }

                // Action items are checked after the share items; their ids differ, so at most one
                // action runs per tap.
                if ("favo".equalsIgnoreCase(itemData.id)) {
                    toggleFavorite();
                } else if ("nointereset".equalsIgnoreCase(itemData.id)) {
                    // The dislike popup is anchored on the article's view. Without it, nothing is
                    // shown.
                    if (shareData.view != null) {
                        // The anchor is taken from the Params built from shareData. Any earlier
                        // popup has its listener cleared before it is dismissed, and the new popup
                        // uses type 3 and source 5 with a ListScrollListener.
                        Params params = ViewArticleParams.toParams(shareData);
                        if (params != null) {
                            View anchorView = (View) params.get(ParamKeys.VIEW);
                            if (anchorView != null) {
                                if (dislikeHandler != null) {
                                    dislikeHandler.setListener(null);
                                    dislikeHandler.dismiss();
                                }
                                AbsDislikeHandler.DislikeParams dislikeParams = new AbsDislikeHandler.DislikeParams(mContext);
                                dislikeParams.uiObserver = uiObserver;
                                dislikeParams.anchorView = anchorView;
                                dislikeParams.itemInfo = ArticleParams.fromParams(params);
                                dislikeParams.mType = 3;
                                dislikeParams.sourceType = 5;
                                dislikeHandler = DislikeHandlerFactory.create(dislikeParams);
                                dislikeHandler.setListener(new ListScrollListener(ArticleActionMenu.this));
                                dislikeHandler.show();
                            }
                        }
                        // The Params are recycled once the popup has been built.
                        params.recycle();
                    }
                } else if ("gif_danmu".equalsIgnoreCase(itemData.id)) {
                    // The stored switch defaults to true. The toast and stat follow the old value:
                    // if it was on, the close tip shows and 0 is reported; if it was off, the open
                    // tip shows and 1 is reported.
                    boolean isDanmuOn = KeyValueStore.getBoolean("E281D1972AFB8A1617E0704885BAE79F", true);

                    KeyValueStore.setBoolean("E281D1972AFB8A1617E0704885BAE79F", !isDanmuOn);
                    ToastManager.getInstance().show(ResTools.getUCString(isDanmuOn ? R.string.close_gif_danmu_tips : R.string.open_gif_danmu_tips), 0);

                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportDanmakuSwitch(isDanmuOn ? 0 : 1);

                    // Action 551 is sent only when danmaku has been turned off, not when it is
                    // turned on.
                    if (isDanmuOn && uiObserver != null) {
                        // danmaku has just been switched off
                        uiObserver.handleAction(551, null, null);
                    }
                }
            }

            // The panel is refreshed after every tap, whatever the item, so it can redraw after
            // any change.
            panelManager.refreshPanel(202);
        }
    }

    /**
     * Sends the share message for the given platform.
     * @param tag     String image path, may be empty
     * @param shareTo SharePlatformInfo
     */
    final void shareTo(String title, String url, String tag, SharePlatformInfo shareTo) {
        // Does nothing for a null platform. The built intent is stored on the platform object
        // itself, which is then sent as message reservedId63 through msgDispatcher with zero
        // delay.
        if (shareTo != null) {
            ShareParams shareParams = MessageFactory.buildShareData(title, url, tag);
            shareParams.platformId = shareTo.id;
            shareTo.intent = shareParams.buildIntent();

            Message msg = Message.obtain();
            msg.what = MsgIds.reservedId63;
            msg.obj = shareTo;
            msgDispatcher.sendMessageDelayed(msg, 0L);
        }
    }
}
