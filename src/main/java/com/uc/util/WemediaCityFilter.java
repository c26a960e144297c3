/*
 * Decides whether the current region may enter the self-media feature by checking a remote switch,
 * then reading a stored city code, decoding it and matching it against a remote list of blocked
 * codes separated by "_". Only a true answer is cached in the static fields. Any false outcome,
 * including a switch that is off or a code that cannot be read, makes the next call run the full
 * check again.
 */
package com.uc.util;

import android.text.TextUtils;

import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;

/**
 * 判断当前省份是否允许进入自媒体
 */
public final class WemediaCityFilter {

    private static boolean wemediaAllowed = false;
    private static boolean sInited = false;

    public static boolean isWemediaAllowed() {
        // Once access is allowed, later calls skip all lookups; a false result is never
        // short-circuited here.
        if (sInited && wemediaAllowed) {
            return wemediaAllowed;
        }
        sInited = true;

        // 开关关闭，不允许进入自媒体
        if (!"1".equals(UcParamService.getInstance().getUcParam("enable_wemedia"))) {
            return wemediaAllowed;
        }

        //获取城市码
        String cityString = KeyValueStore.getStringValue("e525c34fa4184d5629f854c866407dc8", "");
        if (TextUtils.isEmpty(cityString)) {
            return wemediaAllowed;
        }

        //解密
        cityString = decodeConfig(cityString);
        if (TextUtils.isEmpty(cityString)) {
            return wemediaAllowed;
        }

        //获取禁用城市码
        String wemediaForbidAreaCode = UcParamService.getInstance().getUcParam("wemedia_city_list");
        if (TextUtils.isEmpty(wemediaForbidAreaCode)) {
            // 没有配置屏蔽列表，允许
            wemediaAllowed = true;
            return wemediaAllowed;
        }

        //切开禁用城市码
        String[] wemediaForbidAreaCodes = wemediaForbidAreaCode.split("_");
        if (wemediaForbidAreaCodes == null || wemediaForbidAreaCodes.length <= 0) {
            //没有禁用的地区码，允许进入自媒体
            wemediaAllowed = true;
            return wemediaAllowed;
        }

        // 检查当前地区码是否在列表中，不在，才允许
        boolean inList = false;
        for (String forbidAreaCode : wemediaForbidAreaCodes) {
            // This is a substring match, so a stored code "310100" is blocked by the entry "31".
            // An empty entry matches every code.
            if (cityString.contains(forbidAreaCode)) {
                inList = true;
                break;
            }
        }
        if (!inList) {
            wemediaAllowed = true;
        }

        return wemediaAllowed;
    }

    /**
     * Base64-decodes the stored value, decrypts it with the shared M8 key and reads it as UTF-8.
     * Any failure is reported as fatal and yields null, which the caller treats as not allowed.
     */
    private static String decodeConfig(String cityString) {
        try {
            if (cityString != null) {
                byte[] decoded = M8EncryptionHandler.m8Decode(EndecodeUtil.base64Decode(cityString), M8EncryptionHandler.COMMON_M8_KEY);
                if (decoded != null) {
                    return new String(decoded, "UTF-8");
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return null;
    }
}
