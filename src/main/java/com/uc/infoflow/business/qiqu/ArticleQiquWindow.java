/*
 * Shows a qiqu article's comments in a window made of a title bar, a bottom comment toolbar, a
 * QiquCommentView and a loading frame, all built by the superclass constructor through the create
 * callbacks. Clicks from the bars arrive in itemOnClick. It either forwards a numbered action to
 * uiObserver, opens a tab in the comment view, or fills and shows the reused share panel 202,
 * whose ShareMenuClickListener turns the chosen menu item into an action and hides the panel. The
 * article field supplies the id and channel id, and every method that reads it tolerates null.
 * Window state changes refresh the favorite icon, show the loading frame or report channel entry.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.PanelManager;
import com.uc.framework.html.IFontSizeChange;
import com.uc.framework.html.model.ArticleDocument;
import com.uc.framework.html.model.CommentData;
import com.uc.framework.layout.LayerLayoutParams;
import com.uc.framework.ui.widget.chatinput.IChatInputWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.qiqu.view.QiquCommentView;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.webwindow.CommentItemData;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;
import com.uc.infoflow.webcontent.webwindow.InfoFlowMenuView;
import com.uc.infoflow.webcontent.webwindow.ItemClickFrame;
import com.uc.infoflow.webcontent.webwindow.MenuItemData;
import com.uc.infoflow.webcontent.webwindow.TopBarCompat;
import com.uc.infoflow.webcontent.webwindow.ViewHolder;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;
import com.uc.infoflow.webcontent.webwindow.WebTitleBar;
import com.uc.infoflow.webcontent.webwindow.WebWindowBase;

import java.util.ArrayList;

public final class ArticleQiquWindow extends WebWindowBase implements IFontSizeChange, IChatInputWindow, IUiObserver {
    ArticleDocument htmlHelper;
    /**
     * Added above the comment view with the same layout params and returned by createContentView
     * as the window's content view.
     */
    ItemClickFrame loadingView;
    /**
     * Assigned only after the super constructor returns, so it is still null while the bars and
     * content view are being built.
     */
    protected PanelManager panelManager;
    /**
     * Shared by createTopBar and createToolBar, which take titleBar and commentBar from it.
     * refreshFavorite uses it without a null check.
     */
    private ViewHolder windowHolder;
    /**
     * Read by getArticleId, getArticleCid, notifyWindowState and the share panel setup. Each of
     * them handles null.
     */
    Article article;
    QiquCommentView commentView;

    /**
     * Builds the bottom toolbar (id 4097) and puts it on the bar layer. The ViewHolder is created
     * lazily, so whichever of this and createTopBar runs first creates it.
     */
    @Override
    public final View createToolBar() {
        if (this.windowHolder == null) {
            this.windowHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this);
        }
        WebBottomToolbar bottomToolbar = this.windowHolder.commentBar;
        bottomToolbar.setId(4097);
        bottomToolbar.setLayoutParams(createToolBarLayoutParams());
        bottomToolbar.itemClickListener = this;
        barLayer.addView(bottomToolbar);
        return bottomToolbar;
    }

    /**
     * The super constructor sets up the views (createTopBar, createToolBar, createContentView)
     * before panelManager is assigned, so nothing reached during view setup may use panelManager.
     */
    public ArticleQiquWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, PanelManager panelManager, BizCustomConfig bizConfig, IUiObserver iUiObserver) {
        super(context, iDefaultWindowCallBacks, AbstractWindow.WindowLayerType.USE_BASE_AND_BAR_LAYER, bizConfig, iUiObserver);
        this.panelManager = panelManager;
    }

    /**
     * Both views get the same full-layer params with the toolbar margin. The loading frame is
     * added second, so it is stacked above the comment view once state 6 makes it visible.
     */
    @Override
    public final View createContentView() {
        this.commentView = new QiquCommentView(getContext(), this);
        this.baseLayer.addView(this.commentView, createContentLayoutParams());
        this.loadingView = new ItemClickFrame(getContext(), this);
        this.loadingView.setTipText(ResTools.getUCString(R.string.load_tips));
        this.loadingView.setButtonText(ResTools.getUCString(R.string.load_button_tips));
        // The view stays hidden until state 6 in notifyWindowState shows it.
        this.loadingView.setVisibility(View.GONE);
        this.baseLayer.addView(this.loadingView, createContentLayoutParams());
        return this.loadingView;
    }

    /**
     * Fills the layer with a bottom margin of one toolbar height, so content
     * never sits under the bottom toolbar.
     */
    private static LayerLayoutParams createContentLayoutParams() {
        LayerLayoutParams layoutParams = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_toolbar_height);
        layoutParams.type = 1;
        return layoutParams;
    }

    /**
     * Builds the title bar (id 4096). A TopBarCompat goes on the bar layer and any other title bar
     * goes on the base layer.
     */
    @Override
    public final View createTopBar() {
        if (this.windowHolder == null) {
            this.windowHolder = ViewHolder.ViewHolderFactory.create(getContext(), this.webContentData, this);
        }
        WebTitleBar webTitleBar = this.windowHolder.titleBar;
        webTitleBar.setId(4096);
        webTitleBar.setLayoutParams(createTitleBarLayoutParams());
        webTitleBar.setOnItemClickListener(this);
        if (webTitleBar instanceof TopBarCompat) {
            this.barLayer.addView(webTitleBar);
        } else {
            this.baseLayer.addView(webTitleBar);
        }
        return webTitleBar;
    }

    /**
     * The superclass handles the state first. States 1 and 2 re-read the favorite flag from
     * FavoriteModel and push it to the toolbar with flag false, and they do nothing when no
     * article is set. State 6 shows the loading frame. State 7 reports channel entry with the
     * article's channel id, or -1 when there is no article. All other states are ignored here.
     */
    @Override
    protected final void notifyWindowState(byte b) {
        super.notifyWindowState(b);
        switch (b) {
            case (byte) 1:
            case (byte) 2:
                if (this.article != null) {
                    FavoriteModel.getInstance();
                    refreshFavorite(false, FavoriteModel.isFavorited(this.article.getId()));
                    return;
                }
                return;
            case (byte) 6:
                this.loadingView.setVisibility(View.VISIBLE);
                return;
            case (byte) 7:
                long j = this.article != null ? this.article.channelId : -1;
                InfoFlowStatReporter.getInstance().reportChannelEnter(j);
                return;
            default:
                return;
        }
    }

    /**
     * The superclass always sees the click first. The rest runs only when uiObserver is set. Type
     * 1001 carries a CommentItemData from the toolbar. Type 1000 with subType 100002 opens the
     * share panel, and with 100003 it forwards action 291. Any other type or subtype is ignored.
     */
    @Override
    public final void itemOnClick(int type, int subType, Object obj) {
        super.itemOnClick(type, subType, obj);
        if (this.uiObserver != null) {
            if (type == 1001 && obj != null && (obj instanceof CommentItemData)) {
                CommentItemData commentItemData = (CommentItemData) obj;
                if (commentItemData.itemData != null) {
                    // Actions are matched ignoring case. Adding a comment forwards 250,
                    // goto_comment_id opens the "article_comment" tab in the comment view, share
                    // forwards 299 and favorite forwards 256. An unmatched action, or a null
                    // itemData, does nothing.
                    if ("add_comment_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(250, null, null);
                    } else if ("goto_comment_id".equalsIgnoreCase(commentItemData.itemData.action)) {
                        openTab("article_comment");
                    } else if ("share_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(299, null, null);
                    } else if ("favo_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(256, null, null);
                    } else if ("add_comment_item".equalsIgnoreCase(commentItemData.itemData.action)) {
                        this.uiObserver.handleAction(250, null, null);
                    }
                    return;
                }
                return;
            } else if (type == 1000) {
                AbstractPanel panel;
                if (subType == 100002) {
                    // Panel 202 is reused if the manager already has it and created otherwise. If
                    // the result is null or not a CommentPanel, nothing is shown.
                    panel = this.panelManager.getPanel(202);
                    if (panel == null) {
                        panel = this.panelManager.createPanel(202);
                    }
                    if (panel != null && (panel instanceof CommentPanel)) {
                        CommentPanel commentPanel = (CommentPanel) panel;
                        // The same panel instance comes back on every click, so it is reset and
                        // given a fresh listener and fresh menu items before each show.
                        commentPanel.reset();
                        commentPanel.setMenuItemListener(new ShareMenuClickListener());
                        if (commentPanel != null) {
                            ArrayList menuItems;
                            // With no article the id is empty, and the favorite state of that id
                            // decides which common menu items are built.
                            String id = this.article != null ? this.article.getId() : "";
                            menuItems = CommentUtils.createShareMenuItems();
                            FavoriteModel.getInstance();
                            commentPanel.setMenuItems(menuItems, CommentUtils.createCommonMenuItems(FavoriteModel.isFavorited(id)));
                        }
                        // The mask color is applied after showPanel, on the panel just shown.
                        this.panelManager.showPanel(202);
                        commentPanel.setMaskColor(ResTools.getColor("constant_black50"));
                        return;
                    }
                    return;
                } else if (subType == 100003) {
                    this.uiObserver.handleAction(291, null, null);
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty string, when no article is set.
     */
    @Override
    public final String getArticleId() {
        if (this.article != null) {
            return this.article.getId();
        }
        return null;
    }

    @Override
    public final int getDaoliuType() {
        return 123456;
    }

    @Override
    public final String getCurrentUrl() {
        return "default";
    }

    /**
     * commentView is not null-checked because createContentView runs during construction, while
     * windowHolder is checked.
     */
    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.commentView.onThemeChange();
        if (this.windowHolder != null) {
            this.windowHolder.onThemeChange();
        }
    }

    /**
     * flag is passed through as the second argument of setFavoriteState. notifyWindowState passes
     * false.
     */
    public final void refreshFavorite(boolean flag, boolean isFavorite) {
        this.windowHolder.commentBar.setFavoriteState(isFavorite, flag);
    }

    @Override
    public final void onFontSizeChange() {
        this.commentView.onFontSizeChange();
    }

    /**
     * Every action goes straight to uiObserver, and its result is returned unchanged.
     */
    @Override
    public final boolean handleAction(int i, Params params, Params params2) {
        return this.uiObserver.handleAction(i, params, params2);
    }

    public final void openTab(String str) {
        this.commentView.handleArticleAction(str);
    }

    /**
     * Comment data that arrives before the comment view exists is dropped.
     */
    public final void setHtmlParams(CommentData htmlParams) {
        if (this.commentView != null) {
            this.commentView.updateComments(htmlParams);
        }
    }

    /**
     * Gives -1 when no article is set, the same fallback notifyWindowState uses for its
     * channel-entry report.
     */
    public final long getArticleCid() {
        return this.article != null ? this.article.channelId : -1;
    }

    /**
     * Maps the id of the tapped item's MenuItemData tag to an action. Share ids forward action 431
     * with a platform string and SOURCE 0, while copy forwards 259, favo 256 and nightmode 300.
     */
    private final class ShareMenuClickListener implements InfoFlowMenuView.OnMenuItemOnclickListener {
        private ShareMenuClickListener() {
        }

        ShareMenuClickListener(byte b) {
            this();
        }

        @Override
        public final void onMenuItemOnclick(View view) {
            // A view without a MenuItemData tag is ignored, and the panel then stays open.
            if (view.getTag() != null && (view.getTag() instanceof MenuItemData)) {
                MenuItemData menuItemData = (MenuItemData) view.getTag();
                if ("copy".equalsIgnoreCase(menuItemData.id)) {
                    ArticleQiquWindow.this.uiObserver.handleAction(259, null, null);
                } else if ("qq_share".equalsIgnoreCase(menuItemData.id)) {
                    // Each share branch takes a pooled Params and recycles it right after
                    // handleAction returns.
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "QQ");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("weibo_share".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "SinaWeibo");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("qzone_share".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "Qzone");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("wechat_share".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "WechatFriends");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("wechatlines_share".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "WechatTimeline");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("favo".equalsIgnoreCase(menuItemData.id)) {
                    ArticleQiquWindow.this.uiObserver.handleAction(256, null, null);
                } else if ("more".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "more_share_platform");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                } else if ("nightmode".equalsIgnoreCase(menuItemData.id)) {
                    ArticleQiquWindow.this.uiObserver.handleAction(300, null, null);
                } else if ("dingding_share".equalsIgnoreCase(menuItemData.id)) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.SHARE_PLATFORM, "DingDing");
                    params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                    ArticleQiquWindow.this.uiObserver.handleAction(431, params, null);
                    params.recycle();
                }
                // Reached for every MenuItemData tag, including ids that match no branch, so the
                // panel closes after any menu item tap.
                ArticleQiquWindow.this.panelManager.hidePanel(202);
            }
        }
    }
}
