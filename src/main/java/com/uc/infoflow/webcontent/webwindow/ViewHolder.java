/*
 * Builds the title bar and bottom comment toolbar for a web page from its BizCustomConfig, then
 * keeps both views for later title and theme updates. ViewHolderFactory.create first rewrites the
 * config's bottom-bar items into a fixed comment layout and may append a share item to the top
 * bar. Only after that does it read the config to pick the title bar class, decide toolbar
 * visibility and bind data. The static checks hasBottomItems, hasCommentItem and hasShareItem
 * therefore see the rebuilt lists, not the input ones.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.View;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.card.MusicCardController;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.infoflow.webcontent.bizcustom.bean.BizCustomItem;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHolder {
    /**
     * The config given to create, whose top and bottom item lists create changes in place.
     */
    BizCustomConfig bizData;
    public WebBottomToolbar commentBar;
    /**
     * Last value passed to setTitleState; only 1002, 1003 and 1004 change the title bar.
     */
    private int titleState;
    boolean hoverMode;
    IUiObserver mUiObserver;
    Context mContext;
    public WebTitleBar titleBar;

    public static final class ViewHolderFactory {
        /**
         * Always returns a holder, but titleBar stays null for the iflow_video_hide business type,
         * so the other methods check it before use.
         */
        public static ViewHolder create(
        		Context context, 
        		BizCustomConfig bizCustomData, 
        		IUiObserver iUiObserver) {
        	
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.bizData = bizCustomData;
            viewHolder.mContext = context;
            viewHolder.mUiObserver = iUiObserver;
            BizCustomConfig data = viewHolder.bizData;
            // A null config or a missing bottom list skips the rewrite and leaves the config
            // untouched.
            boolean hasItems = data != null && data.bottomBar != null && data.bottomBar.items != null;
            if (hasItems) {
                // Only add_comment_item is kept. It is rebuilt as comment, go to comments,
                // favourite, share, in that order. If several match, the last wins.
                ArrayList list = (ArrayList) data.bottomBar.items;
                int i;
                BizCustomItem[] itemArray = new BizCustomItem[4];
                ArrayList arrayList = new ArrayList(4);
                // Example: input [share_item, add_comment_item] becomes [add_comment_item, empty
                // item, favo_item, share_item]; the input share_item itself is dropped.
                for (BizCustomItem item : (ArrayList<BizCustomItem>) list) {
                    if ("add_comment_item".equalsIgnoreCase(item.type)) {
                        itemArray[0] = item;
                        itemArray[1] = BizCustomItem.createEmpty();
                        BizCustomItem newItem = new BizCustomItem();
                        newItem.type = "favo_item";
                        itemArray[2] = newItem;
                        newItem = new BizCustomItem();
                        newItem.type = "share_item";
                        itemArray[3] = newItem;
                    }
                }
                // All four slots are filled together, so the rebuilt list holds four items or
                // none; with no add_comment_item, such as [share_item], it ends up empty and the
                // toolbar is hidden below.
                for (i = 0; i < 4; i++) {
                    if (itemArray[i] != null) {
                        arrayList.add(itemArray[i]);
                    }
                }
                // Runs while data.bottomBar.items still holds the original list; a found item is
                // appended to the top bar only when that list exists.
                BizCustomItem shareItem = CommentUtils.findShareItem(data);
                if (shareItem != null && data != null && shareItem != null && data.topBar != null && data.topBar.items != null) {
                    data.topBar.items.add(shareItem);
                }
                // Overwrites the passed BizCustomConfig, so anyone sharing that object sees the
                // rebuilt list.
                data.bottomBar.items = arrayList;
            }
            viewHolder.commentBar = new WebBottomToolbar(viewHolder.mContext);
            // Hover mode needs a top bar whose style is "hover" in any letter case.
            viewHolder.hoverMode = (viewHolder.bizData == null || viewHolder.bizData.topBar == null) ? false : "hover".equalsIgnoreCase(viewHolder.bizData.topBar.style);
            // bizType is compared case-sensitively, unlike item types; on Wi-Fi the larger WeMedia
            // bar is chosen.
            if (viewHolder.bizData != null && "iflow_wm".equals(viewHolder.bizData.bizType)) {
                if (NetworkUtil.isWifiNetwork()) {
                    viewHolder.titleBar = new WeMediaBigTitleBar(viewHolder.mContext, viewHolder.mUiObserver);
                } else {
                    viewHolder.titleBar = new WeMediaTitleBar(viewHolder.mContext, viewHolder.mUiObserver);
                }
            } else if (viewHolder.bizData != null && "iflow_video_hide".equals(viewHolder.bizData.bizType)) {
                viewHolder.titleBar = null;
            } else if (viewHolder.bizData == null || !"novel".equals(viewHolder.bizData.bizType)) {
                if (viewHolder.hoverMode) {
                    viewHolder.titleBar = new TopBarCompat(viewHolder.mContext, viewHolder.mUiObserver);
                    ((TopBarCompat) viewHolder.titleBar).attachBackground();
                } else {
                    viewHolder.titleBar = new WebTitleBar(viewHolder.mContext, viewHolder.mUiObserver);
                    // The config title is applied only to the plain WebTitleBar and only when
                    // non-empty.
                    if (!(viewHolder.bizData == null || StringUtils.isEmpty(viewHolder.bizData.title))) {
                        viewHolder.titleBar.setTitleText(viewHolder.bizData.title);
                    }
                }
            } else {
                viewHolder.titleBar = new TextTitleBar(viewHolder.mContext, viewHolder.mUiObserver);
            }
            // Computed after the possible top-bar append, so a share item added by findShareItem
            // counts here.
            boolean hasShare = ViewHolder.hasShareItem(viewHolder.bizData);
            // The toolbar shows only when the rebuilt list still holds add_comment_item.
            if (ViewHolder.hasCommentItem(viewHolder.bizData) && viewHolder.commentBar != null && ViewHolder.hasBottomItems(viewHolder.bizData)) {
                viewHolder.commentBar.setVisibility(View.VISIBLE);
                viewHolder.commentBar.bindItems(viewHolder.bizData.bottomBar);
            } else if (viewHolder.commentBar != null) {
                viewHolder.commentBar.setVisibility(View.GONE);
            }
            if (!(viewHolder.titleBar == null || viewHolder.bizData == null)) {
                // Item 100002 is shown exactly when the top bar lists share_item.
                viewHolder.titleBar.setItemVisible(100002, hasShare);
                viewHolder.titleBar.bindBizData(viewHolder.bizData);
            }
            return viewHolder;
        }
    }

    /**
     * True even for an empty list; whether it holds a comment item is left to hasCommentItem.
     */
    static boolean hasBottomItems(BizCustomConfig data) {
        return data != null && data.bottomBar != null && data.bottomBar.items != null;
    }

    static boolean hasCommentItem(BizCustomConfig data) {
        if (hasBottomItems(data)) {
            for (BizCustomItem item : ((ArrayList<BizCustomItem>) data.bottomBar.items)) {
                if ("add_comment_item".equalsIgnoreCase(item.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasShareItem(BizCustomConfig data) {
        if (data == null || data.topBar == null || data.topBar.items == null) {
            return false;
        }
        Iterator iterator = data.topBar.items.iterator();
        while (iterator.hasNext()) {
            if ("share_item".equalsIgnoreCase(((BizCustomItem) iterator.next()).type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The state is stored even without a title bar; only 1002 also shows the subscribe entry, and
     * other values leave the title as it was.
     */
    public final void setTitleState(int state) {
        this.titleState = state;
        if (this.titleBar != null) {
            if (this.titleState == 1002) {
                this.titleBar.setTitleText(ResTools.getUCString(R.string.infoflow_titlebar_subscribtion_plus));
                this.titleBar.showSubscribeEntry();
            } else if (this.titleState == 1003) {
                this.titleBar.setTitleText(ResTools.getUCString(R.string.infoflow_titlebar_my_message_plus));
            } else if (this.titleState == 1004) {
                this.titleBar.setTitleText(ResTools.getUCString(R.string.feedback_setting_item));
            }
        }
    }

    /**
     * Refreshes the toolbar, then each still-live item icon, then the toolbar's music card view,
     * and finally the title bar.
     */
    public final void onThemeChange() {
        if (this.commentBar != null) {
            WebBottomToolbar webBottomToolbar = this.commentBar;
            webBottomToolbar.applyTheme();
            Iterator it = webBottomToolbar.mItems.iterator();
            while (it.hasNext()) {
                WeakReference weakReference = (WeakReference) it.next();
                // Entries are weak references, so items already collected are skipped instead of
                // dereferenced.
                if (weakReference.get() != null) {
                    ((CommentItemData) weakReference.get()).updateIconDrawable();
                }
            }
            if (webBottomToolbar.musicCard != null) {
                MusicCardController musicCardController = webBottomToolbar.musicCard;
                if (musicCardController.cardView != null) {
                    musicCardController.cardView.onThemeChanged();
                }
            }
        }
        if (this.titleBar != null) {
            this.titleBar.onThemeChange();
        }
    }
}
