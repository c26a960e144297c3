/*
 * Window-switch overlay whose content is a fresh title bar on white, matching the kind of bar the
 * destination window uses. It applies only to three destination window types, and waits longer
 * before ending when the destination is a WebWindow.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.qiqu.ArticleQiquWindow;

public final class TitleBarOverlayWindow extends OverlayWindow {

    @Override
    public final boolean isReady() {
        // Any other destination window makes this animation not ready.
        return toWindow instanceof InfoFlowWebWindow || toWindow instanceof ArticleQiquWindow || toWindow instanceof WebWindow;
    }

    @Override
    public final View createContentView() {
        FrameLayout overlayTitleBarContainer = new FrameLayout(SystemContextHolder.AppContext.getContext());
        overlayTitleBarContainer.setBackgroundColor(ResTools.getColor("default_white"));
        // A destination with the big we-media bar gets a new big bar at that bar's height with no
        // top margin; every other destination gets a plain TopBarCompat placed below the status
        // bar.
        if (toWindow instanceof InfoFlowWebWindow && ((InfoFlowWebWindow) toWindow).topBar instanceof WeMediaBigTitleBar) {
            WeMediaBigTitleBar bigTitleBar = new WeMediaBigTitleBar(SystemContextHolder.AppContext.getContext(), null);
            overlayTitleBarContainer.addView(bigTitleBar,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ResTools.getDimenInt(R.dimen.wemedia_big_titlebar_height)));
        } else {
            TopBarCompat topBarCompat = new TopBarCompat(SystemContextHolder.AppContext.getContext(), null);
            if (toWindow instanceof WebWindow) {
                // WebWindow destinations get the bar without the more button.
                topBarCompat.hideMoreButton();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ResTools.getDimenInt(R.dimen.titlebar_height));
            params.topMargin = SystemUtils.getStatusBarHeight();
            overlayTitleBarContainer.addView(topBarCompat, params);
        }
        return overlayTitleBarContainer;
    }

    @Override
    protected final long getAnimationDelay() {
        return toWindow instanceof WebWindow ? 200l : super.getAnimationDelay();
    }
}
