/*
 * Works out the device's carrier type and the free-flow transfer host. getCarrierType prefers the
 * "isp" value from LocationCityStore and only falls back to the IMSI prefix when that value is
 * empty. The IMSI is read once and kept in a static field. getTransferHost lets a server parameter
 * override the built-in default host.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.app.AppContext;
import com.uc.business.us.LocationCityStore;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.device.DeviceUtil;
import com.uc.util.base.string.StringUtils;

public final class FreeFlowHostConfig {
    /**
     * Lazily filled by getCarrierType. Only null triggers a new read, so an empty IMSI is kept as
     * well, and later calls then return 0 without asking the device again.
     */
    private static String cachedImsi = null;

    public static int getCarrierType() {
        String isp = LocationCityStore.getInstance().getValue("isp");
        if (StringUtils.isNotEmpty(isp)) {
            if ("联通".equals(isp)) {
                return 2;
            }
            if ("电信".equals(isp)) {
                return 3;
            }
            if ("移动".equals(isp)) {
                return 1;
            }
            // An isp value that is set but not one of the three recognized names gives 0
            // (unknown), and the IMSI is not consulted.
            return 0;
        }
        if (cachedImsi == null) {
            cachedImsi = DeviceUtil.getImsi();
        }
        String str = cachedImsi;
        if (!StringUtils.isNotEmpty(str)) {
            return 0;
        }
        // Three prefix groups are tried in turn: the first gives 1, the second 2 and the third 3,
        // and anything else gives 0. For example, an IMSI starting "46001" fails the first group,
        // matches the second and returns 2.
        if (!(str.startsWith("46000") || str.startsWith("46002")) && !str.startsWith("46007")) {
            if (!(str.startsWith("46001") || str.startsWith("46006")) && !str.startsWith("46020")) {
                if (str.startsWith("46003") || str.startsWith("46005") || str.startsWith("46011")) {
                    return 3;
                }
                return 0;
            }
            return 2;
        }
        return 1;
    }

    public static String getTransferHost() {
        String ucParam = UcParamService.getInstance().getUcParam("free_flow_transfer_server_host");
        // An unset or empty parameter falls back to the same host as
        // DEFAULT_FREE_FLOW_TRANSFER_HOST.
        return StringUtils.isEmpty(ucParam) ? "transfer.example" : ucParam;
    }

    public static boolean tryRefreshOnConnected() {
        if (PackageInfoListener.isConnected(AppContext.getContext())) {
            ChannelUtils.isFreeFlowFlagOn();
        }
        return false;
    }
}
