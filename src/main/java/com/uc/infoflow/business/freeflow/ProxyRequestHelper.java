/*
 * Helpers for the unicom order request. They build the fixed request parameters, compute a
 * signature over a parameter map, append parameters to a URL, and strip unsupported hosts from a
 * host map. The signature and the URL helpers each take a map the caller has built, for example
 * the one from buildBaseParams.
 */
package com.uc.infoflow.business.freeflow;

import android.util.Base64;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.NetworkUtil;
import com.uc.business.us.UcParamService;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProxyRequestHelper {
    // Removes the hosts that are excluded from free flow.
    static void updateHostMap(Map map) {
        if (map != null) {
            String ucParam = UcParamService.getInstance().getUcParam("free_flow_unsupport_domain");
            // The parameter is a '|'-separated list; the bar is escaped because split takes a
            // regex. An unset parameter falls back to two built-in hosts, and each listed host is
            // removed as a map key.
            String[] hosts = (StringUtils.isEmpty(ucParam) ? "transfer.example|video.example" : ucParam).split("\\|");
            if (hosts != null && hosts.length > 0) {
                for (String host : hosts) {
                    map.remove(host);
                }
            }
        }
    }

    // Upper-case MD5 of the Base64 form of the key-sorted "key=value&..." string.
    final String buildSign(long j, Map map) {
        if (map == null) {
            return null;
        }
        // The appkey is j plus j mod 3. For example, j = 1000 gives 1000 % 3 = 1 and an appkey of
        // "1001".
        String str = "" + (j % 3L + j);
        // Works on a copy, so adding appkey does not change the caller's map.
        map = new HashMap(map);
        map.put("appkey", str);
        List arrayList = new ArrayList(map.keySet());
        Collections.sort(arrayList, new NullSafeStringComparator(this));
        StringBuilder stringBuilder = new StringBuilder();
        for (String str2 : (List<String>) arrayList) {
            String str3 = (String) map.get(str2);
            // Every value must be a non-null string; the pairs are joined as key=value with '&' in
            // the order the comparator gives.
            UCAssert.mustOk(str3 != null);
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(str2);
            stringBuilder.append("=");
            stringBuilder.append(str3);
        }
        // Base64 flag 2 is NO_WRAP, so no line breaks enter the hashed bytes. The string is
        // converted with the platform default charset.
        return Md5Utils.byteToHexString(Md5Utils.getMD5(Base64.encode(stringBuilder.toString().getBytes(), 2))).toUpperCase();
    }

    static Map buildBaseParams(long j, String str) {
        Map hashMap = new HashMap();
        hashMap.put("AppID", "YOUR_APP_ID");
        hashMap.put("operator", "cu");
        hashMap.put("secretKey", "YOUR_SECRET_KEY");
        // "0" on Wi-Fi, "1" otherwise. The phone number is sent encrypted and imsi is always
        // empty.
        hashMap.put("networkType", NetworkUtil.isWifiNetwork() ? "0" : "1");
        hashMap.put("sdkVersion", "1.0.2.A");
        hashMap.put("version", "3.9.7.404");
        hashMap.put("deviceType", "1");
        hashMap.put("timeStamp", String.valueOf(j));
        hashMap.put("channelId", "GZFS");
        hashMap.put("phonenum", EncryptHelper.encrypt(str));
        hashMap.put("imsi", "");
        return hashMap;
    }

    static String appendParams(String str, Map map) {
        // Returns null for an empty URL or a null or empty map, so callers must handle a missing
        // URL.
        if (!StringUtils.isNotEmpty(str) || map == null || map.size() <= 0) {
            return null;
        }
        String str2 = str;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each entry is folded into the URL one at a time, in the map's iteration order, and
            // every key and value must be a String.
            str2 = URLUtil.addParamsToUrl(str2, (String) entry.getKey(), (String) entry.getValue());
        }
        return str2;
    }
}
