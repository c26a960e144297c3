/*
 * A default window whose content view holds one XmlyWindowContentTab filling it. The tab is built
 * with tab index -1, an empty channel id and the column name "subscribe_column". The album and the
 * tab are public fields for whoever drives the window.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

/**
 * Window of an album list column, such as the subscriptions ("199999"): a title bar with the
 * column's title over one list page. album is the column shown.
 */
public final class SubscribeWindow extends com.uc.framework.DefaultWindow {
    public Audio album;
    public XmlyWindowContentTab contentTab;

    public SubscribeWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer) {
        super(context, callBacks);
        // The column name ends with "_column", so the list keeps it as its column name instead of
        // the search column.
        this.contentTab = new XmlyWindowContentTab(getContext(), -1, "", "subscribe_column", observer);
        ((ViewGroup) getContentView()).addView(this.contentTab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onThemeChange() {
        // The base window recolours itself first, then the tab's own colours are set.
        super.onThemeChange();
        if (this.contentTab != null) {
            this.contentTab.onThemeChanged();
        }
    }
}
