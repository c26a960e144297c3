/*
 * Title-bar window for offline content. Its content layer stacks the list container, a hidden
 * empty-tips view and a loading frame. setItems fills the adapter, hides the loading frame and
 * shows the tips when the list is empty. The title bar's "more" item opens a menu with a
 * clear-cache entry and an auto-offline toggle stored in KeyValueStore. List and menu actions go
 * to the observer passed at construction.
 */
package com.uc.infoflow.business.offline.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.TopMenu;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.webcontent.webwindow.ItemClickFrame;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public final class OfflineWindow extends TitleBarHost implements TopMenu.IMenuPanelCallback, IUiObserver {
    /**
     * Same values as the menu item ids used literally in the constructor and onMenuItemClick.
     */
    private final int CLEAR_CACHE_ID = 1001;
    private final int AUTO_OFFLINE_ID = 1002;
    private IUiObserver uiObserver;
    private OfflineContainer container;
    private EmptyTipsView emptyTipsView;
    private ItemClickFrame loadingView;
    private TopMenu topMenu;

    public OfflineWindow(Context context, IDefaultWindowCallBacks callback, IUiObserver uiObserver) {
        super(context, callback);
        this.uiObserver = uiObserver;
        // The container reports row actions to this window, and handleAction passes them on to
        // uiObserver.
        this.container = new OfflineContainer(getContext(), this);
        this.contentLayer.addView(this.container, getContentLayoutParams());
        this.emptyTipsView = new EmptyTipsView(getContext());
        this.emptyTipsView.setVisibility(View.GONE);
        this.contentLayer.addView(this.emptyTipsView, getContentLayoutParams());
        this.loadingView = new ItemClickFrame(getContext());
        this.loadingView.setTipText(ResTools.getUCString(R.string.load_tips));
        this.loadingView.setButtonText(ResTools.getUCString(R.string.load_button_tips));
        // Added last, so it sits above the list and the tips and stays visible until setItems
        // hides it.
        this.contentLayer.addView(this.loadingView, getContentLayoutParams());
        setTitle(ResTools.getUCString(R.string.offline_content));
        List<TitleBarItem> titleItems = new ArrayList();
        TitleBarItem more = new TitleBarItem(getContext());
        more.itemSize = ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width);
        if (more.iconView != null) {
            ViewGroup.LayoutParams lp = more.iconView.getLayoutParams();
            lp.width = more.itemSize;
            // The icon view is sized to a square of itemSize.
            lp.height = more.itemSize;
        }
        more.selectedIcon = CustomizedUiUtils.getPressStateListDrawable(ResTools.getXxhdpiDrawable("infoflow_menu_more.png"), ResTools.getXxhdpiDrawable("infoflow_menu_more_wt.png"));
        more.ensureIconView();
        more.updateIcon();
        // Matched in onTitleBarActionItemClick to open the top menu.
        more.actionId = 90011;
        titleItems.add(more);
        this.titleBar.setActionItems(titleItems);
        this.topMenu = new TopMenu(getContext());
        ArrayList<TopMenu.MenuItem> itemList = new ArrayList();
        itemList.add(TopMenu.MenuItem.create(ResTools.getUCString(R.string.offline_clear_cache), 1001));
        TopMenu.MenuItem itemAutoOffline = TopMenu.MenuItem.create(ResTools.getUCString(R.string.offline_auto_offline), 1002);
        itemAutoOffline.isCheckable = true;
        // The check mark shows the stored flag, defaulting to true when it was never set;
        // onMenuItemClick reads and writes the same key with the same default.
        itemAutoOffline.isChecked = KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true);
        itemList.add(itemAutoOffline);
        this.topMenu.setMenuItems(itemList, this);
        // Applies list colours and drawables once at construction; later theme changes call it
        // again.
        onThemeChange();
    }

    @Override
    protected final void onWindowStateChange(byte lifeCycle) {
        super.onWindowStateChange(lifeCycle);
        switch (lifeCycle) {
            // For lifecycle codes 4 and 5, visible rows are rebound from the current records;
            // other codes only reach super.
            case (byte) 4:
            case (byte) 5:
                if (this.container != null) {
                    if (this.container.adapter != null) {
                        this.container.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if (this.container != null) {
            // Theming needs both container and list view; without them only the super call runs.
            if (this.container.listView != null) {
                OfflineListView listView = this.container.listView;
                Utilities.setScrollbarVerticalThumbDrawable(listView, ResTools.getDrawable("scrollbar_thumb.9.png"));
                listView.setBackgroundColor(ResTools.getColor("default_white"));
                listView.setCacheColorHint(ResTools.getColor("constant_white_transparent"));
                listView.setDivider(new ColorDrawable(ResTools.getColor("default_gray10")));
                listView.setDividerHeight(1);
                listView.setSelector(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
            }
        }
    }

    public final void setItems(ArrayList items) {
        if (this.container != null) {
            if (this.container.adapter != null) {
                // The adapter keeps this list itself, so later changes to it show on the next
                // refresh.
                this.container.adapter.items = items;
                this.container.adapter.notifyDataSetChanged();
            }
            // An empty or null list shows the tips; a non-empty list leaves their visibility
            // unchanged.
            if (items == null || items.size() == 0) {
                this.emptyTipsView.setVisibility(View.VISIBLE);
            }
            // The loading frame is hidden on every call, including a null list.
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTitleBarActionItemClick(int itemId) {
        super.onTitleBarActionItemClick(itemId);
        if (90011 == itemId) {
            int offsetY = 0;
            // With a translucent status bar, the menu moves down by the status bar height.
            if (SystemUtils.isTranslucentStatusBar()) {
                offsetY = 0 + SystemUtil.getStatusBarHeight(getContext());
            }
            int offsetX = ResTools.getDimenInt(R.dimen.theme_online_preview_menu_right_margin);
            this.topMenu.setOffset(offsetX, offsetY);
            this.topMenu.show();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        // Every action, including row taps (377), goes straight to the observer, and its result is
        // returned.
        return this.uiObserver.handleAction(actionId, params, params2);
    }

    @Override
    public final void onMenuItemClick(int itemId) {
        switch (itemId) {
            case 1001:
                // Action 410 is sent first, then the list is cleared at once without waiting for a
                // result.
                this.uiObserver.handleAction(410, null, null);
                setItems(null);
                this.emptyTipsView.setVisibility(View.VISIBLE);
                return;
            case 1002:
                // Flips the stored flag. Because the default is true, the first tap on a never-set
                // flag stores false.
                boolean autoState = KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true);
                KeyValueStore.setBoolean("11DAEBA314E765416A80A4853FC4C0BF", !autoState);
                return;
            default:
                return;
        }
    }
}
