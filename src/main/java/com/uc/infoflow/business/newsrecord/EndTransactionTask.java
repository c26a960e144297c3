/*
 * Pinned-header list view for the news records: it pauses image loading during flings, routes row
 * clicks through a listener that holds the edit mode, and restyles its divider and pressed state
 * on each theme change. Its observer receives the row actions.
 */
package com.uc.infoflow.business.newsrecord;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.view.PinnedHeaderListView;

public final class EndTransactionTask extends PinnedHeaderListView {
    IUiObserver observer;
    com.nostra13.universalimageloader.core.listener.PauseOnScrollListener pauseOnScroll;

    public EndTransactionTask(Context context) {
        super(context);
        setCacheColorHint(0);
        // setOverScrollMode exists from API 9 on; mode 2 turns the overscroll effect off.
        if (Build.VERSION.SDK_INT >= 9)
            setOverScrollMode(2);
        pauseOnScroll = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true);
        // Starts outside edit mode; each call replaces the click listener, because the listener
        // keeps its mode fixed.
        setEditMode(false);
        setOnScrollListener(new ListScrollListener(this));
        setVerticalFadingEdgeEnabled(false);
        ViewHelper.setLayoutDirection(this, 0);
        onThemeChanged();
    }

    final void setEditMode(boolean editMode) {
        setOnItemClickCallback(new RecordItemClickListener(this, editMode));
    }

    public final void onThemeChanged() {
        setDivider(new ColorDrawable(ResTools.getColor("default_gray10")));
        setSelector(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
        setDividerHeight(1);
    }
}
