/*
 * Builds an overlay whose content is a frame holding a picture-viewer title bar in mode 1, full
 * width and one title-bar height tall; the overlay counts as ready once its target window is set.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtils;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.picview.PicViewTitleBarView;
import com.uc.infoflow.webcontent.webwindow.OverlayWindow;

public final class PicViewToolbarLayer extends OverlayWindow {
    @Override
    public final View createContentView() {
        // Both views take their context from SystemContextHolder, not from a caller.
        FrameLayout frameLayout = new FrameLayout(SystemContextHolder.getContext());
        frameLayout.setBackgroundColor(-16777216);
        PicViewTitleBarView picViewTitleBarView = new PicViewTitleBarView(SystemContextHolder.getContext(), null);
        picViewTitleBarView.setMode(1);
        // The bar is full width. The top margin keeps it clear of the status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.titlebar_height));
        layoutParams.topMargin = SystemUtils.getStatusBarHeight();
        frameLayout.addView(picViewTitleBarView, layoutParams);
        return frameLayout;
    }

    @Override
    public final boolean isReady() {
        // Readiness depends only on toWindow, not on whether createContentView has run.
        return this.toWindow != null;
    }
}
