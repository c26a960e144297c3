/*
 * Runs a small state machine for one image url, from INIT to LOADING to SUCCESS or ERROR, and
 * reports each step through Callback with the bitmap held at that moment. load starts a fetch
 * through InfoFlowImageLoader with this object as the listener. The loader's answers are checked
 * against the current url, so a late answer for an old url changes nothing. setSize must come
 * before load, because the size is read only when the request is built.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;

/**
 * Holds the url, the wanted size and the load state of one net bitmap, and fetches it through
 * InfoFlowImageLoader. A result for a url that was replaced meanwhile is dropped.
 */
public final class NetBitmapProxy implements InfoFlowImageLoader.InfoFlowImageListener {

    public enum State {
        INIT, LOADING, SUCCESS, ERROR
    }

    public interface Callback {
        void onStateChanged(NetBitmapProxy proxy, State state, Bitmap bitmap);
    }

    private final Callback callback;
    private String url;
    private int width;
    private int height;
    private State state = State.INIT;
    private Bitmap bitmap;

    public NetBitmapProxy(Callback callback) {
        this.callback = callback;
    }

    public final State getState() {
        return this.state;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Starts loading url unless it is the one already loaded or loading; an empty url resets the
     * proxy to INIT.
     */
    public final void load(String url, int loadType) {
        if (TextUtils.isEmpty(url)) {
            reset();
            return;
        }
        // Example: calling load(a) twice while it loads sends one request. After ERROR or INIT,
        // the same url is fetched again.
        if (url.equals(this.url) && (this.state == State.SUCCESS || this.state == State.LOADING)) {
            return;
        }
        this.url = url;
        // The bitmap is cleared before the LOADING notice, so the callback never sees the old
        // image paired with the new state.
        this.bitmap = null;
        changeState(State.LOADING);
        // A size of zero or less becomes 0 in the ImageSize.
        ImageSize size = new ImageSize(this.width > 0 ? this.width : 0, this.height > 0 ? this.height : 0);
        InfoFlowImageLoader.getInstance().loadImage(url, size, InfoFlowImageLoader.displayOptions, this, loadType);
    }

    public final void reset() {
        this.url = null;
        this.bitmap = null;
        changeState(State.INIT);
    }

    /**
     * The state is set before the callback runs, so a callback that calls getState sees the new
     * value.
     */
    private void changeState(State newState) {
        this.state = newState;
        if (this.callback != null) {
            this.callback.onStateChanged(this, newState, this.bitmap);
        }
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (url == null || !url.equals(this.url)) {
            return;
        }
        // A missing or recycled bitmap counts as a failure.
        if (bitmap == null || bitmap.isRecycled()) {
            changeState(State.ERROR);
            return;
        }
        this.bitmap = bitmap;
        changeState(State.SUCCESS);
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason reason) {
        if (url != null && url.equals(this.url)) {
            changeState(State.ERROR);
        }
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
        if (url != null && url.equals(this.url) && this.state == State.LOADING) {
            // Clearing url makes getUrl return null. A cancel in any state other than LOADING is
            // ignored.
            this.url = null;
            changeState(State.INIT);
        }
    }
}
