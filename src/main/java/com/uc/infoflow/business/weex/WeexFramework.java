/*
 * Sets up the Weex runtime once per process and supplies the host hooks the runtime calls back
 * into. getInstance lazily builds the singleton. Its constructor fills an InitConfig with the
 * image loader, JS framework path, native library paths, V8 flags, statistics and client, then
 * calls WeexManager.init with a WeexInitCallback that receives the outcome. WeexClientImpl answers
 * the runtime's requests for drawables, styles, toasts and GIF playback, and its nested listener
 * reports bundle download start, errors and completion as stat events.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.Utilities;
import com.uc.business.us.UsFileStore;
import com.uc.framework.aerie.ModuleManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.imagecodec.export.ImageDrawable;
import com.uc.infoflow.R;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.weex.stat.StatCollector;
import com.uc.infoflow.business.weex.stat.WeexStatReporter;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.InitConfig;
import com.uc.weex.WeexClient;
import com.uc.weex.WeexManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeexFramework {
    private static WeexFramework instance;
    /**
     * Static and volatile, so the init block in the constructor runs at most once per process,
     * whatever the number of WeexFramework instances.
     */
    private static volatile boolean initialized = false;
    private final class WeexClientImpl extends WeexClient {
        private final class BundleDownloadListenerImpl extends  WeexClient.BundleDownloadListener {
            /**
             * Counts one download start per call, keyed by the bundle's appName; a null params map
             * reports nothing.
             */
            @Override
            public final void onStart(Map params) {
                if (params != null) {
                    String appId = (String)params.get("appName");
                    WeexStatReporter.getInstance();
                    WeexStatReporter.reportEvent(appId, "c_down_app_pv");
                }

            }

            @Override
            public final void onError(Map params) {
                if (params != null) {
                    String appId = (String)params.get("appName");
                    String errorCode = (String)params.get("errorCode");
                    // An errorCode of "304" is counted on its own as c_down_app_no_pv and the
                    // method stops there. Any other code goes into a custom event carrying app_id
                    // and code.
                    if (StringUtils.equals("304", errorCode)) {
                        WeexStatReporter.getInstance();
                        WeexStatReporter.reportEvent(appId, "c_down_app_no_pv");
                        return;
                    }

                    HashMap statParams = new HashMap();
                    statParams.put("app_id", appId);
                    statParams.put("code", errorCode);
                    WeexStatReporter.getInstance();
                    WeexStatReporter.reportCustomEvent(false, "stark", "biz", "down_app_err_code", statParams);
                }
            }

            /**
             * Reports a successful download together with the app id and the bundle digest taken
             * from params.
             */
            @Override
            public final void onFinish(Map params) {
                if (params != null) {
                    String appId = (String)params.get("appName");
                    String digest = (String)params.get("digest");
                    Map statParams = new HashMap();
                    statParams.put("app_id", appId);
                    statParams.put("digest", digest);
                    WeexStatReporter.getInstance();
                    WeexStatReporter.reportCustomEvent(false, "stark", "biz", "c_down_app_succ_pv", statParams);
                }
            }

            private BundleDownloadListenerImpl() {
                super();
            }
        }

        private WeexClientImpl() {
        }

        @Override
        public Drawable getDrawable(String name) {
            Drawable drawable = null;
            // Only the name "swipe_indicator", in any letter case, maps to a drawable; every other
            // name returns null. The 720p asset is chosen when the high-quality theme is enabled.
            if ("swipe_indicator".equalsIgnoreCase(name))
            {
                if (Utilities.isHighQualityThemeEnabled())
                {
                    drawable = ThemeManager.getInstance().theme.getDrawable("window_swipe_indicator.720p.svg");
                }
                else
                {
                    drawable = ThemeManager.getInstance().theme.getDrawable("window_swipe_indicator.svg");
                }
            }
            return drawable;
        }

        @Override
        public void drawWallpaper(Canvas canvas, Rect rect, int left, boolean paramBoolean) {

        }

        @Override
        public boolean isACNavigator() {
            return SystemUtil.baL;
        }

        @Override
        public int getStyle(String name) {
            int styleId = 0;
            // Only "WindowAnim_Slide", in any letter case, resolves to a style resource; other
            // names return 0.
            if ("WindowAnim_Slide".equalsIgnoreCase(name))
            {
                styleId = R.style.WindowAnim_Slide;
            }
            return styleId;
        }

        @Override
        public boolean showToast(String message, int isLongDuration) {
            // The int is passed through as the toast's duration argument, and true is returned for
            // every message.
            ToastManager.getInstance().showToast(message, isLongDuration);
            return true;
        }

        @Override
        public void playGif(Drawable backGroudDrawable, boolean play) {
            // Only ImageDrawable instances can be started or stopped; any other drawable is
            // ignored.
            if (backGroudDrawable instanceof ImageDrawable) {
                ImageDrawable drawable = (ImageDrawable)backGroudDrawable;
                if (play) {
                    drawable.start();
                } else {
                    drawable.stop();
                }

            }
        }

        @Override
        public WeexClient.BundleDownloadListener getBundleDownloadListener() {
            // A new listener is created on each call. It holds no state, so the instances are
            // interchangeable.
            return new WeexClientImpl.BundleDownloadListenerImpl();
        }

        @Override
        public void initUsManifest() {
            // Loads the manifest saved under "weex_app_manifest" into WeexManifestManager, and
            // marks the manager as initialised only after the update call returns.
            WeexManifestManager manager = WeexManifestManager.getInstance();
            WeexManifestManager.updateManifest(UsFileStore.readData("weex_app_manifest"), true);
            manager.mInited = true;
        }
    }

    /**
     * Creation is double-checked under the class lock. The first call pays for the full runtime
     * setup done in the constructor.
     */
    public static WeexFramework getInstance() {
        if (instance == null) {
            synchronized (WeexFramework.class) {
                if (instance == null) {
                    instance = new WeexFramework();
                }
            }
        }

        return instance;
    }

    private WeexFramework() {
        long startTime = System.currentTimeMillis();
        // The application context, not an activity, is handed to the image loader and to
        // WeexManager.init.
        Context context = SystemContextHolder.AppContext.getContext();
        if (!initialized) {
            synchronized (WeexFramework.class) {
                if (!initialized) {
                    InitConfig initConfig = new InitConfig();
                    initConfig.imageLoaderAdapter = new WeexImageLoader(context);
                    initConfig.jsFrameworkPath = "assets://main.js";
                    // The framework's own class loader is handed to the default native loader on
                    // SDK 22, and on SDK 23 unless the release string is "N"; every other level
                    // gets null. For example, SDK 23 with release "6.0" uses the loader, while SDK
                    // 24 gets null.
                    if (Build.VERSION.SDK_INT >= 22 && (Build.VERSION.SDK_INT < 23
                            || Build.VERSION.SDK_INT == 23
                            && !"N".equalsIgnoreCase(Build.VERSION.RELEASE))) {
                        initConfig.classLoaderForDefaultSoLoader = this.getClass().getClassLoader();
                    } else {
                        initConfig.classLoaderForDefaultSoLoader = null;
                    }

                    List pathList = new ArrayList();
                    // The native library folder is derived by dropping the last two path segments
                    // of the starkwx module location and appending "lib", so /a/b/c/mod.apk
                    // becomes /a/b/lib. The location needs at least two separators for both
                    // substring cuts. A null or empty location leaves the list empty.
                    String starkWxLocation = ModuleManager.getInstance().getModule("starkwx").getLocation();
                    if (starkWxLocation != null && starkWxLocation.length() > 0) {
                        String temp = starkWxLocation.substring(0, starkWxLocation.lastIndexOf(File.separator));
                        temp = temp.substring(0, temp.lastIndexOf(File.separator));
                        // The separator is added only when it is missing, so a trimmed path that
                        // already ends in one does not get it twice.
                        if (!temp.endsWith(File.separator)) {
                            temp = temp + File.separator;
                        }

                        pathList.add(temp + "lib");
                    }

                    initConfig.extraSoSourcePath = pathList;
                    initConfig.needInitV8 = true;
                    initConfig.ownV8So = true;
                    initConfig.weexStatistics = new StatCollector();
                    initConfig.weexClient = new WeexClientImpl();

                    try {
                        // Stage 1 is reported before init; WeexInitCallback reports stage 2 when
                        // init succeeds.
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportWeexInit(1);
                        WeexManager.getInstance().init(context, initConfig, new WeexInitCallback(this));
                        // Image mode 1 is used only when the stored flag is true and the network
                        // is not Wi-Fi; otherwise mode 2 is used. The current network type name is
                        // passed either way.
                        if (KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false) && !NetworkUtil.isWifiNetwork()) {
                            WeexManager.getInstance().setImageMode(1, NetworkUtil.getCurrentNetworkTypeName());
                        } else {
                            WeexManager.getInstance().setImageMode(2, NetworkUtil.getCurrentNetworkTypeName());
                        }
                    } catch (Throwable t) {
                        ToastManager.getInstance().showToast("Weex 初始化失败", 1);
                    }
                }
            }

            // Set even after a caught failure, so a later construction does not attempt init
            // again.
            initialized = true;
        }

        long endTime = System.currentTimeMillis();
        StringBuilder costLog = new StringBuilder("WeexFramework: WeexFramework init cost time : ");
        costLog.append(endTime - startTime);
        WeexNotifier.getInstance();
    }
}
