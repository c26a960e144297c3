/*
 * Subscription tab that first shows a native list window. On the first onShow where online
 * subscribe is enabled and we-media is allowed, it swaps that window for an online entry window.
 * The switched flag records the swap. Before it, content, update-tip and window-change calls go to
 * the list window. After it, the list calls are dropped and window changes go to the online
 * window. Data changes are posted to the UI thread through DataChangedTask.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.config.SystemConfig;
import com.uc.framework.AbstractWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.WemediaCityFilter;
import com.uc.util.base.thread.ThreadManager;

public final class SubscribeContainerWindow extends SubscribeTabBase implements DataObserver {
    private FrameLayout mContainer;
    WeMediaSubscribeListTabWindow tabWindow;
    private SubscribeEntryWindow onlineWindow;
    /**
     * Becomes true when the online window replaces the list window; nothing here resets it, so the
     * swap happens once.
     */
    private boolean switched;

    public SubscribeContainerWindow(Context context, IUiObserver observer) {
        super(context, observer);
        mContainer = new SubscribeTabView(this, context);
        addView(mContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tabWindow = new WeMediaSubscribeListTabWindow(context, observer, false);
        mContainer.addView(tabWindow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void initContent(IDataList dataList) {
        if (!switched) {
            tabWindow.initContent(dataList);
        }
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        // Posts even after the swap; DataChangedTask still reaches tabWindow, which no longer sits
        // in the container.
        ThreadManager.post(ThreadManager.THREAD_UI, new DataChangedTask(this, notifyItem));
    }

    @Override
    public final void showUpdateTips() {
        if (!switched) {
            tabWindow.showUpdateTips();
        }
    }

    @Override
    public final void onUpdateTipsClicked() {
        if (!this.switched) {
            tabWindow.onUpdateTipsClicked();
        }
    }

    @Override
    public final void onShow() {
        if (SystemConfig.onlineSubscribeEnabled && WemediaCityFilter.isWemediaAllowed()) {
            // This inner check stops later onShow calls from rebuilding the online window, while
            // the stat reports below still fire on every qualifying show.
            if (!this.switched) {
                onlineWindow = new SubscribeEntryWindow(getContext(), this.uiObserver, "");
                // Removes the list window from the container, but the tabWindow field still refers
                // to it.
                mContainer.removeAllViews();
                mContainer.addView(onlineWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.switched = true;
            InfoFlowStatReporter.getInstance().reportWeexWeMedia();
            InfoFlowStatReporter.getInstance().reportWeexWeMedia2();
        }
    }

    @Override
    public final void onWindowChanged(int i, AbstractWindow abstractWindow, AbstractWindow abstractWindow2) {
        super.onWindowChanged(i, abstractWindow, abstractWindow2);
        // Before the swap, the list window gets the full window change; after it, only the state
        // reaches the online window.
        if (!switched) {
            tabWindow.onWindowChanged(i, abstractWindow, abstractWindow2);
        } else {
            // onlineWindow is non-null here because switched becomes true only after the online
            // window has been created; the state int is narrowed to a byte.
            onlineWindow.notifyWindowState((byte) i);
        }
    }
}
