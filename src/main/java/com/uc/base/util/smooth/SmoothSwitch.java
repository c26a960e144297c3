/*
 * Reads on/off switches from the UC param service, where a switch counts as on only when its param
 * is exactly the string "1".
 */
package com.uc.base.util.smooth;

import com.uc.business.us.UcParamService;

public class SmoothSwitch {
    /**
     * 获取UC param中”switch_pa_monitor“的值，1为打开，其他为关闭。
     */
    public static boolean isEnableSmoothStats() {
        // Stats also count as enabled whenever SD-card log output is on.
        return ("1".equals(UcParamService.getInstance().getUcParam("switch_pa_monitor")) || isEnableOutputSmoothLog2SDCard()) ? true : false;
    }

    /**
     * 获取UC param中”switch_pa_upload“的值，1为打开，其他为关闭。
     */
    public static boolean isEnableUploadANRStats() {
        return ("1".equals(UcParamService.getInstance().getUcParam("switch_pa_upload"))) ? true : false;
    }

    /**
     * Returns a constant false.
     */
    public static boolean isEnableOutputSmoothLog2SDCard() {
        return false;
    }
}
