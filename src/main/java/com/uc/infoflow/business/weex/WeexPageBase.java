/*
 * Base for a weex page embedded in a given FrameLayout. The constructor alone builds the page. It
 * creates the WeexContext through WeexNotifier under the app key and that key's app type, adds the
 * native params, sets the url, and then creates the page with this object as its value callback.
 * The params and url are placed on the context before createPage is called.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.util.base.string.StringUtils;
import com.uc.weex.WeexPage;

import java.util.HashMap;

/**
 * A weex page shown inside a view of another window (a feed tab) rather than in a window of its
 * own. It makes the page's context under the app key, hands it the native params and the url
 * (the bundle url when no url is given) and creates the page; the rendered view arrives in
 * onReceiveValue, where the subclass puts it into its root view. Subclasses set themselves as the
 * context's action observer.
 */
public abstract class WeexPageBase implements ValueCallback, WeexContext.IActionObserver {
    protected final Context mContext;
    protected final FrameLayout rootView;
    public WeexContext weexContext;
    public WeexPage pageInstance;

    protected WeexPageBase(Context context, FrameLayout rootView, String appKey, String bundleUrl, String url, HashMap nativeParams) {
        this.mContext = context;
        this.rootView = rootView;
        this.weexContext = WeexNotifier.getInstance().createContext(context, appKey, WeexAppDef.getAppType(appKey));
        // Null params are skipped rather than passed to addParams.
        if (nativeParams != null) {
            this.weexContext.addParams(nativeParams);
        }
        // A null or empty url falls back to the bundle url.
        this.weexContext.setUrl(StringUtils.isNotEmpty(url) ? url : bundleUrl);
        this.pageInstance = this.weexContext.createPage(this);
    }
}
