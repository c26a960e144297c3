/*
 * Shows a full-screen overlay through WindowManager whose content comes from IConfig objects. Each
 * config supplies one view and its layout params. The root and content layouts are built lazily on
 * the first show and discarded on hide, so every show asks each config for a fresh view. The
 * showing flag keeps show and hide from adding or removing the root twice. A NOTIFY_HIDE_POPUP
 * notification hides the overlay.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

public class PopupTipsWindow implements INotify {

    public interface IConfig {

        public View createView(Context context);

        public FrameLayout.LayoutParams createViewLP();
    }

    private final Context mContext;

    private final WindowManager windowManager;

    private final IConfig[] configs;

    private FrameLayout rootLayout;

    private FrameLayout contentLayout;

    private boolean showing;

    public PopupTipsWindow(Context context, IConfig... configs) {
        this.mContext = context;
        this.configs = configs;
        this.windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_HIDE_POPUP);
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void show() {
        // The showing flag stops a second addView of the same root while it is already in the
        // window.
        if (!isShowing()) {
            this.showing = true;
            FrameLayout rootLayout = getRootLayout();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.flags = params.flags | 67108864;
            // An extra window flag is set only when SystemUtil.isFullScreen() reports full screen.
            if (SystemUtil.isFullScreen()) {
                params.flags = params.flags | 1024;
            }
            params.format = -3;
            windowManager.addView(rootLayout, params);
        }
    }

    public void hide() {
        if (isShowing()) {
            this.windowManager.removeView(getRootLayout());
            this.showing = false;
            // Dropping both layouts makes the next show build a new root and call createView on
            // every config again.
            this.rootLayout = null;
            this.contentLayout = null;
        }
    }

    public final FrameLayout getContentLayout() {
        // Created on demand, so callers may fetch it before show; getRootLayout then reuses it.
        if (this.contentLayout == null) {
            this.contentLayout = new FrameLayout(mContext);
        }
        return this.contentLayout;
    }

    private FrameLayout getRootLayout() {
        if (this.rootLayout == null) {
            this.rootLayout = new KeyDismissPopupLayout(this, mContext);
            this.rootLayout.addView(getContentLayout(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.rootLayout.setOnClickListener(new PopupDismissClickListener(this));
            // Config views are added in array order, so later configs draw above earlier ones;
            // with no configs the content layout stays empty.
            for(IConfig config : this.configs) {
                getContentLayout().addView(config.createView(mContext), config.createViewLP());
            }
        }
        return this.rootLayout;
    }

    @Override
    public void notify(Notification2 notification) {
        if (NotificationIds.NOTIFY_HIDE_POPUP == notification.id) {
            hide();
        }
    }
}
