/*
 * Runs a media homepage window: a subscribe-style header, a tabbed content view, and a private
 * chat panel that is swapped in over the content with an animated transition layer. As a
 * DataObserver, onDataChanged takes notify items and, while the window is in the foreground, only
 * those whose message equals mediaId; it then rebuilds the article list, updates the column tabs,
 * fills the header and drives the content loading state. Clicks from the title bar, the top menu,
 * the pop menu and child views arrive in onTitleBarActionItemClick, onMenuItemClick,
 * onPopMenuItemClick and handleAction, which either act locally or forward a numbered action to
 * uiObserver. onWindowStateChange sets inBackground, which gates data updates, and ignoreNextEvent
 * skips one background and foreground report and is cleared only on state 6. The chat flags,
 * privateChatView and the transition layer are shared by the chat show, exit and window-hide
 * paths.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AppPlatform;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.IWeMediaAcrossAnimateView;
import com.uc.framework.NotificationIds;
import com.uc.framework.TitleBarHost;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.layout.WindowLayoutParams;
import com.uc.framework.ui.widget.PopMenu;
import com.uc.framework.ui.widget.PopMenuShowRunnable;
import com.uc.framework.ui.widget.TopMenu;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.MenuInfo;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.ColumnStateItem;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.MessageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.model.EmptyData;
import com.uc.infoflow.business.wemedia.homepage.model.PaddingData;
import com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageContainer;
import com.uc.infoflow.business.wemedia.homepage.view.ArticleTabView;
import com.uc.infoflow.business.wemedia.homepage.view.ChatMenuBar;
import com.uc.infoflow.business.wemedia.homepage.view.WeMediaListView;
import com.uc.infoflow.business.wemedia.homepage.view.HomepageTabView;
import com.uc.infoflow.business.wemedia.homepage.view.State;
import com.uc.infoflow.business.wemedia.homepage.view.SubscribeTitleBarView;
import com.uc.infoflow.business.wemedia.homepage.view.TabBar;
import com.uc.infoflow.business.wemedia.homepage.view.TipsAnimationListener;
import com.uc.infoflow.business.wemedia.homepage.view.MirrorSwitchLayout;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataItem;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaHomepageWindow extends TitleBarHost implements 
IWeMediaAcrossAnimateView, PopMenu.IPopMenuListener, TopMenu.IMenuPanelCallback, ITitleBarListener, IUiObserver, DataObserver {

	/**
	 * Created lazily by getTransitionLayer; showPrivateChat reads this field directly only after
	 * calling that getter.
	 */
	private MirrorSwitchLayout transitionLayer;

	/**
	 * Set in onCreateTitleBar; other members dereference it without a null check, so the title bar
	 * must be created before they run.
	 */
	public SubscribeTitleBarView headerView;
    /**
     * Set in onCreateContent; setFollowState is the only method here that checks it for null.
     */
    public HomepageTabView contentView;
    /**
     * This class only clears it, in removePrivateChatView; action 52 adds it to baseLayer, and
     * showPrivateChat reads its menu bar and container.
     */
    public PrivateMessageContainer privateChatView;

	/**
	 * Holds a WeMediaInfo that feeds the top menu, the share action, the header and the tab
	 * binding; it may hold no data yet.
	 */
	private final IDataItem mediaInfoItem;
	/**
	 * MsgGroup entries that are flattened into list rows each time a MessageNotifyItem load
	 * succeeds.
	 */
	private final IDataList itemList;
	public String mediaId;
	public EntryInfo statsInfo;
	/**
	 * Holds a SubscriptionInfo whose unreadCount decides the toolbar red dot.
	 */
	private final IDataItem followInfoItem;

	/**
	 * Passed unchanged to HomepageTabView.updateTabData when a ColumnStateItem arrives.
	 */
	private final IDataList dataList;
	private final IUiObserver uiObserver;
	private PopMenu popMenu;
	private TopMenu topMenu;
	/**
	 * A copy of the last bounds given to setClipBounds; null means onDraw does not clip.
	 */
	private Rect clipBounds;
	/**
	 * True after window state 7 unless that event was ignored; while true, onDataChanged drops
	 * every item except a null refresh.
	 */
	private boolean inBackground;
	/**
	 * When set, the next state 7 and state 6 skip the background and foreground bookkeeping; only
	 * state 6 clears it.
	 */
	public boolean ignoreNextEvent = false;
	/**
	 * While false, a chat panel is treated as shown and removePrivateChatView will take it down.
	 */
	public boolean isChatHidden = true;

	/**
	 * The third argument becomes itemList and the fourth becomes dataList, so the two IDataList
	 * arguments must be passed in that order.
	 */
	public WeMediaHomepageWindow(Context context, IDefaultWindowCallBacks callback, IUiObserver observer, IDataItem dataItem,
                                 IDataList dataList, IDataList dataList2, IDataItem followData, String mediaId) {
		super(context, callback);
		this.mediaId = mediaId;
		this.itemList = dataList;
		this.mediaInfoItem = dataItem;
		this.dataList = dataList2;
		this.followInfoItem = followData;
		this.uiObserver = observer;
		this.isChatHidden = true;
		// Sets the red dot from the current follow data; setFollowState skips the toolbar while
		// contentView is still null.
		refreshFollowState();
		// Registering for LAYOUT_CHANGED lets notify close the menus and keyboard when the layout
		// changes.
		NotificationCenter.getInstance().register(this, NotificationIds.LAYOUT_CHANGED);
	}
	
	/**
	 * Creates the pop menu on first use and makes this window its listener, so onPopMenuItemClick
	 * receives the chosen MenuInfo.
	 */
	private PopMenu getPopMenu() {
		if (this.popMenu == null) {
            this.popMenu = new PopMenu(getContext());
            this.popMenu.popMenuListener = this;
		}
		return this.popMenu;
	}
	
	@Override
	public int getWindowBackgroundColor() {
		// The window background is the mask colour combined with the content colour through
		// ResTools.getMixedColor, with both read from theme resources.
		int maskColor = ResTools.getColor("constant_black25");
		int contentColor = ResTools.getColor("default_white");
		return ResTools.getMixedColor(maskColor, contentColor);
	}

	/**
	 * Builds the top menu once. The item ids 2, 4 and 1 match the cases in onMenuItemClick, and
	 * the id-1 entry is added only when shareUrl is non-empty. When no media info is loaded, the
	 * menu is created and cached with no items.
	 */
	private TopMenu getTopMenu() {
		if (this.topMenu == null) {
            this.topMenu = new TopMenu(getContext());
            final WeMediaInfo data = (WeMediaInfo) this.mediaInfoItem.getData();
            if (data == null) {
                return this.topMenu;
            }
            // The anonymous ArrayList subclass fills itself in an instance initializer, and this
            // window is passed as the menu callback.
            this.topMenu.setMenuItems(new ArrayList<TopMenu.MenuItem>() {
                {
                    add(TopMenu.MenuItem.create(ResTools.getUCString(R.string.we_media_standard_menu_cancel_follow), 2));
                    add(TopMenu.MenuItem.create(ResTools.getUCString(R.string.we_media_standard_menu_info_more), 4));
                    if (data != null && StringUtils.isNotEmpty(data.shareUrl)) {
                        add(TopMenu.MenuItem.create(ResTools.getUCString(R.string.we_media_standard_menu_recommend), 1));
                    }
                }
            }, this);
		}
		return this.topMenu;
	}

	@Override
	public void onMenuItemClick(int itemId) {
		// Id 2 forwards action 43 with the media id. Id 4 sends menu action 9. Id 1 forwards
		// action 48 with the media info, or shows a toast when none is loaded. Each id reports its
		// own click label.
		switch (itemId) {
		case 2:
            // Every Params this class obtains follows the same obtain, put, handleAction, recycle
            // sequence.
            Params params = Params.obtain();
            params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
            this.uiObserver.handleAction(43, params, null);
            params.recycle();
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomeClick(this.statsInfo, "unfollow");
			break;
		case 4:
            sendMenuAction(9);
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomeClick(this.statsInfo, "shome");
			break;
		case 1:
			WeMediaInfo data = (WeMediaInfo) this.mediaInfoItem.getData();
			if (data == null) {
				ToastManager.getInstance().showToast("推荐失败", 0);
			} else {
				params = Params.obtain();
				params.put(WeMediaIds.KEY_MEDIA_ITEM, data);
				this.uiObserver.handleAction(48, params, null);
				params.recycle();
			}
			// The share click is reported whether or not the toast path was taken.
			WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomeClick(this.statsInfo, "share");
			break;
		default:
			break;
		}
	}

	@Override
	public void onTitleBarActionItemClick(int id) {
		// Id 90001 hides the keyboard and exits the window, 90011 opens the top menu under the
		// header, and 90021 sends menu action 0.
		switch (id) {
		case 90001:
            AppPlatform.hideSoftInput(getContext(), this);
            windowCallBacks.onWindowExitEvent(true);
			break;
		case 90011:
            // The menu's y offset is the header height plus the status bar height when the status
            // bar is immersive; for example, a 48 px header with a 24 px status bar gives 72.
            int height = this.headerView.getHeight();
            if (SystemUtils.isStatusBarImmersive()) {
                height += SystemUtil.getStatusBarHeight(getContext());
            }
            int xOff = ResTools.getDimenInt(R.dimen.theme_online_preview_menu_right_margin);
            getTopMenu().setPosition(xOff, height);
            getTopMenu().show();
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomeClick(this.statsInfo, "more");
			break;
		case 90021:
            sendMenuAction(0);
            WeMediaStats.Holder.getInstance();
            WeMediaStats.reportHomeClick(this.statsInfo, "titlebar");
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards action 23 with the media id and the caller's source id, which is 0 from the title
	 * bar and 9 from the top menu.
	 */
	private void sendMenuAction(int id) {
		Params params = Params.obtain();
		params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
		params.put(WeMediaIds.KEY_FROM, id);
		this.uiObserver.handleAction(23, params, null);
		params.recycle();
	}
	
	/**
	 * Calls uiObserver directly, so the media id and source keys that handleAction adds for action
	 * 14 are not added here.
	 */
	private void openUrl(String url) {
		Params params = Params.obtain();
		params.put(WeMediaIds.KEY_URL, url);
		this.uiObserver.handleAction(14, params, null);
		params.recycle();
	}

	@Override
	public void onPopMenuItemClick(Object param) {
		// The item parameter is the MenuInfo that handleAction case 20 passed to addItem, so the
		// cast holds for entries built there.
		openUrl(((MenuInfo) param).url);
		WeMediaStats.Holder.getInstance();
        WeMediaStats.reportHomeClick(this.statsInfo, "smenu");
	}

	@Override
	protected BaseTitleBar onCreateTitleBar() {
        // The header is added to baseLayer here and kept in headerView. The method returns null,
        // so the host gets no BaseTitleBar from it.
        this.headerView = new SubscribeTitleBarView(getContext());
        this.headerView.setTitleBarListener(this);
        this.baseLayer.addView(this.headerView, getTitleBarLayoutParams());
		return null;
	}

	@Override
    public void onDataChanged(NotifyItem notifyItem) {
		// A null item only refreshes the red dot, and it does so even while in background. Items
		// for another media id or arriving in background are ignored.
		if (notifyItem == null) {
			refreshFollowState();
		} else if (!this.inBackground && StringUtils.equals(this.mediaId, notifyItem.message)) {
			IDataItem mediaInfo;
			if (notifyItem instanceof MessageNotifyItem) {
				MessageNotifyItem msgItem = (MessageNotifyItem) notifyItem;
				HomepageTabView contentView = this.contentView;
				List<Object> list = null;
                // checkState runs before tabPager is read, and the list update is skipped when the
                // pager is absent.
                contentView.checkState();
                if (contentView.tabPager != null) {
                    ArticleTabView pager = contentView.tabPager;
                    // Only the list under tab key "0" receives message loads.
                    int tabIndex = pager.indexOfTab("0");
                    WeMediaListView listView2 = (WeMediaListView) pager.tabItems.get(tabIndex);
                    if (listView2 != null) {
                        // The list stays null unless itemList exists and the load succeeded, and
                        // applyLoadEvent is still called with that null list.
                        if (!(this.itemList == null || msgItem.state != NotifyItem.State.LOAD_SUCCESS)) {
                            list = new ArrayList<>();
                            int count = this.itemList.getCount();
                            List<Object> items = null;
                            // whether the previously added block came from a top (-10000) entry
                            boolean isTopFirst = false;
                            for (int i = 0; i < count; i++) {
                                MsgGroup data = (MsgGroup) this.itemList.getItem(i);
                                // Entries with viewType -10000 are added without a header. For
                                // groups [top, A, B], A gets no header because a top block was
                                // just added, and B gets one because A reset the flag; a top entry
                                // that builds no rows leaves the flag unchanged.
                                if (data.viewType == -10000) {
                                    items = ItemFactory.buildHomeItems(data);
                                    if (items != null && !items.isEmpty()) {
                                        list.addAll(items);
                                        isTopFirst = true;
                                    }
                                } else {
                                    items = ItemFactory.buildHomeItemsWithHeader(data, !isTopFirst);
                                    if (items != null && !items.isEmpty()) {
                                        list.addAll(items);
                                        isTopFirst = false;
                                    }
                                }
                            }
                            // Load mode 0 appends an empty placeholder and 1 appends padding.
                            // Any other value adds no footer row.
                            switch (msgItem.loadMode) {
                                case 0:
                                    list.add(new EmptyData());
                                    break;
                                case 1:
                                    list.add(new PaddingData());
                                    break;
                            }
                        }
                        listView2.applyLoadEvent(list, msgItem);
                    }
                }
			} else if (notifyItem instanceof ColumnStateItem) {
				ColumnStateItem columnItem = (ColumnStateItem) notifyItem;
                // Column updates bypass the message list and pass the column data list straight to
                // the tab view.
                this.contentView.updateTabData(this.dataList, columnItem);
			} else if (notifyItem instanceof FrontPageNotifyItem) {
				FrontPageNotifyItem frontItem = (FrontPageNotifyItem) notifyItem;
				mediaInfo = this.mediaInfoItem;
                WeMediaInfo data = (WeMediaInfo) mediaInfo.getData();
                // The header is filled only on a successful load with data present. Its action bar
                // shows only for a subscribed, non-default media.
                if (!(frontItem.state != NotifyItem.State.LOAD_SUCCESS || data == null)) {
                    String title = data.wmName;
                    this.headerView.setTitle(title);
                    String url = data.avatarUrl;
                    this.headerView.loadAvatar(url);
                    if (!data.isSubscribed() || data.isDefault()) {
                        this.headerView.setActionBarVisibility(View.GONE);
                    } else {
                        this.headerView.setActionBarVisibility(View.VISIBLE);
                    }
                }
                HomepageTabView tabView2 = this.contentView;
                tabView2.checkState();
                // COMPLETE rebinds on success. ERROR rebinds and hides the error view. LOADING
                // ends in either error or bound data and hides the spinner. ORIGINAL shows an
                // error, binds, or starts the spinner and moves to LOADING. Other combinations
                // change nothing.
                switch (tabView2.state) {
                    case STATE_COMPLETE:
                        if (frontItem.state == NotifyItem.State.LOAD_SUCCESS) {
                            tabView2.bindData(data);
                        }
                        break;
                    case STATE_ERROR:
                        if (frontItem.state == NotifyItem.State.LOAD_SUCCESS) {
                            tabView2.bindData(data);
                            tabView2.getErrorView().setVisibility(View.GONE);
                        }
                        break;
                    case STATE_LOADING:
                        switch (frontItem.state) {
                            case LOAD_ERROR:
                                tabView2.showError();
                                tabView2.hideLoading();
                                break;
                            case LOAD_SUCCESS:
                                tabView2.bindData(data);
                                tabView2.hideLoading();
                                break;
                            default:
                                break;
                        }
                        break;
                    case STATE_ORIGINAL:
                        switch (frontItem.state) {
                            case LOAD_ERROR:
                                tabView2.showError();
                                break;
                            case LOAD_SUCCESS:
                                tabView2.bindData(data);
                                break;
                            case LOADING:
                                tabView2.getLoadingView().setVisibility(View.VISIBLE);
                                tabView2.getLoadingView().startLoading();
                                tabView2.state = State.STATE_LOADING;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
			} else if (notifyItem instanceof SubscribeNotifyItem) {
				SubscribeNotifyItem subItem = (SubscribeNotifyItem) notifyItem;
				// A successful subscribe notification that reports not subscribed forwards action
				// 12 with this window as the observer.
				if (!(subItem.state != NotifyItem.State.LOAD_SUCCESS || subItem.subscribed)) {
                    Params params = Params.obtain();
                    params.put(WeMediaIds.KEY_OBSERVER, this);
                    this.uiObserver.handleAction(12, params, null);
                    params.recycle();
				}
			}
		}
	}

	/**
	 * The red dot is set only when unreadCount is above zero; a missing item or missing data
	 * clears it.
	 */
	private void refreshFollowState() {
        if (this.followInfoItem == null || this.followInfoItem.getData() == null || ((SubscriptionInfo) this
                .followInfoItem.getData()).unreadCount <= 0) {
            setFollowState(false);
        } else {
            setFollowState(true);
        }
	}
	
	@Override
	protected View onCreateContent() {
		// The content view receives this window as its IUiObserver, so its actions come back
		// through handleAction.
		this.contentView = new HomepageTabView(getContext(), this);
		this.baseLayer.addView(contentView, getContentLayoutParams());
		return contentView;
	}
	
	@Override
	public WindowLayoutParams getContentLayoutParams() {
		// These full-width params with type 1 are reused for the content, the private chat view,
		// the transition layer and the across animation.
		WindowLayoutParams params = new WindowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
		params.type = 1;
		return params;
	}

	@Override
	protected ToolBar onCreateToolBar() {
		// Returning null leaves the window without a toolbar; the tab view's own TabBar acts as
		// one.
		return null;
	}
	
	@Override
	public void onThemeChange() {
		super.onThemeChange();
		headerView.onThemeChange();
		HomepageTabView contentView = this.contentView;
		// The error view and pager may not exist yet, so only the toolbar is updated without a
		// check.
		contentView.getToolbar().onThemeChange();
		if (contentView.errorView != null) {
			contentView.errorView.onThemeChange();
		}
		if (contentView.tabPager != null) {
			contentView.tabPager.onThemeChange();
		}
	}
	
	@Override
	public void onWindowStateChange(byte notifyId) {
		// On state 7, a shown chat is torn down first: a running transition is cancelled and its
		// layer detached before the chat view is removed.
		if (notifyId == 7) {
            if (!this.isChatHidden) {
                if (!getTransitionLayer().isAnimationIdle()) {
                    MirrorSwitchLayout switcherLayout = getTransitionLayer();
                    if (switcherLayout.animatorSet != null) {
                        switcherLayout.animatorSet.cancel();
                    }
                    removeFromParent(getTransitionLayer());
                }
                removePrivateChatView();
            }
            // Action 37 is sent on every state 7. Action 49 and the background flag are skipped
            // once when ignoreNextEvent is set.
            this.uiObserver.handleAction(37, null, null);
            if (!this.ignoreNextEvent) {
                this.inBackground = true;
                Params params = Params.obtain();
                params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
                this.uiObserver.handleAction(49, params, null);
                params.recycle();
            }
        } else if (1 == notifyId || 2 == notifyId) {
            Params params = Params.obtain();
            params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
            this.uiObserver.handleAction(35, params, null);
            params.recycle();
        } else if (6 == notifyId) {
            // State 6 clears the background flag and forwards action 44 with this observer unless
            // ignored; it always clears ignoreNextEvent afterwards.
            if (!this.ignoreNextEvent) {
				this.inBackground = false;
                Params params = Params.obtain();
                params.put(WeMediaIds.KEY_OBSERVER, this);
                this.uiObserver.handleAction(44, params, null);
                params.recycle();
            }
            this.ignoreNextEvent = false;
        } else if (5 == notifyId) {
            AppPlatform.hideSoftInput(getContext(), this);
        }
        // The base handling runs after the local handling for every state id.
        super.onWindowStateChange(notifyId);
	}

	@Override
	public void notify(Notification2 notification2) {
        super.notify(notification2);
        // While chat is shown, the keyboard is hidden and the padding reset. Both menus are then
        // closed if they were ever created.
        if (notification2.id == NotificationIds.LAYOUT_CHANGED) {
            if (!this.isChatHidden) {
                AppPlatform.hideSoftInput(getContext(), this);
                setPadding(0, 0, 0, 0);
            }
            if (this.popMenu != null) {
				this.popMenu.hide();
            }
            if (topMenu != null) {
            	topMenu.dismiss();
            }
        }
	}

	/**
	 * Sets the toolbar's red dot flag and redraws the more button so the change appears without a
	 * full relayout.
	 */
	private void setFollowState(boolean hasRedDot) {
		if (contentView != null) {
        	TabBar toolbar = contentView.getToolbar();
        	toolbar.hasRedDot = hasRedDot;
        	if (toolbar.moreButton != null) {
        		toolbar.moreButton.invalidate();
        	}
		}
	}

    @Override
	public boolean handleAction(int actionId, Params params, Params output) {
        // Handled cases return true. Cases 14 and 22 add keys to the caller's params and, like
        // unknown ids, fall through to uiObserver, so those cases need a non-null params.
        boolean handled = true;
        switch (actionId) {
            case 14:
                params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
                params.put(WeMediaIds.KEY_FROM, 72);
                handled = false;
                break;
            case 20:
                MenuInfo menuInfo = (MenuInfo) params.get(WeMediaIds.KEY_MENU_INFO);
                Rect anchor = (Rect) params.get(WeMediaIds.KEY_ANCHOR_RECT);
                if (menuInfo != null && anchor != null) {
                    if (menuInfo.hasSubMenu()) {
                        int offsetY = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
                        int menuWidth = (int) Utilities.convertDipToPixels(getContext(), 90.0f);
                        // The pop menu is centred under the anchor. For example, with left 100,
                        // width 200 and a 90 dp menu at 180 px, x is 100 + (200 - 180) / 2 = 110,
                        // and y is fixed at 5 dp.
                        int offsetX = anchor.left + ((anchor.width() - menuWidth) / 2);
                        getPopMenu().setPosition(offsetX, offsetY);
                        // reset clears the earlier entries before the submenu items are added
                        // again.
                        getPopMenu().reset();
                        List<MenuInfo> subMenuList = menuInfo.subMenuList;
                        for (int i = 0; i < subMenuList.size(); i++) {
                            MenuInfo subMenu = subMenuList.get(i);
                            // Each submenu entry is changed in place: depth takes the parent's
                            // index, label the parent's name, and index its own position.
                            subMenu.depth = menuInfo.index;
                            subMenu.label = menuInfo.name;
                            subMenu.index = i;
                            getPopMenu().addItem(subMenu.name, subMenu);
                        }
                        PopMenu menu = getPopMenu();
                        // The show is posted to the UI thread, so it runs after the current event
                        // finishes.
                        ThreadManager.post(ThreadManager.THREAD_UI, new PopMenuShowRunnable(menu));
                    } else {
                        // A menu entry without a submenu opens its URL directly.
                        openUrl(menuInfo.url);
                    }
                    // The menu click is reported for both branches, but only when both the menu
                    // info and the anchor were supplied.
                    WeMediaStats.Holder.getInstance();
            		WeMediaStats.reportHomeClick(this.statsInfo, "menu");
                }
                break;
            case 21:
                // Action 21 hides the keyboard and forwards action 27 with the media id and the
                // stats info.
                AppPlatform.hideSoftInput(getContext(), this);
                Params params2 = Params.obtain();
                params2.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
                params2.put(WeMediaIds.KEY_STATS_INFO, this.statsInfo);
                this.uiObserver.handleAction(27, params2, null);
                params2.recycle();
                break;
            case 22:
                params.put(WeMediaIds.KEY_MEDIA_ID, this.mediaId);
                handled = false;
                break;
            case 52:
            	baseLayer.addView(this.privateChatView, getContentLayoutParams());
            	break;
            case 53:
            	this.contentView.setVisibility(View.VISIBLE);
            	break;
            case 50:
            	WeMediaStats.Holder.getInstance();
            	WeMediaStats.reportHomeClick(this.statsInfo, "list");
            	break;
            case 57:
            	WeMediaStats.Holder.getInstance();
            	WeMediaStats.reportHomeClick(this.statsInfo, "tab");
            	break;
            default:
            	handled = false;
                break;
        }
        if (!handled) {
            return this.uiObserver.handleAction(actionId, params, output);
        }
        return true;
	}

	@Override
	public void setClipBounds(Rect bounds) {
        // The first non-null bounds invalidate the whole view. A later change invalidates the
        // union of old and new, so (0,0,100,100) followed by (50,50,200,150) repaints
        // (0,0,200,150). Equal bounds do nothing, and null clears clipping without an invalidate.
        if (bounds != null) {
            if (!bounds.equals(this.clipBounds)) {
                if (this.clipBounds == null) {
                    invalidate();
                    this.clipBounds = new Rect(bounds);
                    return;
                }
                invalidate(Math.min(this.clipBounds.left, bounds.left), Math.min(this.clipBounds.top, 
                		bounds.top), Math.max(this.clipBounds.right, bounds.right), Math.max(this.clipBounds.bottom, bounds.bottom));
                this.clipBounds.set(bounds);
            }
        } else {
        	this.clipBounds = null;
        }
	}

    @Override
	protected void onDraw(Canvas canvas) {
        if (this.clipBounds != null) {
            // Clipping is applied before the base drawing, so nothing outside the bounds is drawn.
            canvas.clipRect(this.clipBounds);
        }
        super.onDraw(canvas);
	}

	@Override
	public View getTargetIcon() {
		// The avatar and title views are the targets that the across animation measures and
		// animates to.
		return this.headerView.avatarView;
	}

	@Override
	public TextView getTargetTitleText() {
		return this.headerView.titleView;
	}

	public android.view.ViewGroup.LayoutParams getAcrossLayoutParams() {
		return getContentLayoutParams();
	}

	/**
	 * Does nothing when the view is detached or its parent is not a ViewGroup.
	 */
	public static void removeFromParent(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
	}

	 public final boolean tryExitPrivateChat(boolean immediate) {
        // Returns false while a transition is running, so the caller can retry later.
        if (!getTransitionLayer().isAnimationIdle()) {
            return false;
        }
        // An immediate exit only shows the content again; otherwise the reverse transition plays.
        if (immediate) {
        	this.contentView.setVisibility(View.VISIBLE);
        } else {
            // This must run before removePrivateChatView, because it reads the chat view's menu
            // bar and container, and the removal nulls that field.
            showPrivateChat(false);
        }
        removePrivateChatView();
        WeMediaStats.Holder.getInstance();
        WeMediaStats.reportHomePrivate(this.statsInfo, "private_exit");
        return true;
    }

    private void removePrivateChatView() {
        // Does nothing while chat is hidden; otherwise it removes and drops the view, sets the
        // hidden flag and forwards action 39.
        if (!this.isChatHidden) {
            this.baseLayer.removeView(this.privateChatView);
			this.privateChatView = null;
			this.isChatHidden = true;
            uiObserver.handleAction(39, null, null);
		}
	}

    public final void showPrivateChat(boolean fromLeft) {
        // Detaching first lets the layer be added again on top of baseLayer, since Android rejects
        // adding a view that still has a parent.
        removeFromParent(getTransitionLayer());
        baseLayer.addView(getTransitionLayer(), getContentLayoutParams());
        MirrorSwitchLayout applyToPrivateChat = this.transitionLayer;
        TabBar toolbar = this.contentView.getToolbar();
        ChatMenuBar menubar = this.privateChatView.menuBar;
        ArticleTabView pager = this.contentView.tabPager;
        FrameLayout container = this.privateChatView.mContainer;
        // The transition runs only when all four views exist and no earlier transition is running;
        // otherwise the layer is detached again.
        boolean ready = toolbar != null && menubar != null && pager != null && container != null && applyToPrivateChat
                .isAnimationIdle();
        if (ready) {
            applyToPrivateChat.removeAllViews();
            applyToPrivateChat.animatorSet = new AnimatorSet();
            if (fromLeft) {
                // In the fromLeft case, the front top view slides down by toolbarHeight while the
                // front bottom view slides up from toolbarHeight to 0. The back top view fades out
                // and the back bottom view fades in.
                applyToPrivateChat.setTopViews(toolbar, pager);
                applyToPrivateChat.setBottomViews(menubar, container);
                applyToPrivateChat.animatorSet.playTogether(new Animator[]{
                        ObjectAnimator.ofFloat(applyToPrivateChat.frontTopView, "translationY", new float[]{0.0f, 
                                applyToPrivateChat.toolbarHeight}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.frontBottomView, "translationY", new float[]{applyToPrivateChat
                                .toolbarHeight, 0.0f}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.backTopView, "alpha", new float[]{1.0f, 
                                0.0f}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.backBottomView, "alpha", new float[]{0.0f, 
                                1.0f})
                });
            } else {
                // The reverse case swaps the translation ranges and fades, taking the layout back
                // from chat to content.
                applyToPrivateChat.setBottomViews(menubar, container);
                applyToPrivateChat.setTopViews(toolbar, pager);
                applyToPrivateChat.animatorSet.playTogether(new Animator[]{
                        ObjectAnimator.ofFloat(applyToPrivateChat.frontTopView, "translationY", new float[]{applyToPrivateChat
                                .toolbarHeight, 0.0f}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.frontBottomView, "translationY", new float[]{0.0f, 
                                applyToPrivateChat.toolbarHeight}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.backBottomView, "alpha", new float[]{1.0f, 
                                0.0f}),
                        ObjectAnimator.ofFloat(applyToPrivateChat.backTopView, "alpha", new float[]{0.0f, 
                                1.0f})
                });
            }
            // Both directions take 200 ms, and TipsAnimationListener receives the layer and the
            // direction to finish the swap.
            applyToPrivateChat.animatorSet.setDuration(200);
            applyToPrivateChat.animatorSet.addListener(new TipsAnimationListener(applyToPrivateChat, fromLeft));
            applyToPrivateChat.animatorSet.start();
            return;
        }
        MirrorSwitchLayout.detachFromParent(applyToPrivateChat);
    }

	/**
	 * Creates the transition layer on first use with this window as its host, then returns the
	 * cached layer.
	 */
	public final MirrorSwitchLayout getTransitionLayer() {
		if (this.transitionLayer == null) {
			this.transitionLayer = new MirrorSwitchLayout(getContext(), this);
		}
		return this.transitionLayer;
	}
}
