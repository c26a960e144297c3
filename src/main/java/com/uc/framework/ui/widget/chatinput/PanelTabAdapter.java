/*
 * Supplies pages for the emotion panel's RecycleViewPager from tabDataList, whose entries are
 * themselves lists of tab data. A page's position decides its kind: 0 is LOCAL and also receives
 * inputListener, 1 is FAVORITE, and 2 and above are NETWORK. createPage builds a new
 * PanelContentTab, registers it with the pager and adds it to the container. isViewFromPage reuses
 * an existing PanelContentTab by binding it to the data, kind and tabUrlPrefix of the requested
 * index.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.List;

public final class PanelTabAdapter extends RecycleViewPager.RecyclePageAdapter {

    List tabDataList;
    /**
     * tabUrlPrefix and inputListener are read only when a page is built or rebound. Later changes
     * reach only pages bound after them.
     */
    String tabUrlPrefix;
    ChatEmotionTabView.IEmotionInputListener inputListener;

    private IUiObserver observer;
    private Context mContext;

    public PanelTabAdapter(Context context, List dataSource, IUiObserver ob) {
        mContext = context;
        tabDataList = dataSource;
        observer = ob;
    }

    @Override
    public final int getCount() {
        return tabDataList == null ? 0 : tabDataList.size();
    }

    @Override
    public final Object createPage(ViewGroup container, int index) {
        if (tabDataList == null || index >= tabDataList.size()) {
            return null;
        }

        List data = (List) tabDataList.get(index);
        // A null list yields no page only at network positions. The local and favorite pages at 0
        // and 1 are still built, with null data.
        if (data == null && index >= 2) {
            return null;
        }

        PanelContentTab panelTab = new PanelContentTab(mContext, observer);
        PanelContentTab.ContentType type;
        if (index >= 2) {
            type = PanelContentTab.ContentType.NETWORK;
        } else if (index == 1) {
            type = PanelContentTab.ContentType.FAVORITE;
        } else {
            type = PanelContentTab.ContentType.LOCAL;
            panelTab.inputListener = inputListener;
        }
        panelTab.setContent(type, data, tabUrlPrefix);
        panelTab.tabIndex = index;
        ((RecycleViewPager) container).registerPage(panelTab);
        container.addView(panelTab);
        return panelTab;
    }

    @Override
    public final boolean isViewFromPage(Object view, int viewType, int index) {
        if (!(view instanceof PanelContentTab)) {
            return false;
        }
        if (tabDataList == null || index >= tabDataList.size()) {
            return false;
        }

        List data = (List) tabDataList.get(viewType);
        data = (List) tabDataList.get(index);
        PanelContentTab.ContentType type;
        if (index >= 2) {
            type = PanelContentTab.ContentType.NETWORK;
        } else if (index == 1) {
            type = PanelContentTab.ContentType.FAVORITE;
        } else {
            type = PanelContentTab.ContentType.LOCAL;
            ((PanelContentTab) view).inputListener = inputListener;
        }
        ((PanelContentTab) view).setContent(type, data, tabUrlPrefix);
        ((PanelContentTab) view).tabIndex = index;
        return true;
    }

    @Override
    public final void destroyPage(ViewGroup viewGroup, int i, Object o) {
        // Only PanelContentTab pages are removed from the container. Any other object is left in
        // place.
        if (o instanceof PanelContentTab)
            viewGroup.removeView((View) o);
    }
}
