/*
 * Shows a WeMediaSubscribeListTabWindow filling a window that has no title bar or toolbar, and
 * passes window state events on to it as commands. The constructor adds the tab window to
 * mContainer right after super returns, so it depends on onCreateContent having already been
 * called during base construction. If it had not, mContainer would still be null there.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.container.ContainerLayoutParams;
import com.uc.framework.ui.widget.titlebar.TitleBar;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.base.params.IUiObserver;

public final class SubscribeListWindow extends DefaultWindow {
    public WeMediaSubscribeListTabWindow subscribeListWindow;
    private FrameLayout mContainer;

    public SubscribeListWindow(Context context, IDefaultWindowCallBacks ICallback, IUiObserver uiObserver) {
        super(context, ICallback);
        this.subscribeListWindow = new WeMediaSubscribeListTabWindow(context, uiObserver, true);
        this.mContainer.addView(this.subscribeListWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected final View onCreateContent() {
        // The container goes into baseLayer and is also returned as the content view, so the
        // constructor can later add the tab window to it.
        this.mContainer = new FrameLayout(getContext());
        ContainerLayoutParams layoutParams = new ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        this.baseLayer.addView(this.mContainer, layoutParams);
        return this.mContainer;
    }

    @Override
    protected final TitleBar onCreateTitleBar() {
        // Returning null from this factory and from the toolbar factory leaves the window with
        // neither bar.
        return null;
    }

    @Override
    protected final ToolBar onCreateToolBar() {
        return null;
    }

    @Override
    protected final void onWindowStateChange(byte windowEventType) {
        super.onWindowStateChange(windowEventType);
        // Events 1 and 2 are preceded by command 1001, and events 4 and 5 by command 1002. The raw
        // event code is then forwarded as a command of its own, so event 4 gives 1002 then 4. Any
        // other event reaches only the base class.
        if (windowEventType == 1 || windowEventType == 2) {
            this.subscribeListWindow.handleCommand(1001, null, null);
            this.subscribeListWindow.handleCommand(windowEventType, null, null);
        } else if (windowEventType == 4 || windowEventType == 5) {
            this.subscribeListWindow.handleCommand(1002, null, null);
            this.subscribeListWindow.handleCommand(windowEventType, null, null);
        }
    }
}
