/*
 * Pull-to-refresh header built as a FrameLayout, with a 60 dp TransformProgressView pinned to the
 * bottom and, when one is set, a banner pinned to the top. updateProgress, refreshing,
 * completeRefresh and reset pass the pull state on to the indicator, and getRefreshLevel compares
 * the last pull with the threshold. Changing the banner takes two steps: readySetBannerView stores
 * a pending view and height, isBannerViewChanged compares them with the current ones, and
 * setBannerView swaps them in.
 */
package com.uc.infoflow.channel.widget.transfromprogressview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;

/**
 * Header of a feed list's pull to refresh: an optional banner on top of the progress indicator.
 * Pulled past 60% of its height it asks for a first-level refresh.
 */
public final class RefreshProgressHeader implements AbstractPull2RefreshViewWrapper.HeaderLayout {
    private static final float REFRESH_THRESHOLD = 0.6f;
    public final TransformProgressView progressView;
    private final FrameLayout container;
    private final int indicatorHeight;
    private float progress;
    private View bannerView;
    private int bannerHeight;
    private View pendingBannerView;
    private int pendingBannerHeight;

    public RefreshProgressHeader(Context context) {
        this.indicatorHeight = ResTools.dpToPxI(60.0f);
        this.container = new FrameLayout(context);
        this.progressView = new TransformProgressView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.indicatorHeight);
        params.gravity = android.view.Gravity.BOTTOM;
        this.container.addView(this.progressView, params);
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final int getSize() {
        // The header is the indicator plus the banner; for example, 60 dp plus a 40 dp banner
        // gives 100 dp in pixels.
        return this.indicatorHeight + getBannerHeight();
    }

    @Override
    public final int getRefreshAreaHeight() {
        return this.indicatorHeight;
    }

    @Override
    public final int getBannerHeight() {
        // A leftover bannerHeight is ignored while no banner view is set, so a missing banner adds
        // nothing to getSize.
        return this.bannerView != null ? this.bannerHeight : 0;
    }

    @Override
    public final float getRefreshProgress() {
        // Returns the threshold itself, not the current pull; the current pull is read only
        // through getRefreshLevel.
        return REFRESH_THRESHOLD;
    }

    @Override
    public final int getRefreshLevel() {
        // For example, a pull of 0.59 gives REFRESH_LEVEL_UNKNOWN, while 0.6 or more gives
        // REFRESH_LEVEL_ONE.
        return this.progress >= REFRESH_THRESHOLD ? REFRESH_LEVEL_ONE : REFRESH_LEVEL_UNKNOWN;
    }

    @Override
    public final void updateProgress(float progress) {
        this.progress = progress;
        // Scales the pull so the arc closes at the threshold: 0.3 draws half a circle, 0.6 a full
        // one, and setProgress clamps anything beyond to 1.
        this.progressView.setProgress(progress / REFRESH_THRESHOLD);
    }

    @Override
    public final void refreshing() {
        this.progressView.startLoading();
    }

    @Override
    public final void completeRefresh(boolean success) {
        // The success flag is not used; both outcomes just stop the spinner.
        this.progressView.stopLoading();
    }

    @Override
    public final void reset() {
        this.progress = 0.0f;
        this.progressView.stopLoading();
        this.progressView.setProgress(0.0f);
    }

    @Override
    public final boolean isShowBanner() {
        return this.bannerView != null;
    }

    @Override
    public final boolean isBannerViewChanged() {
        // True when the pending view is a different object (including null against a view), or the
        // same non-null view with a new height; both null gives false. The pending fields are kept
        // after setBannerView, so the check turns false once the swap is done.
        return this.pendingBannerView != this.bannerView || (this.pendingBannerView != null && this.pendingBannerHeight != this.bannerHeight);
    }

    @Override
    public final void readySetBannerView(View view, int bannerHeight) {
        this.pendingBannerView = view;
        this.pendingBannerHeight = bannerHeight;
    }

    /**
     * Puts the banner given to readySetBannerView above the indicator, replacing the old one.
     */
    @Override
    public final void setBannerView() {
        if (this.bannerView != null) {
            this.container.removeView(this.bannerView);
        }
        this.bannerView = this.pendingBannerView;
        this.bannerHeight = this.pendingBannerHeight;
        if (this.bannerView != null) {
            // A view can have only one parent, and addView throws if it still has one, so the
            // banner is first detached from wherever it was.
            if (this.bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.bannerHeight);
            params.gravity = android.view.Gravity.TOP;
            this.container.addView(this.bannerView, params);
        }
        // getSize changes with the banner, so the layout is asked to measure again.
        this.container.requestLayout();
    }
}
