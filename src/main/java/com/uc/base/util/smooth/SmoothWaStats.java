/*
 * Sends frame-rate and jank-rate samples as analytics events through WaEntry from a lazily created
 * singleton. Each sample is reported as a range label instead of its raw value, together with
 * device context: brand and model, SDK level, a free-memory ratio bucket and the device level.
 * Both reporting methods act only when SmoothSwitch.isEnableSmoothStats is true and the value is
 * positive. Labels come from getIntervalFromVal with the fixed ascending boundary arrays.
 */
package com.uc.base.util.smooth;

import android.os.Build;

import com.uc.base.system.SystemUtil;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.util.base.device.CpuUtil;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.device.MemoryUtil;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

public class SmoothWaStats {
    private static final String EV_AC_FPS = "fps";
    private static final String EV_CT_JANK_RATE = "jank";
    private static SmoothWaStats sInstance;
    private static String EV_DEVICE = "device";
    private static String EV_ROM_VERSION = "rom";
    private static String EV_FREE_MEM = "freemem";
    private static String EV_SCREEN = "screen";
    private static String EV_CPU_FREQ = "freq";
    private static String EV_MID_PERFORMANCE= "low_per";
    /**
     * Consecutive boundaries form (low, high] buckets, and values above the last boundary fall
     * into an open "(last+)" bucket.
     */
    private final static float[] FPS_INTERVAL = { 0.0f, 15.0f, 30.0f, 40.0f, 50.0f, 60.0f };
    private final static float[] MEM_INTERVAL = {0.0f, 0.1f, 0.2f, 0.4f, 1.0f };
    private final static float[] JANK_INTERVAL = {0.0f, 0.005f, 0.01f, 0.02f};

    private SmoothWaStats() {
    }

    public static SmoothWaStats getInstance() {
        if (sInstance == null) {
            sInstance = new SmoothWaStats();
        }
        return sInstance;
    }

    /**
     * The caller's key names the field that carries the fps bucket. For example, 45 gives
     * "(40.0,50.0]" and 75 gives "(60.0+)". Only this event also adds screen size and maximum CPU
     * frequency.
     */
    public void addFpsStats(String key, int fps) {
        if (SmoothSwitch.isEnableSmoothStats() && fps > 0) {
            WaBodyBuilder waMap = new WaBodyBuilder()
                    .put("ev_ct", "pfmance")
                    .put("ev_ac", EV_AC_FPS)
                    .put(key, getIntervalFromVal(fps, FPS_INTERVAL))
                    .put(EV_DEVICE, Build.BRAND + " " + Build.MODEL)
                    .put(EV_ROM_VERSION, String.valueOf(Build.VERSION.SDK_INT))
                    .put(EV_FREE_MEM, getIntervalFromMem())
                    .put(EV_SCREEN, String.valueOf(HardwareUtil.getDeviceWidth() + "*" + HardwareUtil.getDeviceHeight()))
                    .put(EV_MID_PERFORMANCE, String.valueOf(DeviceLevel.getDeviceLevel()))
                    .put(EV_CPU_FREQ, String.valueOf(CpuUtil.getMaxCpuFrequence()))
                    .build();
            WaEntry.statEvent("app", waMap, new String[0]);
        }
    }

    /**
     * The key is used both as the event action and as the field holding the bucket. For example,
     * 0.015 gives "(0.01,0.02]" and 0.05 gives "(0.02+)".
     */
    public void addJankStats(String key, float jank){
        if (SmoothSwitch.isEnableSmoothStats() && jank > 0f) {
            WaBodyBuilder waMap = new WaBodyBuilder()
                    .put("ev_ct", EV_CT_JANK_RATE)
                    .put("ev_ac", key)
                    .put(key, getIntervalFromVal(jank, JANK_INTERVAL))
                    .put(EV_DEVICE, Build.BRAND + " " + Build.MODEL)
                    .put(EV_ROM_VERSION, String.valueOf(Build.VERSION.SDK_INT))
                    .put(EV_FREE_MEM, getIntervalFromMem())
                    .put(EV_MID_PERFORMANCE, String.valueOf(DeviceLevel.getDeviceLevel()))
                    .build();
            WaEntry.statEvent("app", waMap, new String[0]);
        }
    }

    /**
     * The overflow case is checked first, then the loop finds the first pair with low < val <=
     * high. A value at or below the first boundary matches nothing and yields "". Boundaries print
     * with float formatting, such as "15.0".
     */
    private static String getIntervalFromVal(float val, float[] intervalArr) {
        String result = "";
        if (val > intervalArr[intervalArr.length - 1]) {
            result = "(" + intervalArr[intervalArr.length - 1] + "+)";
        } else {
            for (int i = 0; i < intervalArr.length - 1; i++) {
                if (val > intervalArr[i] && val <= intervalArr[i + 1]) {
                    result = "(" + intervalArr[i] + "," + intervalArr[i + 1] + "]";
                    break;
                }
            }
        }
        return result;
    }

    private static String getIntervalFromMem() {
        long freeMem = SystemUtil.getFreeMemory();
        // Total memory is divided by 1024 before the ratio is taken, and a zero from either source
        // returns "".
        long totalMem = MemoryUtil.getTotalMemory() / 1024;
        if(freeMem == 0 || totalMem == 0) {
            return "";
        }
        String result = "";
        for (int i = 0; i < MEM_INTERVAL.length - 1; i++) {
            // For example, 300 free against 1000 total gives 0.3, which lands in "(0.2,0.4]". A
            // ratio above 1.0 matches no bucket and yields "".
            float percent = ((float) freeMem / (float) totalMem);
            if (percent > MEM_INTERVAL[i] && percent <= MEM_INTERVAL[i + 1]) {
                result = "(" + MEM_INTERVAL[i] + "," + MEM_INTERVAL[i + 1] + "]";
                break;
            }
        }
        return result;
    }

}
