/*
 * A full-screen picture viewer window for a given list of images, with a title bar, a page caption
 * and a share menu. setImages must come before showImageAt, because it builds the PicDataList that
 * showImageAt checks bounds against and attaches it to the pager. Each page change, whether from
 * showImageAt or a swipe through onTabChanged, refreshes the caption from the current item's
 * description. Entering full-screen hides the bars with slide animations, and leaving brings them
 * back.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.view.View;

import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.infoflow.PicDataList;
import com.uc.infoflow.business.picview.infoflow.PicItem;
import com.uc.infoflow.webcontent.webwindow.CommentPanel;
import com.uc.infoflow.webcontent.webwindow.CommentUtils;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class PicViewPanel extends PicViewWindow {
    private List imageList;

    public PicViewPanel(Context context, PanelManager panelManager, UICallBacks uICallBacks, IUiObserver iUiObserver) {
        super(context, uICallBacks, panelManager, iUiObserver);
        setupTitleBar();
        showTitleBar();
    }

    public final void setImages(List list) {
        this.imageList = list;
        // Each call replaces the data list, so the pager starts again from the first image; the
        // caption is set for index 0 to match.
        this.picDataList = new PicDataList(getContext(), this, null);
        this.picDataList.setItems(this.imageList);
        if (this.picPager != null) {
            this.picPager.setAdapter(this.picDataList);
        }
        updateDescriptionAt(0);
        updateBars(true);
        if (this.bottomToolbar != null) {
            // The bottom toolbar is hidden for this viewer.
            this.bottomToolbar.setVisibility(View.GONE);
        }
    }

    public final void showImageAt(int i) {
        if (i >= 0 && this.picDataList != null && i < this.picDataList.getDataCount()) {
            // false jumps straight to the page without the smooth scroll.
            this.picPager.setCurrentItem(i, false);
            updateDescriptionAt(i);
        }
    }

    private void updateDescriptionAt(int i) {
        if (this.picDataList != null) {
            PicItem item = this.picDataList.getItem(i);
            this.titleBarView.setMode(1);
            // A missing item or empty description gives an empty caption, never null.
            String description = (item == null || !StringUtils.isNotEmpty(item.getDescription())) ? "" : item.getDescription();
            updatePageInfo(description, i);
        }
    }

    @Override
    public final void onShowFullscreen(boolean animate) {
        super.hideBars();
        this.titleBar2.setVisibility(View.GONE);
        if (animate) {
            this.titleBar2.startAnimation(loadAnimation(R.anim.slide_out_to_bottom, false));
            this.titleBarView.startAnimation(loadAnimation(R.anim.slide_out_to_top, false));
        }
    }

    @Override
    public final void onHideFullscreen(boolean animate) {
        // titleBar2 comes back only when there is more than one image.
        if (this.picDataList != null && this.picDataList.getDataCount() > 1) {
            this.titleBar2.setVisibility(View.VISIBLE);
        }
        showTitleBar();
        if (animate) {
            this.titleBar2.startAnimation(loadAnimation(R.anim.slide_in_from_bottom, true));
            this.titleBarView.startAnimation(loadAnimation(R.anim.slide_in_from_top, true));
        }
    }

    @Override
    public final void onReturnBtnClick(View view) {
        super.onReturnBtnClick(view);
        // Action 305 goes to the observer after the base class has handled the return.
        this.uiObserver.handleAction(305, null, null);
    }

    @Override
    public final void onTitleBarItemClick(int i, View view) {
        switch (i) {
            case 1:
                // Title item 1 opens panel 203 and records the function statistic, but only when
                // the current tab is a picture tab; other ids are ignored.
                if (getCurrentTabView() instanceof IPicViewTab) {
                    showPanel(203);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportFunction(1, 9);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onMenuPanelShown(CommentPanel commentPanel) {
        if (commentPanel != null) {
            commentPanel.setMenuItems(CommentUtils.createShareMenuItems(), CommentUtils.createMenuItems(1, false));
        }
    }

    @Override
    public final void onShareItemClick(String itemId, Object value) {
        super.onShareItemClick(itemId, value);
        // Panel 203 is refreshed after the base class has handled the share choice.
        this.windowController.refreshPanel(203);
    }

    @Override
    public final void onTabChanged(int newIndex, int lastIndex) {
        super.onTabChanged(newIndex, lastIndex);
        // Over-scroll is on only when paging forward or staying put: moving from page 3 to page 2
        // turns it off.
        setOverScrollEnabled(newIndex >= lastIndex);
        updateDescriptionAt(newIndex);
    }
}
