package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.ViewBase;
import com.uc.framework.layer.LayerLayoutParams;
import com.uc.infoflow.R;
import com.uc.infoflow.business.picview.PicViewTitleBarView;
import com.uc.infoflow.business.picview.PicViewerTitltebar;

/**
 * Base of the full-screen picture windows: a black window whose content layer holds the pages,
 * with a title bar on top and an optional toolbar at the bottom that are shown and hidden
 * together, and a layer above both for short animations (the picture-download fly).
 */
public class AbstractPicViewWindow extends AbstractWindow implements PicViewerTitltebar.IPicViewerTitleBarCallback {
    public PanelManager windowController;

    /**
     * Top layer for transient animations; it never takes touches.
     */
    protected RelativeLayout animateParent;

    /**
     * The title bar, created by setupTitleBar; null until then.
     */
    public PicViewTitleBarView titleBarView;

    /**
     * The bottom toolbar of windows that have one; null otherwise.
     */
    public View bottomToolbar;

    /**
     * While set, swiping does not show or hide the bars.
     */
    public boolean barToggleDisabled;

    /**
     * How the window was left, reported with the reading stats: "0" return button, "1" swiped
     * sideways, "2" swiped down, "4" back key, "5" tapped away.
     */
    public String exitReason = "";

    public AbstractPicViewWindow(Context context, UICallBacks uiCallBacks, PanelManager windowController) {
        super(context, uiCallBacks);
        this.windowController = windowController;
        setBackgroundColor(Color.BLACK);
        this.baseView.setBackgroundColor(Color.BLACK);
        this.animateParent = new RelativeLayout(context);
        this.animateParent.setClickable(false);
        setupTitleBar();
    }

    /**
     * Creates the title bar when the window has none yet. Subclasses change its mode or add to it.
     */
    protected void setupTitleBar() {
        if (this.titleBarView == null) {
            createTitleBar();
        }
    }

    protected final void createTitleBar() {
        this.titleBarView = new PicViewTitleBarView(getContext(), this);
        ViewBase.LayoutParams layoutParams = new ViewBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.titlebar_height));
        layoutParams.type = ViewBase.TYPE_TOP;
        this.baseView.addView(this.titleBarView, layoutParams);
    }

    /**
     * Adds the animation layer on top once the content is in place.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animateParent.getParent() == null) {
            this.baseView.addView(this.animateParent, new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final LayerLayoutParams createPageLayoutParams() {
        LayerLayoutParams layoutParams = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = ViewBase.TYPE_FULL;
        return layoutParams;
    }

    public final void showTitleBar() {
        setupTitleBar();
        this.titleBarView.setVisibility(View.VISIBLE);
        this.titleBarView.bringToFront();
    }

    public final int getTitleBarVisibility() {
        return this.titleBarView == null ? View.GONE : this.titleBarView.getVisibility();
    }

    /**
     * The bars count as shown while the title bar is.
     */
    public final int getBarsVisibility() {
        return getTitleBarVisibility();
    }

    /**
     * Shows the title bar and the toolbar (when there is one).
     */
    public final void updateBars(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (this.titleBarView != null) {
            this.titleBarView.setVisibility(visibility);
        }
        if (this.bottomToolbar != null) {
            this.bottomToolbar.setVisibility(visibility);
        }
    }

    public final void showBars() {
        showBars(false);
    }

    public final void hideBars() {
        hideBars(false);
    }

    /**
     * With animate set, the bars slide in from their edges.
     */
    public final void showBars(boolean animate) {
        updateBars(true);
        if (animate) {
            slideBar(this.titleBarView, -1, true);
            slideBar(this.bottomToolbar, 1, true);
        }
    }

    public final void hideBars(boolean animate) {
        if (animate) {
            slideBar(this.titleBarView, -1, false);
            slideBar(this.bottomToolbar, 1, false);
        }
        updateBars(false);
    }

    private static void slideBar(View bar, int direction, boolean in) {
        if (bar == null) {
            return;
        }
        float offset = direction * (float) bar.getHeight();
        TranslateAnimation slide = new TranslateAnimation(0f, 0f, in ? offset : 0f, in ? 0f : offset);
        slide.setDuration(200L);
        bar.startAnimation(slide);
    }

    @Override
    protected void notifyWindowState(byte state) {
        super.notifyWindowState(state);
        onWindowStateChange(state);
    }

    /**
     * Window state hook (see AbstractWindow.notifyWindowState); 7 means the window is gone.
     */
    public void onWindowStateChange(byte state) {
    }

    /**
     * Lets go of what the window holds once it is gone.
     */
    protected void release() {
        if (this.animateParent != null) {
            this.animateParent.removeAllViews();
        }
    }

    @Override
    public void onReturnBtnClick(View view) {
        this.exitReason = "0";
    }

    @Override
    public void onTitleBarItemClick(int id, View view) {
    }

    @Override
    public void onFollowSuccess() {
    }
}
