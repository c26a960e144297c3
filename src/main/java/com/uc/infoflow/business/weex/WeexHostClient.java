/*
 * Page-level host hooks for Weex. They answer setting queries for theme and network, toggle swipe
 * gestures on the hosting window, and forward stat calls to one StatCollector. FPS sampling is
 * driven directly through FpsMonitor's fields: statFPSBegin starts a frame counter and a delayed
 * frame task, and statFPSEnd stops both and stores the averaged UI and JS frame rates. Exceptions
 * are reported as stat events, and a VideoClient is created on first request.
 */
package com.uc.infoflow.business.weex;

import android.text.TextUtils;
import android.view.View;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.business.weex.stat.FpsMonitor;
import com.uc.infoflow.business.weex.stat.FrameCounter;
import com.uc.infoflow.business.weex.stat.StatCollector;
import com.uc.infoflow.business.weex.stat.WeexStatReporter;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.weex.WeexPage;
import com.uc.weex.WeexPageClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WeexHostClient extends WeexPageClient {
    private VideoClient videoClient;
    /**
     * Every stat call on this client goes to this one collector, so the stats from one page client
     * share its state; handleException also reads its owner and delegate.
     */
    private StatCollector statCollector = new StatCollector();
    private FpsMonitor fpsMonitor;

    public WeexHostClient() {
        // Built with this client in the constructor body, after the field initialisers have
        // already created statCollector.
        this.fpsMonitor = new FpsMonitor(this);
    }

    @Override
    public String getUcParams() {
        return UcParamUtil.getUCParameterForJSON("frdnpfvecpntgibiniprdswi", "http://www.host.example").toString();
    }

    @Override
    public int getIntSetting(int what) {
        // Setting 3 returns the current theme type; any other id returns 0.
        int result = 0;
        if (what == 3) {
            result = ThemeManager.getInstance().theme.themeType;
        }
        return result;
    }

    @Override
    public String getStringSetting(int what) {
        // Setting 3 returns the theme type as JSON, for example {"themeType":1}. Setting 5 returns
        // the cached access point name, and any other id returns the empty string.
        String result = "";
        if (what == 3) {
            JSONObject themeJsObj = new JSONObject();
            try {
                themeJsObj.put("themeType", ThemeManager.getInstance().theme.themeType);
            } catch (JSONException e) {
                // A JSON failure is reported silently, and the object is still serialised
                // afterwards.
                ExceptionHandler.processSilentException(e);
            }
            result = themeJsObj.toString();
        } else if (what == 5) {
            result = NetworkUtil.getAccessPointNameFromCache();
        }
        return result;
    }

    @Override
    public void setHostEnableSwipeGesture(WeexPage page, boolean enable) {
        View windowView = page.getWindow();
        // Only windows that are AbstractWindow instances can toggle swipe; for any other view the
        // call has no effect.
        if (windowView instanceof AbstractWindow) {
            AbstractWindow abstractWindow = (AbstractWindow) windowView;
            abstractWindow.setEnableSwipeGesture(enable);
        }
    }

    @Override
    public void setAppName(String appName) {
        statCollector.setAppName(appName);
    }

    @Override
    public void statCounter(String name) {
        statCollector.statCounter(name);
    }

    @Override
    public void statDuration(String name, long duration) {
        statCollector.statDuration(name, duration);
    }

    @Override
    public void statDurationBegin(String name) {
        statCollector.statDurationBegin(name);
    }

    @Override
    public long statDurationEnd(String name) {
        return statCollector.statDurationEnd(name);
    }

    @Override
    public void statFPSBegin(String name) {
        FpsMonitor monitor = this.fpsMonitor;
        // A begin while sampling is already running is ignored, so the first page name and its
        // counts stay in place until statFPSEnd.
        if (!monitor.running) {
            monitor.pageName = name;
            // The counter is reset and un-cancelled before its frame callback is posted, so it
            // starts from zero for this page.
            monitor.frameCounter.reset();
            FrameCounter frameCounter = monitor.frameCounter;
            frameCounter.cancelled = false;
            frameCounter.frameScheduler.postFrameCallback(frameCounter);
            FpsMonitor.FpsFrameTask frameTask = monitor.frameTask;
            frameTask.cancelled = false;
            // The frame task first runs 50 ms later on the monitor's handler; running is set only
            // after both loops are started.
            monitor.mHandler.postDelayed(frameTask, 50L);
            monitor.running = true;
        }
    }

    @Override
    public void statFPSEnd(String name) {
        FpsMonitor monitor = this.fpsMonitor;
        // Both loops are flagged as cancelled rather than removed, and clearing running lets a new
        // begin start.
        monitor.frameCounter.cancelled = true;
        monitor.frameTask.cancelled = true;
        monitor.running = false;
        // With no frames counted nothing is stored, which also keeps the division below from
        // dividing by zero.
        if (monitor.frameCount != 0) {
            // The averages are integer divisions: for example, a uiFrameSum of 575 over a
            // frameCount of 10 gives 57. The sums and the count are reset before anything is
            // stored.
            int uiAverageFps = monitor.uiFrameSum / monitor.frameCount;
            int jsAverageFps = monitor.jsFrameSum / monitor.frameCount;
            monitor.uiFrameSum = 0;
            monitor.jsFrameSum = 0;
            monitor.frameCount = 0;
            String uiFpsKey = "fps_ui_".concat(String.valueOf(name));
            String jsFpsKey = "fps_js_".concat(String.valueOf(name));
            // Results are stored as fps_ui_<name> and fps_js_<name> only when the name matches the
            // one given to statFPSBegin. With a different name the averages are dropped, since the
            // sums were already cleared.
            if (monitor.collector != null && monitor.pageName != null) {
                if (monitor.pageName.equals(name)) {
                    monitor.collector.statDuration(uiFpsKey, (long) uiAverageFps);
                    monitor.collector.statDuration(jsFpsKey, (long) jsAverageFps);
                }
            }
        }
    }

    @Override
    public void statCommon(String name) {
        statCollector.statCommon(name);
    }

    @Override
    public void statReset() {
        statCollector.statReset();
    }

    @Override
    public void handleException(String string1, String string2, String string3, Map map) {
        // The report is sent whether or not a map is given. param stays null without a map;
        // otherwise it copies five bundle fields under new keys.
        HashMap param = null;
        if (map != null) {
            param = new HashMap();
            param.put("app_id", map.get("appName"));
            param.put("version", map.get("jsBundleVersion"));
            param.put("starkVersion", map.get("starkVersion"));
            param.put("createTime", map.get("jsBundleCreateTime"));
            param.put("digest", map.get("jsBundleDigest"));
        }
        WeexStatReporter.getInstance();
        WeexStatReporter.reportCustomEvent(false, "stark", "biz", "c_app_e", param);
        if (!TextUtils.isEmpty(string2)) {
            if (!TextUtils.isEmpty(string3)) {
                // Forwarded only when both the second and third strings are non-empty, and the
                // delegate receives the collector's owner before the call.
                statCollector.delegate.owner = statCollector.owner;
                statCollector.delegate.handleException(string1, string2, string3, map);
            }
        }
    }

    @Override
    public VideoClient getVideoClient() {
        // Created lazily and kept, so each host client hands out the same WeexVideoClient.
        if (this.videoClient == null) {
            this.videoClient = new WeexVideoClient();
        }
        return this.videoClient;
    }
}
