/*
 * A Weex page for the main feed bundle that puts its rendered content into a given root frame and
 * sends link opens through the app's message sender. The constructor gives the base class the
 * first key and bundle URL of the MAINFEED definition, then registers this page as the Weex
 * context's action observer. When the rendered view arrives in onReceiveValue, it fills the root
 * frame, and that frame becomes the page instance's window. The scroll, exception and back-exit
 * callbacks do nothing.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.infoflow.business.weex.WeexPageBase;
import com.uc.infoflow.business.weex.WeexAppDef;
import com.uc.infoflow.business.weex.WeexContext;
import com.uc.weex.WeexPage;

import java.util.HashMap;
import java.util.Map;

public final class WeexFeedPage extends WeexPageBase implements WeexContext.IActionObserver {
    private FrameLayout mRootView;

    @Override
    public final void openURL(String url) {
        // Null or empty URLs are ignored. Any other URL is sent as MSG_OPEN_URL with openFrom 90.
        if (!TextUtils.isEmpty(url)) {
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.url = url;
            urlRequest.openFrom = 90;
            int i = MsgIds.MSG_OPEN_URL;
            MessageSender.getInstance().sendMessage(i, 0, 0, urlRequest);
        }
    }

    @Override
    public final void onScrolled(View view, int dx, int dy) {
    }

    @Override
    public final void onReceiveValue(Object newView) {
        // The value is cast to View without a check, so any other type throws ClassCastException.
        View view = (View) newView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mRootView.addView(view, layoutParams);
        // The window is set only after the view has been added, so it already holds the rendered
        // content.
        pageInstance.setWindow(this.mRootView);
    }

    @Override
    public final void handleException(String jsBundleUrl, String extra, String msg, Map renderParams) {
    }

    @Override
    public final void onBackExit(WeexPage page) {
    }

    public WeexFeedPage(Context context,FrameLayout rootView, String url, HashMap nativeParams) {
        super(context, rootView, WeexAppDef.WeexApp.MAINFEED.keys[0], WeexAppDef.WeexApp.MAINFEED.bundleUrls[0], url, nativeParams);
        this.mRootView = rootView;
        // Set after the base constructor, so actions arriving from then on reach this page.
        weexContext.actionObserver = this;
    }
}
