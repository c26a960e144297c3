/*
 * Copies device facts into a SystemInfo and program facts into an AppInfo, turning each string
 * into a UTF-8 ByteString through utf8 so that a missing value stays null instead of becoming
 * empty bytes. fillAppInfo builds its values by running RequestParamFiller.fill on a fresh
 * AssignInfo, so proto requests carry the same serial number, version and build id as dispatch
 * requests.
 */
package com.uc.business;

import android.os.Build;

import com.uc.base.data.core.ByteString;
import com.uc.base.system.NetworkUtil;
import com.uc.business.protocol.AssignInfo;
import com.uc.business.proto.AppInfo;
import com.uc.business.proto.SystemInfo;
import com.uc.util.base.device.HardwareUtil;

import java.util.Locale;

/**
 * Fills the device's and the program's facts into request messages.
 */
public class RequestInfoHelper {

    public static void fillSystemInfo(SystemInfo info) {
        String imei = null;
        try {
            imei = HardwareUtil.getIMEI();
        } catch (RuntimeException e) {
            // no IMEI without a context
        }
        // An IMEI that is missing, empty or the literal text "null" is stored as no IMEI at all.
        info.setImei(imei == null || imei.length() == 0 || "null".equals(imei) ? null : imei);
        info.model = utf8(Build.MODEL);
        info.osVersion = utf8(Build.VERSION.RELEASE);
        info.screenWidth = HardwareUtil.screenWidth;
        info.screenHeight = HardwareUtil.screenHeight;
        info.network = utf8(NetworkUtil.getAccessPointNameFromCache());
    }

    public static void fillAppInfo(AppInfo info) {
        AssignInfo assign = new AssignInfo();
        RequestParamFiller.fill(assign);
        info.version = utf8(assign.version);
        info.subVersion = utf8(assign.subVersion);
        info.pfid = utf8(assign.pfid);
        info.bid = utf8(assign.bid);
        // The language tag is the language, a dash and the lowercased country: Locale en_US gives
        // "en" + "-" + "us" = "en-us".
        info.lang = utf8(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
        info.sn = utf8(assign.sn);
    }

    private static ByteString utf8(String value) {
        return value == null ? null : ByteString.copyFromUtf8(value);
    }
}
