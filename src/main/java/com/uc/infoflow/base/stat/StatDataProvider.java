/*
 * Supplies field values to WaEntry statistics by key. getData maps each key to a device, network,
 * time or config lookup, or to a fixed string, and returns null for unknown keys. The two strategy
 * methods register which keys belong in the event head and which in the body, each with the value
 * 1.
 */
package com.uc.infoflow.base.stat;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.device.Mobileinfo;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.DeviceUtil;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.device.MemoryUtil;
import com.wa.base.wa.WaEntry;

import java.util.Date;
import java.util.HashMap;

final class StatDataProvider extends WaEntry.DataProvider {
    final WaStatConfig owner;

    StatDataProvider(WaStatConfig config) {
        this.owner = config;
    }

    @Override // com.wa.base.wa.WaEntry.DataProvider
    public final String getData(String param) {
        // Keys are compared case-sensitively, in order, and the first match returns.
        if ("ssid".equals(param)) {
            return NetworkUtil.getWiFiSSID();
        }
        if ("bssid".equals(param)) {
            return NetworkUtil.getWiFiBSSID();
        }
        if ("tm".equals(param)) {
            // The local time of this call, read fresh each time.
            return SystemUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        }
        if ("ap".equals(param)) {
            return String.valueOf(NetworkUtil.getNetworkAcessPointFromCache());
        }
        if ("apn".equals(param)) {
            return NetworkUtil.getAccessPointNameFromCache();
        }
        if ("mem".equals(param)) {
            return String.valueOf(MemoryUtil.getFreeMemory());
        }
        if ("sn".equals(param)) {
            return KeyValueStore.getStringValue("UBISn");
        }
        if ("fr".equals(param)) {
            return "android";
        }
        if ("ver".equals(param)) {
            return "3.9.7.404";
        }
        if ("bid".equals(param)) {
            // bid, btype and bmode come from ConfigManager rather than from constants.
            return ConfigManager.getInstance().getConfigString("bid");
        }
        if ("pfid".equals(param)) {
            return "190";
        }
        if ("bseq".equals(param)) {
            return "SampleFeedClient";
        }
        if ("prd".equals(param)) {
            return "SampleFeedClient";
        }
        if ("lang".equals(param)) {
            return "zh-cn";
        }
        if ("btype".equals(param)) {
            return ConfigManager.getInstance().getConfigString("btype");
        }
        if ("bmode".equals(param)) {
            return ConfigManager.getInstance().getConfigString("bmode");
        }
        if ("pver".equals(param)) {
            return "3.1";
        }
        if ("sver".equals(param)) {
            return "release";
        }
        if ("imei".equals(param)) {
            return HardwareUtil.getIMEI();
        }
        if ("width".equals(param)) {
            return String.valueOf(HardwareUtil.screenWidth);
        }
        if ("height".equals(param)) {
            return String.valueOf(HardwareUtil.screenHeight);
        }
        if ("imsi".equals(param)) {
            return DeviceUtil.getImsi();
        }
        if ("sms_no".equals(param)) {
            return Mobileinfo.getInstance().getSmsNo();
        }
        if ("mac".equals(param)) {
            return HardwareUtil.getMacAddress();
        }
        if ("ktest".equals(param)) {
            return "kvalue";
        }
        if ("testtimekey".equals(param)) {
            // Each key reads nanoTime on its own call, so testtimekey and testtimekey2 are taken
            // separately.
            return String.valueOf(System.nanoTime());
        }
        if ("testtimekey2".equals(param)) {
            return String.valueOf(System.nanoTime());
        }
        return null;
    }

    @Override // com.wa.base.wa.WaEntry.DataProvider
    public final void initHeadOperationsStrategy(HashMap operationsStrategy) {
        operationsStrategy.put("ver", 1);
        operationsStrategy.put("sver", 1);
        operationsStrategy.put("utdid", 1);
        operationsStrategy.put("ml", 1);
        operationsStrategy.put("rom", 1);
        operationsStrategy.put("cpu", 1);
        operationsStrategy.put("sn", 1);
        operationsStrategy.put("fr", 1);
        operationsStrategy.put("bid", 1);
        operationsStrategy.put("pfid", 1);
        operationsStrategy.put("bseq", 1);
        operationsStrategy.put("ch", 1);
        operationsStrategy.put("prd", 1);
        operationsStrategy.put("lang", 1);
        operationsStrategy.put("btype", 1);
        operationsStrategy.put("bmode", 1);
        operationsStrategy.put("pver", 1);
        operationsStrategy.put("imei", 1);
        operationsStrategy.put("ua", 1);
        operationsStrategy.put("width", 1);
        operationsStrategy.put("height", 1);
        operationsStrategy.put("imsi", 1);
        operationsStrategy.put("sms_no", 1);
        operationsStrategy.put("rms_size", 1);
        operationsStrategy.put("mac", 1);
    }

    @Override // com.wa.base.wa.WaEntry.DataProvider
    public final void initBodyOperationsStrategy(HashMap operationsStrategy) {
        operationsStrategy.put("tm", 1);
        operationsStrategy.put("ap", 1);
        operationsStrategy.put("mem", 1);
        operationsStrategy.put("ktest", 1);
        operationsStrategy.put("testtimekey", 1);
        operationsStrategy.put("testtimekey2", 1);
    }
}
