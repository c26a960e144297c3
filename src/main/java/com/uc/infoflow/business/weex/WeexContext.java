/*
 * Prepares one Weex page: the constructor picks a shared WeexApp for the business type, builds a
 * PageConfig with window size and a nested "uc" options map, and resolves the script location.
 * setUrl then re-resolves that location and merges any stark_app_params query values into
 * uc.params, which addParams can extend, and createPage loads the page from that location. The
 * inner bridge answers two JS APIs in place and forwards others through callbackHolder, keeping
 * their callbacks under a numeric id until destroy clears them. Back exit, exceptions, URL opens
 * and scrolls are relayed to actionObserver when one is set.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.business.weex.stat.CommonStatData;
import com.uc.infoflow.business.weex.stat.WeexStatReporter;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.Callback;
import com.uc.weex.PageConfig;
import com.uc.weex.WeexApp;
import com.uc.weex.WeexManager;
import com.uc.weex.WeexPage;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeexContext {

    /**
     * Every bridge relay checks this for null, so leaving it unset just drops those events.
     */
    public IActionObserver actionObserver;
    int bizType;
    public WeexCallbackRegistry callbackHolder;
    private WeexJsBridge jsBridge;

    private Context mContext;
    private String mUrl;
    private String pageName;
    WeexApp app;
    /**
     * Slot 0 is the location createPage loads; refreshJsPathDigest keeps this array non-null after
     * construction.
     */
    private String[] jsPathDigest;
    PageConfig pageConfig;

    WeexContext(Context context, String contentId, int type, byte b) {
        this(context, contentId, type);
    }

    private WeexContext(Context context, String contentId, int type) {
        WeexApp weexApp = null;
        WeexAppCache weexAppCache = WeexAppCache.getInstance();
        String appId = WeexAppDef.getAppIdByType(type);
        // The first context for an app id creates and caches the WeexApp; later contexts with that
        // id get the same instance.
        if (weexAppCache.appCache.get(appId) != null) {
           weexApp = (WeexApp) weexAppCache.appCache.get(appId);
        } else {
            weexApp = WeexManager.getInstance().createApp();
            weexAppCache.appCache.put(appId, weexApp);
        }
        this.app = weexApp;

        this.jsBridge = new WeexJsBridge();
        this.mContext = context;
        this.bizType = type;
        this.callbackHolder = new WeexCallbackRegistry(this.bizType);
        this.pageName = contentId;
        PageConfig pageConfig = new PageConfig();
        pageConfig.pageName = this.pageName;
        pageConfig.client = this.jsBridge;
        // Sizes here are window pixels; outside full screen the status bar is taken off, e.g. a
        // 1920 px window with a 72 px bar gives 1848.
        pageConfig.width = HardwareUtil.windowWidth;
        pageConfig.height = HardwareUtil.windowHeight;
        if (!SystemUtil.isFullScreen()) {
            pageConfig.height -= SystemUtil.getStatusBarHeight(this.mContext);
        }
        // Built while mUrl is still null, so uc.params starts as null until setUrl or addParams
        // replaces it.
        pageConfig.options = buildPageOptions();
        this.pageConfig = pageConfig;
        // No URL is set yet, so if the manager has no digest, slot 0 stays null here.
        refreshJsPathDigest();
    }

    /**
     * When the manager has no digest for the page, only this call gives slot 0 a location. Stark
     * params are merged into uc.params: e.g. a first call with ?stark_app_params=a:1 replaces the
     * null params with {a=1}, and a later call with a:2;b:3 overwrites a and adds b. Nothing
     * changes when options lack the uc map.
     */
    public final void setUrl(String url) {
        this.mUrl = url;
        refreshJsPathDigest();

        HashMap starkParams = getStarkAppParams();
        if (!(starkParams == null || this.pageConfig.options == null || this.pageConfig.options.get("uc") == null)) {
            HashMap ucOptions = (HashMap) this.pageConfig.options.get("uc");
            Object ucParams = ucOptions.get("params");
            HashMap newParams;
            if (ucParams instanceof HashMap) {
               ((HashMap) ucParams).putAll(starkParams);
                return;
            }
            // A params value that is not a HashMap, such as the initial null, is dropped for a
            // fresh map holding the parsed entries.
            ucOptions.remove("params");
            newParams = new HashMap();
            newParams.putAll(starkParams);
            ucOptions.put("params", newParams);

        }

    }

    /**
     * uc is put only at the end, so any exception while gathering values returns an empty map, and
     * setUrl and addParams then do nothing.
     */
    private Map buildPageOptions() {
        HashMap<String, Object> options = new HashMap();
        try {
            Map ucOptions = new HashMap();
            ucOptions.put("theme", this.jsBridge.getStringSetting(3));
            ucOptions.put("ucParams", this.jsBridge.getUcParams());
            String currentNetworkTypeName = NetworkUtil.getCurrentNetworkTypeName();
            String network = "NONE";
            // NONE when no type name is known or no connection is up, the upper-cased type name
            // when ConnectivityManager accepts the type, otherwise UNKNOWN.
            if (!(currentNetworkTypeName == null || !NetworkUtil.isNetworkConnected())) {
                network = ConnectivityManager.isNetworkTypeValid(NetworkUtil.getCurrentNetworkType()) ? currentNetworkTypeName.toUpperCase() : "UNKNOWN";
            }
            ucOptions.put("network", network);
            // 1 when the screen is taller than wide, else 0.
            ucOptions.put("screen", Integer.valueOf((HardwareUtil.screenHeight > HardwareUtil.screenWidth) ? 1 : 0));
            Map env = new HashMap();
            env.put("pixelRatio", Float.valueOf(HardwareUtil.density));
            // Sizes in env are converted to dp, unlike the pixel sizes in PageConfig.
            env.put("windowWidth", Integer.valueOf(ResTools.pxToDpI(HardwareUtil.windowWidth)));
            env.put("windowHeight", Integer.valueOf(ResTools.pxToDpI(HardwareUtil.screenHeight - SystemUtil.getStatusBarHeight(this.mContext))));
            // Given in dip, and 0 in full-screen mode.
            env.put("statusBarHeight", Float.valueOf(!SystemUtil.isFullScreen() ? Utilities.convertPixelsToDip(this.mContext, SystemUtil.getStatusBarHeight(this.mContext)) : 0.0f));
            ucOptions.put("env", env);
            ucOptions.put("__DEV__", Boolean.valueOf(false));
            ucOptions.put("sno", EncryptHelper.encodeText("sampleapp"));
            // Null at construction time, since mUrl is not yet set.
            ucOptions.put("params", getStarkAppParams());
            options.put("uc", ucOptions);
        } catch (Exception e) {
        }
        return options;
    }

    /**
     * Same merge as in setUrl: entries are added to or overwrite uc.params, or become a new params
     * map when the current value is not a HashMap; a null argument or missing uc map is ignored.
     */
    public final void addParams(HashMap hashMap) {
        if (!(hashMap == null || this.pageConfig.options == null || this.pageConfig.options.get("uc") == null)) {
            HashMap ucOptions = (HashMap) this.pageConfig.options.get("uc");
            Object ucParams = ucOptions.get("params");
            if (ucParams instanceof HashMap) {
                ((HashMap) ucParams).putAll(hashMap);
            } else {
                ucOptions.remove("params");
                HashMap newParams = new HashMap();
                newParams.putAll(hashMap);
                ucOptions.put("params", newParams);
            }
        }
    }

    /**
     * Returns null for an empty or malformed URL or escape, or when no query pair is named
     * stark_app_params. Only the first matching pair is used.
     */
    private HashMap getStarkAppParams() {
        HashMap hashMap = null;
        if (!StringUtils.isEmpty(this.mUrl)) {
            try {
                String query = new URL(this.mUrl).getQuery();
                // The substring test is only a quick filter; the real match is on the decoded key
                // of each &-separated pair.
                if (!StringUtils.isEmpty(query) && query.indexOf("stark_app_params") >= 0) {
                    for (String pair : query.split("&")) {
                        int indexOf = pair.indexOf("=");
                        // A pair without = is compared undecoded, and if it matches, its value is
                        // the whole pair, which parses to an empty map. Example:
                        // ?x=1&stark_app_params=a%3A1%3Bb%3A2 decodes to a:1;b:2 and returns {a=1,
                        // b=2}.
                        if ("stark_app_params".equals(indexOf > 0 ? URLDecoder.decode(pair.substring(0, indexOf), "UTF-8") : pair)) {
                            return parseParamString(URLDecoder.decode(pair.substring(indexOf + 1), "UTF-8"));
                        }
                    }
                }
            } catch (MalformedURLException e) {
            } catch (UnsupportedEncodingException e2) {
            } catch (IllegalArgumentException e3) {
            }
        }
        return hashMap;
    }

    /**
     * Splits on semicolons and keeps each entry whose key and value are both non-empty, cutting at
     * the first colon and URL-decoding the value again. Empty input gives null, input with no
     * valid entry an empty map. Example: a:1;:x;b: gives {a=1}. A value sent as %253B reaches here
     * as %3B and ends as a semicolon, so double encoding lets values hold separators.
     */
    private static HashMap parseParamString(String paramString) {
        HashMap hashMap = null;
        if (!StringUtils.isEmpty(paramString)) {
            String[] entries = TextUtils.split(paramString, ";");
            hashMap = new HashMap();
            try {
                int length = entries.length;
                int i = 0;
                while (i < length) {
                    String entry = entries[i];
                    int indexOf = entry.indexOf(":");
                    if (indexOf > 0 && entry.length() > indexOf + 1) {
                        // A repeated key keeps its last value.
                        hashMap.put(entry.substring(0, indexOf), URLDecoder.decode(entry.substring(indexOf + 1), "UTF-8"));
                    }
                    i++;
                }
            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.processSilentException(e);
            } catch (IllegalArgumentException e) {
                // A malformed escape also keeps the entries parsed before it.
                ExceptionHandler.processSilentException(e);
            }
        }
        return hashMap;
    }

    /**
     * Prefers the digest WeexManager holds for the page name; without one, falls back to a
     * two-slot array whose slot 0 is the URL, or null when no URL is set, so createPage can then
     * pass a null location.
     */
    private void refreshJsPathDigest() {
        this.jsPathDigest = WeexManager.getInstance().getAppJsPathDigest(this.pageName, false);
        if (this.jsPathDigest == null) {
            this.jsPathDigest = new String[2];
            if (!TextUtils.isEmpty(this.mUrl)) {
                this.jsPathDigest[0] = this.mUrl;
            }
        }
    }

    /**
     * Uses this context's shared app and the current PageConfig, so changes from setUrl and
     * addParams are in that config only if made before this call.
     */
    public final WeexPage createPage(ValueCallback valueCallback) {
        if (this.jsPathDigest == null) {
            return null;
        }
        return this.app.createPageByUrl(this.mContext, this.jsPathDigest[0], valueCallback, this.pageConfig);
    }

    /**
     * Removes every stored forwarded callback; callbackCount is not reset, so later ids do not
     * repeat earlier ones.
     */
    final void destroy() {
        if (this.callbackHolder != null) {
            this.callbackHolder.failureCallbacks.clear();
            this.callbackHolder.successCallbacks.clear();
        }
    }

    /**
     * Host-side listener for the page events the bridge relays.
     */
    public interface IActionObserver {
        void handleException(String str, String str2, String str3, Map map);

        void onBackExit(WeexPage weexPage);

        void onScrolled(View view, int dx, int dy);

        void openURL(String url);
    }

    private final class WeexJsBridge extends WeexHostClient {
        public WeexJsBridge() {
        }

        @Override
        public final void onJsApiInvoke(String apiName, String jsonParams, Callback failureCallback, Callback successCallback) {
            String result = null;
            WeexCallbackRegistry weexCallbackRegistry = WeexContext.this.callbackHolder;
            boolean isHandler;
            if ("biz.encryptOrDecrypt".equals(apiName)) {
                try {
                    JSONObject request = new JSONObject(jsonParams);
                    EncryptMethod encryptMethod = EncryptMethod.M9;
                    // An enc of 1 picks SECURE_AES128, any other value M9.
                    if (request.optInt("enc") == 1) {
                        encryptMethod = EncryptMethod.SECURE_AES128;
                    }
                    JSONObject dataObject = request.optJSONObject("data");
                    // A non-empty data object is transformed as a whole; otherwise data is read as
                    // a string, type 1 encrypts it and any other type decrypts. Example:
                    // {"type":1,"enc":1,"data":"abc"} encrypts abc with SECURE_AES128.
                    if (dataObject == null || dataObject.length() <= 0) {
                        String data = request.optString("data");
                        if (request.optInt("type") == 1) {
                            result = EncryptHelper.encrypt(data, encryptMethod);
                        } else {
                            result = WeexCallbackRegistry.decryptValue(data, encryptMethod);
                        }
                    } else {
                        result = WeexCallbackRegistry.transformParams(request, encryptMethod, dataObject);
                    }
                    if (successCallback != null) {
                        successCallback.invoke(result);
                    }
                } catch (JSONException e) {
                    // Invalid JSON sends the parser message to failureCallback; the API still
                    // counts as handled and is not forwarded.
                    ExceptionHandler.processSilentException(e);
                    if (failureCallback != null) {
                        failureCallback.invoke(e.getMessage());
                    }
                }
                isHandler = true;
            } else if (!"biz.commonStat".equals(apiName)) {
                isHandler = false;
            } else {
                CommonStatData statData = new CommonStatData(jsonParams);
                WeexStatReporter.getInstance();
                boolean committed = WeexStatReporter.commitStat(statData.eventAction, statData.category, statData.eventLabel, statData.eventValue, statData.extraParams);
                // ok goes out only when the stat was committed and a success callback exists;
                // otherwise failureCallback, if present, gets fail, including for a committed stat
                // with no success callback.
                if (successCallback != null && committed) {
                    successCallback.invoke("ok");
                } else if (failureCallback != null) {
                    failureCallback.invoke("fail");
                }
                isHandler = true;
            }


            // APIs not handled here are forwarded, keyed by a new callback id
            if (!isHandler) {
                // The counter is raised first, so the first forwarded call gets id 1; both
                // callbacks are stored under that id before invoke passes it on with fixed
                // arguments, the registry's windowId and a fixed URL.
                weexCallbackRegistry.callbackCount++;
                String callbackId = String.valueOf(weexCallbackRegistry.callbackCount);
                weexCallbackRegistry.failureCallbacks.put(callbackId, failureCallback);
                weexCallbackRegistry.successCallbacks.put(callbackId, successCallback);
                weexCallbackRegistry.invoke(apiName, jsonParams, String.valueOf(weexCallbackRegistry.callbackCount), "2", weexCallbackRegistry.windowId, "http://app.example");
            }
        }


        @Override
        public final void onBackExit(WeexPage weexPage) {
            // Stored callbacks are cleared before the observer hears of the exit.
            WeexContext.this.destroy();
            if (WeexContext.this.actionObserver != null) {
                WeexContext.this.actionObserver.onBackExit(weexPage);
            }
        }

        @Override
        public final void handleException(String i, String str, String key, Map map) {
            // The base handling runs before the observer is told.
            super.handleException(i, str, key, map);
            if (WeexContext.this.actionObserver != null) {
                WeexContext.this.actionObserver.handleException(i, str, key, map);
            }
        }

        @Override
        public final void openURL(String url) {
            if (WeexContext.this.actionObserver != null) {
                WeexContext.this.actionObserver.openURL(url);
            }
        }

        @Override
        public final void onScrolled(View view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            if (WeexContext.this.actionObserver != null) {
                WeexContext.this.actionObserver.onScrolled(view, dx, dy);
            }
        }
    }
}
