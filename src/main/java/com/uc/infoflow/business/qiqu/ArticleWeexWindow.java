/*
 * Hosts an article rendered by a Weex page in a window with no top bar or tool bar, and opens a
 * share menu on the comment panel with id 202. showShareMenu fetches or creates that panel, fills
 * it with share items and common items whose favorite state comes from FavoriteModel, and attaches
 * ShareMenuListener. That listener turns each tapped item's id into a uiObserver action and then
 * hides the panel. The constructor sets panelManager and article only after initLayout has
 * returned. onDestroy runs its teardown at most once.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.LayerLayout;
import com.uc.framework.PanelManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.ui.widget.chatinput.IChatInputWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.weex.WeexBaseWindow;
import com.uc.infoflow.business.weex.WeexContext;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;
import com.uc.infoflow.webcontent.webwindow.InfoFlowMenuView;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.weex.PageConfig;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleWeexWindow extends WeexBaseWindow implements IChatInputWindow {
    /**
     * May be null; getArticleId then returns null, and showShareMenu looks up the favorite state
     * for an empty id.
     */
    Article article;
    /**
     * Guards onDestroy so its teardown runs at most once; it is read and set while holding this
     * window's monitor.
     */
    private boolean destroyed;
    protected PanelManager panelManager;
    /**
     * When non-null, onDestroy removes this view from its parent.
     */
    View toolbarView;

    /**
     * Compares the id in a tapped item's MenuItemData tag, ignoring case, against a fixed set of
     * ids. Share ids send action 431 with a platform name. "copy", "favo" and "nightmode" send
     * 259, 256 and 300.
     */
    private final class ShareMenuListener implements InfoFlowMenuView.OnMenuItemOnclickListener {
        private ShareMenuListener() {
        }

        @Override
        public final void onMenuItemOnclick(View item) {
            // An item without a MenuItemData tag is ignored entirely, and the panel then stays
            // open.
            if (item.getTag() != null && (item.getTag() instanceof MenuItemData)) {
                MenuItemData menuItemData = (MenuItemData) item.getTag();
                Params params;
                if ("copy".equalsIgnoreCase(menuItemData.id)) {
                    ArticleWeexWindow.this.uiObserver.handleAction(259, null, null);
                } else if ("qq_share".equalsIgnoreCase(menuItemData.id)) {
                    // Every share branch passes its platform name and source type 0 in a pooled
                    // Params object, which is recycled as soon as handleAction returns.
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "QQ");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("weibo_share".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "SinaWeibo");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("qzone_share".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "Qzone");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("wechat_share".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "WechatFriends");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("wechatlines_share".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "WechatTimeline");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("favo".equalsIgnoreCase(menuItemData.id)) {
                    ArticleWeexWindow.this.uiObserver.handleAction(256, null, null);
                } else if ("more".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "more_share_platform");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("nightmode".equalsIgnoreCase(menuItemData.id)) {
                    ArticleWeexWindow.this.uiObserver.handleAction(300, null, null);
                } else if ("dingding_share".equalsIgnoreCase(menuItemData.id)) {
                    params = Params.obtain();
                    params.put(ParamKeys.platform, "DingDing");
                    params.put(ParamKeys.sourceType, Integer.valueOf(0));
                    ArticleWeexWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                }
                // Runs after every tagged item, including ids that match no branch, so any such
                // tap closes the menu.
                ArticleWeexWindow.this.panelManager.hidePanel(202);
            }
        }
    }

    public ArticleWeexWindow(Context context, IDefaultWindowCallBacks callback, PanelManager panelMgr, BizCustomConfig config, IUiObserver uiObserver, HashMap actionParamCollection, Article article, String insId, String tplName) {
        // Uses the base-and-bar layer type, and hands the config, template name, action params and
        // instance id to WeexBaseWindow.
        super(context, callback, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER, config, uiObserver, tplName, actionParamCollection, insId);
        // initLayout runs before the panel manager and article are set, so anything it triggers
        // cannot use them yet.
        initLayout();
        this.panelManager = panelMgr;
        this.article = article;
    }

    /**
     * Adds the content view to contentLayer itself, full size with layer type 1, and also returns
     * it to the caller.
     */
    @Override
    public final View createContentView() {
        ArticleContentView contentView = new ArticleContentView(this, getContext());
        LayerLayout.LayoutParams layoutParams = new LayerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        this.contentLayer.addView(contentView, layoutParams);
        return contentView;
    }

    public final void setActionObserver(WeexContext.IActionObserver observer) {
        // Replaces any observer already set on this window's WeexContext.
        this.weexContext.actionObserver = observer;
    }

    @Override
    public final View createTopBar() {
        // No top bar is built for this window.
        return null;
    }

    @Override
    public final View createToolBar() {
        // No tool bar is built either, so adjustPageConfig shrinks the page only when getToolBar
        // returns a bar from somewhere else.
        return null;
    }

    @Override
    public final void initCallback() {
        // The page-create callback is a WebContentView bound to this window.
        this.pageCreateCallback = new WebContentView(this);
    }

    @Override
    public final void onDestroy() {
        // The check and the set happen together under the lock, so two concurrent calls cannot
        // both reach the teardown; the view removal and super.onDestroy run outside the lock.
        synchronized (this) {
            if (this.destroyed) {
                return;
            }
            this.destroyed = true;
        }
        // toolbarView must still have a ViewGroup parent here, because getParent is cast and used
        // without a check.
        if (this.toolbarView != null) {
            ((ViewGroup) this.toolbarView.getParent()).removeView(this.toolbarView);
        }
        super.onDestroy();
    }

    @Override
    public final void adjustPageConfig(PageConfig config) {
        // Height shrinks by the tool bar dimension only when a tool bar and a config both exist.
        // For example, a 1920-pixel page with a 144-pixel tool bar dimension becomes 1776.
        if (getToolBar() != null && config != null) {
            config.height -= (int) ResourceManager.getInstance().theme.getDimen(R.dimen.infoflow_toolbar_height);
        }
    }

    public final void showShareMenu() {
        // Reuses panel 202 if the manager already holds it, and otherwise creates it. Nothing is
        // shown if the result is null or is not a CommentPanel.
        AbstractPanel panel = this.panelManager.getPanel(202);
        if (panel == null) {
            panel = this.panelManager.createPanel(202);
        }
        if (panel != null && (panel instanceof CommentPanel)) {
            CommentPanel commentPanel = (CommentPanel) panel;
            // reset runs before the new listener and items are installed, so a reused panel starts
            // from a cleared state.
            commentPanel.reset();
            commentPanel.setMenuItemListener(new ShareMenuListener());
            if (commentPanel != null) {
                String articleId;
                // With no article, the empty string is the id passed to the favorite lookup.
                if (this.article != null) {
                    articleId = this.article.getId();
                } else {
                    articleId = "";
                }
                ArrayList shareMenuItems = CommentUtils.createShareMenuItems();
                FavoriteModel.getInstance();
                // The favorite state for the common items is read when the menu opens; getInstance
                // is called first and its result is not used.
                commentPanel.setMenuItems(shareMenuItems, CommentUtils.createCommonMenuItems(FavoriteModel.isFavorited(articleId)));
            }
            this.panelManager.showPanel(202);
            commentPanel.setMaskColor(ResTools.getColor("default_50_black"));
        }
    }

    @Override
    public final String getArticleId() {
        // Returns null, not an empty string, when no article is set, unlike the id that
        // showShareMenu uses.
        return this.article != null ? this.article.getId() : null;
    }

    @Override
    public final int getDaoliuType() {
        // Returns the same fixed value for every article.
        return 123456;
    }

    @Override
    public final String getCurrentUrl() {
        return "default";
    }
}
