/*
 * Shows a subscriber's title bar, with the signature as title and the avatar, over a content layer
 * that gains a loading view or an error view as front-page load notifications arrive.
 * onDataChanged filters notifications by wmId and moves the window through loading, error and exit
 * states. On success it sends the IUiObserver action 12 with this window, then action 36 with the
 * loaded item and sourceId. After STATE_EXIT, which onWindowStateChanged also sets on state 7,
 * notifications are ignored.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.core.Notification2;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toolbar.BaseToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.homepage.view.EmptyPlaceholderView;
import com.uc.infoflow.business.wemedia.homepage.view.LoadingView;
import com.uc.infoflow.business.wemedia.homepage.view.State;
import com.uc.infoflow.business.wemedia.homepage.view.SubscribeTitleBarView;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

public final class SubscriberWindow extends TitleBarHost implements DataObserver {
    private LoadingView loadingView;
    private EmptyPlaceholderView errorView;
    private SubscribeTitleBarView titleBar;
    private State state = State.STATE_ORIGINAL;
    private IUiObserver observer;
    private int sourceId = -1;
    private String wmId;

    /**
     * titleBar is assigned only in createTitleBar, so it must already be set during the super
     * constructor before the calls below. It has no field initializer, which would otherwise reset
     * it after super returns; state and sourceId get their initial values only after super
     * returns.
     */
    public SubscriberWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, UserInfo userInfo, IUiObserver observer) {
        super(context, iDefaultWindowCallBacks);
        // wmId takes the user's name and is the key that notifications are matched against.
        this.wmId = userInfo.name;
        this.observer = observer;
        this.sourceId = userInfo.userId;
        String signature = userInfo.signature;
        String avatarUrl = userInfo.avatarUrl;
        this.titleBar.setTitle(signature);
        this.titleBar.loadAvatar(avatarUrl);
        this.titleBar.setActionBarVisibility(View.GONE);
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        // Drops notifications that arrive after exit, that belong to another subscriber, or that
        // are another NotifyItem type.
        if (this.state != State.STATE_EXIT && StringUtils.equals(notifyItem.message, this.wmId) && (notifyItem instanceof FrontPageNotifyItem)) {
            FrontPageNotifyItem frontPageNotifyItem = (FrontPageNotifyItem) notifyItem;
            if (StringUtils.equals(notifyItem.message, this.wmId)) {
                new StringBuilder("item.mWn_Id:").append(notifyItem.message).append(", mSubcriber.getWm_id():").append(this.wmId);
                String prefix = "item.mState:";
                Object stateName = "INVALID";
                switch (frontPageNotifyItem.state) {
                    case LOAD_ERROR:
                        stateName = "LOAD_ERROR";
                        break;
                    case LOAD_SUCCESS:
                        stateName = "LOAD_SUCCESS";
                        break;
                    case LOADING:
                        stateName = "LOADING";
                        break;
                }
                new StringBuilder().append(prefix).append(stateName);
                State state;
                switch (frontPageNotifyItem.state) {
                    case LOADING:
                        // Remembers the previous state so an error view left from an earlier
                        // failure is hidden when loading restarts.
                        state = this.state;
                        getLoadingView().setVisibility(View.VISIBLE);
                        getLoadingView().startLoading();
                        this.state = State.STATE_LOADING;
                        if (state == State.STATE_ERROR) {
                            getErrorView().setVisibility(View.GONE);
                            return;
                        }
                        return;
                    case LOAD_SUCCESS:
                        // STATE_EXIT is set before the observer is called, so any notification
                        // arriving during or after that handling is dropped.
                        this.state = State.STATE_EXIT;
                        // Params come from a pool: each one is recycled right after its
                        // handleAction call and must not be kept.
                        Params params = Params.obtain();
                        params.put(WeMediaIds.ID_TYPE_14, this);
                        this.observer.handleAction(12, params, null);
                        params.recycle();
                        params = Params.obtain();
                        params.put(WeMediaIds.ID_TYPE_13, frontPageNotifyItem);
                        params.put(WeMediaIds.ID_TYPE_22, this.sourceId);
                        this.observer.handleAction(36, params, null);
                        params.recycle();
                        return;
                    case LOAD_ERROR:
                        state = this.state;
                        getErrorView().setVisibility(View.VISIBLE);
                        this.state = State.STATE_ERROR;
                        String uCString = ResTools.getUCString(R.string.infoflow_interest_upload_failed);
                        // Shows the localized failure text as a toast for 1000 ms in the
                        // default_grayblue colour.
                        ToastManager.getInstance().show((byte) 5, uCString, 1000, ResTools.getColor("default_grayblue"));
                        // Only a loading view that was showing is hidden and stopped; calling
                        // getLoadingView otherwise would create one just to hide it.
                        if (state == State.STATE_LOADING) {
                            getLoadingView().setVisibility(View.GONE);
                            getLoadingView().stopLoading();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    protected final View createContent() {
        return null;
    }

    /**
     * Creates the loading view and adds it to contentLayer on the first call only; views added
     * later draw above earlier ones.
     */
    private LoadingView getLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(getContext());
            this.contentLayer.addView(this.loadingView, createContentLayoutParams());
        }
        return this.loadingView;
    }

    private EmptyPlaceholderView getErrorView() {
        if (this.errorView == null) {
            this.errorView = new EmptyPlaceholderView(getContext());
            this.contentLayer.addView(this.errorView, createContentLayoutParams());
        }
        return this.errorView;
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        // The title bar is added to contentLayer by hand, with this window as its listener, and
        // null is returned to the caller.
        this.titleBar = new SubscribeTitleBarView(getContext());
        this.titleBar.setTitleBarListener(this);
        this.contentLayer.addView(this.titleBar, createTitleBarLayoutParams());
        return null;
    }

    @Override
    protected final BaseToolBar createToolBar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.titleBar.onThemeChange();
        // Lazily created views may still be null here, so each one is checked.
        if (this.loadingView != null) {
            this.loadingView.onThemeChange();
        }
        if (this.errorView != null) {
            this.errorView.onThemeChange();
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        super.notify(notification);
    }

    @Override
    public final void onWindowStateChanged(byte windowState) {
        super.onWindowStateChanged(windowState);
        // Window state 7 marks this window as exited and reports it to the observer with action
        // 49.
        if (7 == windowState) {
            this.state = State.STATE_EXIT;
            Params params = Params.obtain();
            params.put(WeMediaIds.ID_TYPE_14, this);
            this.observer.handleAction(49, params, null);
            params.recycle();
        }
    }
}
