/*
 * Drives one tab's picture load for a given position. It shows a spinner while loading, then shows
 * the bitmap or a no-image tip when the load ends. Results are ignored once the tab reports
 * another position or already has an image. Position 0 with a cached file skips the spinner, stays
 * invisible until the bitmap arrives and then fades in.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.infoflow.business.picview.PicViewImageItem;
import com.uc.infoflow.business.picview.PicViewLoading;
import com.uc.infoflow.business.picview.PicViewPictureTab;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;

import java.io.File;

final class PictureLoadListener implements InfoFlowImageLoader.InfoFlowImageListener {
    final PictureTabFactory owner;
    final PicViewPictureTab tab;
    final int tabIndex;
    /**
     * Set at load start when position 0 has a cached file; onLoadingComplete then reveals the tab
     * instead of removing a spinner.
     */
    private boolean hasCachedFile = false;
    private long startTime;

    PictureLoadListener(PictureTabFactory adapter, PicViewPictureTab picViewPictureTab, int tabIndex) {
        this.owner = adapter;
        this.tab = picViewPictureTab;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        // A retry hides the no-image tip.
        if (this.tab.noImageLayout != null) {
            this.tab.noImageLayout.setVisibility(View.GONE);
            this.tab.imageView.setVisibility(View.VISIBLE);
        }
        this.startTime = System.currentTimeMillis();
        this.hasCachedFile = false;
        InfoFlowImageLoader.getInstance();
        File cachedFile = InfoFlowImageLoader.getCachedFile(url);
        // The cached first picture gets no spinner; the tab stays hidden until onLoadingComplete
        // makes it visible.
        if (this.tabIndex == 0 && cachedFile != null && cachedFile.exists()) {
            this.hasCachedFile = true;
            this.tab.setVisibility(View.INVISIBLE);
            return;
        }
        // The loading view with its spinning icon is added only once per tab
        PicViewPictureTab tab = this.tab;
        if (tab.loadingView == null) {
            tab.loadingView = new PicViewLoading(tab.getContext(), tab.uiObserver);
            tab.addView(tab.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PicViewLoading loadingView = tab.loadingView;
            if (loadingView.loadingAnimation == null) {
                // A pivot of 0.5 relative to itself spins the icon around its center: one turn per
                // 700 ms, repeated without end, at constant speed.
                loadingView.loadingAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                loadingView.loadingAnimation.setDuration(700L);
                loadingView.loadingAnimation.setRepeatCount(-1);
                loadingView.loadingAnimation.setInterpolator(new LinearInterpolator());
                loadingView.loadingImage.setVisibility(View.VISIBLE);
                loadingView.loadingImage.startAnimation(loadingView.loadingAnimation);
            }
            tab.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason failReason) {
        // A stale or already-filled tab is left alone; network-denied failures get
        // showNoImageTip(false), all others true.
        if (this.tab.getTabIndex() == this.tabIndex && !hasLoadedImage()) {
            this.tab.setVisibility(View.VISIBLE);
            this.tab.hideLoadingView();
            if (failReason.getType() == FailReason.FailType.NETWORK_DENIED) {
                this.tab.showNoImageTip(false);
            } else {
                this.tab.showNoImageTip(true);
            }
        }
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (this.tab.getTabIndex() != this.tabIndex || hasLoadedImage()) {
            // Unused bitmaps are recycled, yet the tab is still made visible, since the cached
            // path may have hidden it.
            if (bitmap != null) {
                bitmap.recycle();
            }
            this.tab.setVisibility(View.VISIBLE);
            return;
        }
        if (this.hasCachedFile) {
            this.tab.setVisibility(View.VISIBLE);
        } else {
            this.tab.hideLoadingView();
        }
        this.tab.showImage(new PicViewImageItem(bitmap, url));
        // Only position 0 fades in, from 0.1 to full alpha over 200 ms.
        if (this.tabIndex == 0) {
            Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(200);
            this.tab.setAnimation(alphaAnimation);
        }
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
    }

    private boolean hasLoadedImage() {
        // Any drawable already in the image view counts as loaded.
        return this.tab.imageView.getDrawable() != null;
    }
}
