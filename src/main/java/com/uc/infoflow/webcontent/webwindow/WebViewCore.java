/*
 * Web view that reports to its UI observer: before every draw it sends its height as action 242,
 * and after every scroll it sends the new vertical offset as action 265. The observer is set from
 * outside through the package-private field and may be null, in which case nothing is sent.
 * destroy clears mIsAlive before releasing the view.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.webview.export.WebView;

public final class WebViewCore extends WebView {
    public boolean mIsAlive = true;
    public boolean mIsLoaded = false;
    IUiObserver mUiObserver;

    public WebViewCore(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.mUiObserver != null) {
            // Params come from a pool and are recycled as soon as handleAction returns, so an
            // observer must copy what it needs rather than keep them.
            Params content = Params.obtain();
            content.put(ParamKeys.VIEW_HEIGHT, getHeight());
            this.mUiObserver.handleAction(242, content, null);
            content.recycle();
        }
        super.onDraw(canvas);
    }

    @Override
    public final void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public final void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.coreOnScrollChanged(l, t, oldl, oldt);
        if (this.mUiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.SCROLL_Y, t);
            this.mUiObserver.handleAction(265, params, null);
            params.recycle();
        }
    }

    @Override
    public final void destroy() {
        this.mIsAlive = false;
        super.destroy();
    }
}
