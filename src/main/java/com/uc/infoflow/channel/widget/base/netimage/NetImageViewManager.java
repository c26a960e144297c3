/*
 * Links one ImageView to a NetBitmapProxy that it creates and owns. Url and size calls go straight
 * to the proxy, and every state change comes back through onStateChanged to showState, which picks
 * the drawable. onThemeChange replays the current state with the new placeholders but marks it
 * unchanged, so observers hear only real state changes. Subclasses hook in through
 * onDrawableShown, which runs after each drawable is set.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a NetBitmapProxy's bitmap in an ImageView, and the theme's placeholder for the other
 * states.
 */
public class NetImageViewManager implements INetImageViewManager, NetBitmapProxy.Callback {
    public ImageView imageView;
    final NetBitmapProxy bitmapProxy;
    /**
     * All placeholders start null, so until onThemeChange runs, every state without an image
     * leaves the view empty.
     */
    INetImageViewManager.ThemeConfig themeConfig = new INetImageViewManager.ThemeConfig();
    INetImageObserver observer;

    public NetImageViewManager(ImageView imageView) {
        this.imageView = imageView;
        this.bitmapProxy = new NetBitmapProxy(this);
    }

    @Override
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void setImageUrl(String url) {
        setImageUrl(url, 1);
    }

    @Override
    public void setImageUrl(String url, int loadType) {
        this.bitmapProxy.load(url, loadType);
    }

    @Override
    public String getImageUrl() {
        return this.bitmapProxy.getUrl();
    }

    @Override
    public void setBitmapSize(int width, int height) {
        this.bitmapProxy.setSize(width, height);
    }

    @Override
    public void onThemeChange(INetImageViewManager.ThemeConfig config) {
        // A null config keeps the old placeholders but still redraws.
        if (config != null) {
            this.themeConfig = config;
        }
        showState(this.bitmapProxy.getState(), this.bitmapProxy.getBitmap(), false);
    }

    public void setObserver(INetImageObserver observer) {
        this.observer = observer;
    }

    /**
     * Drops the shown bitmap; the next setImageUrl loads it again.
     */
    public void releaseBitmapRef() {
        this.bitmapProxy.reset();
    }

    @Override
    public void onStateChanged(NetBitmapProxy proxy, NetBitmapProxy.State state, Bitmap bitmap) {
        showState(state, bitmap, true);
    }

    void showState(NetBitmapProxy.State state, Bitmap bitmap, boolean changed) {
        // Without a view nothing happens, and the observer is not told either.
        if (this.imageView == null) {
            return;
        }
        Drawable drawable;
        // The case numbers come from StateSwitchMap, indexed by the state's ordinal. Case 3 wraps
        // the bitmap in a new BitmapDrawable, or uses errorDrawable when there is no bitmap.
        switch (StateSwitchMap.$SwitchMap$com$uc$infoflow$channel$widget$base$netimage$NetBitmapProxy$State[state.ordinal()]) {
            case 2:
                drawable = this.themeConfig.errorDrawable;
                break;
            case 3:
                drawable = bitmap != null ? new BitmapDrawable(this.imageView.getResources(), bitmap) : this.themeConfig.errorDrawable;
                break;
            case 4:
                drawable = this.themeConfig.loadingDrawable;
                break;
            default:
                drawable = this.themeConfig.defaultDrawable;
                break;
        }
        boolean loaded = state == NetBitmapProxy.State.SUCCESS && bitmap != null;
        // A redraw that is not a state change stops here when the view already shows this exact
        // bitmap. The view then keeps its drawable and onDrawableShown does not run.
        if (loaded && !changed && this.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) this.imageView.getDrawable()).getBitmap() == bitmap) {
            return;
        }
        this.imageView.setImageDrawable(drawable);
        onDrawableShown(drawable, loaded, changed);
    }

    /**
     * Called after each drawable is set; loaded tells a net image from a placeholder.
     */
    protected void onDrawableShown(Drawable drawable, boolean loaded, boolean changed) {
        // Theme replays never reach the observer, and a placeholder is reported as null.
        if (changed && this.observer != null) {
            this.observer.onDrawableChange(loaded ? drawable : null);
        }
    }
}
