/*
 * Hosts the ranking list. It uses ListViewBuilder to build a ListView from a data source, an
 * enabled-row rule and several row configs, and all of them read the shared items list. It also
 * owns the click lock shared with ItemClickListener and UnlockRunnable. It saves the list's
 * instance state when detached and restores it when attached again. Callers change items and then
 * call refreshAdapter.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.base.util.view.ListViewBuilder;
import com.uc.framework.NovelHandler;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;
import com.uc.infoflow.business.wemedia.util.WeMediaViewBuilders;

import java.util.ArrayList;
import java.util.List;

public final class RankListView extends FrameLayout {
    /**
     * Set by ItemClickListener after a handled tap and cleared by unlockTask, which is posted
     * through a handler built on the main looper.
     */
    boolean clickLocked = false;
    NovelHandler handler = new NovelHandler("RankWeMediaList", Looper.getMainLooper());
    public ListView listView;
    private Parcelable listState;
    IUiObserver observer;
    public List items = new ArrayList();
    private final int spanCount = 10;
    Runnable unlockTask = new UnlockRunnable(this);

    public RankListView(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        // The data source and the enabled rule both wrap this view, so they read items at call
        // time.
        ListViewBuilder useCommonConfig = ListViewBuilder.newInstance(new ItemDataSource(this), new EnabledDelegate(this), WeMediaViewBuilders.createSubscriptionItemConfig(getContext()), WeMediaViewBuilders.createSubscriptionSpacerConfig(getContext()), WeMediaViewBuilders.createSubscriptionConfig(getContext(), this.observer), WeMediaViewBuilders.createSubscriptionHeaderConfig(getContext()), WeMediaViewBuilders.createSubscriptionEmptyConfig(getContext()), WeMediaViewBuilders.createSubscriptionFooterAltConfig(getContext()), WeMediaViewBuilders.createHomeCardConfig(getContext())).useCommonConfig();
        useCommonConfig.setDividerHeight(0);
        useCommonConfig.setSelector(WeMediaItemFactory.createPressDrawable());
        listView = useCommonConfig.build(getContext());
        addView(listView);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Call this after any change to items, so the adapter is told to redraw. An adapter that is
     * not a BaseAdapter is skipped without notice.
     */
    public final void refreshAdapter() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        // Restores the state saved at the last detach. On the first attach there is none, so
        // nothing is restored.
        if (listState != null) {
            listView.onRestoreInstanceState(listState);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Captured on every detach and kept in listState for the next attach.
        listState = listView.onSaveInstanceState();
        super.onDetachedFromWindow();
    }
}
