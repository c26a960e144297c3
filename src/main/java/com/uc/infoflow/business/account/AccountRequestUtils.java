/*
 * Prepares the parts of account network requests. It reads two server-side switches, builds a
 * backtick-separated device description and creates a base parameter map. It also turns a
 * parameter map into a signed, URL-encoded request body. buildSignedBody takes such a map, for
 * example one from createBaseParams with more entries added, adds a "sign" entry to it and returns
 * the body bytes. Because the maps are TreeMaps, both the string that is signed and the query
 * string list keys in ascending order.
 */
package com.uc.infoflow.business.account;

import android.os.Build;

import com.uc.base.secure.AntiSpamHelper;
import com.uc.base.secure.SecureKeyManager;
import com.uc.base.system.context.AppContext;
import com.uc.business.us.LocationCityStore;
import com.uc.business.us.UcParamService;
import com.uc.util.base.device.DeviceUtil;
import com.uc.util.base.device.HardwareUtil;
import com.uc.base.system.NetworkUtil;
import com.uc.util.base.string.StringUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 方便账号相关网络请求的工具类
 */
public final class AccountRequestUtils {
    /**
     * 我的消息是否开启
     */
    public static boolean isMyMessageEnabled() {
        String isEnabled = UcParamService.getInstance().getUcParam("enable_my_message");
        // Only the exact string "1" enables the feature; null, empty or any other value returns
        // false.
        return "1".equals(isEnabled);
    }

    /*
     * 业务网络后台接口需要上传客户端的硬件信息，这里是按照后台的格式整理设备标识信息
     */
    public static String buildDeviceInfoString() {
        // The result is "key:value" pairs joined by backticks in a fixed order, and null values
        // become empty. With nothing known it starts "ip:`imei:`imsi:`". The last pair,
        // client_identity, always has an empty value and no trailing backtick.
        StringBuilder infoBuilder = new StringBuilder();
        String localIpAddress = DeviceUtil.getLocalIpAddress();
        infoBuilder.append("ip").append(":").append(localIpAddress == null ? "" : localIpAddress);
        infoBuilder.append("`");
        String imei = HardwareUtil.getIMEI();
        infoBuilder.append("imei").append(":").append(imei == null ? "" : imei);
        infoBuilder.append("`");
        String imsi = DeviceUtil.getImsi();
        infoBuilder.append("imsi").append(":").append(imsi == null ? "" : imsi);
        infoBuilder.append("`");
        String sn = LocationCityStore.getInstance().getString("sn");
        infoBuilder.append("sn").append(":").append(sn == null ? "" : sn);
        infoBuilder.append("`");
        String machine = Build.MODEL;
        infoBuilder.append("machine").append(":").append(machine == null ? "" : machine);
        infoBuilder.append("`");
        String appName = AppContext.getPackageName();
        infoBuilder.append("app_name").append(":").append(appName == null ? "" : appName);
        infoBuilder.append("`");
        infoBuilder.append("os").append(":").append("Android");
        infoBuilder.append("`");
        String mac = HardwareUtil.getMacAddress();
        infoBuilder.append("mac").append(":").append(mac == null ? "" : mac);
        infoBuilder.append("`");
        // idfa, port, game_id and net_id are always sent with an empty value; only their keys
        // appear.
        infoBuilder.append("idfa").append(":").append("");
        infoBuilder.append("`");
        String utdid = com.ut.device.UTDevice.getUtdid(AppContext.getApplicationContext());
        infoBuilder.append("utdid").append(":").append(utdid == null ? "" : utdid);
        infoBuilder.append("`");
        // The version field is a fixed literal, not read from the installed package.
        infoBuilder.append("version").append(":").append("3.9.7.404");
        infoBuilder.append("`");
        infoBuilder.append("port").append(":").append("");
        infoBuilder.append("`");
        infoBuilder.append("game_id").append(":").append("");
        infoBuilder.append("`");
        // On Wi-Fi, net_type is the literal "wifi" and ssid and bssid are read from the
        // connection. Otherwise net_type is the current network type name and ssid and bssid are
        // empty.
        boolean isWifiNet = NetworkUtil.isWifiNetwork();
        String netType = isWifiNet ? "wifi" : NetworkUtil.getCurrentNetworkTypeName();
        infoBuilder.append("net_type").append(":").append(netType == null ? "" : netType);
        infoBuilder.append("`");
        String ssid = isWifiNet ? NetworkUtil.getWiFiSSID() : "";
        infoBuilder.append("ssid").append(":").append(ssid == null ? "" : ssid);
        infoBuilder.append("`");
        String bssid = isWifiNet ? NetworkUtil.getWiFiBSSID() : "";
        infoBuilder.append("bssid").append(":").append(bssid == null ? "" : bssid);
        infoBuilder.append("`");
        infoBuilder.append("net_id").append(":").append("");
        infoBuilder.append("`");
        infoBuilder.append("client_identity").append(":");
        return infoBuilder.toString();
    }

    /**
     * 构造网络请求的基础参数
     */
    public static TreeMap createBaseParams() {
        // The map is a raw TreeMap holding String keys and values; both builders below cast
        // entries to String pairs when iterating.
        TreeMap baseParams = new TreeMap();
        baseParams.put("v", "1.2");
        baseParams.put("client_id", "CLIENT_ID_PLACEHOLDER");
        baseParams.put("format", "json");
        // request_id is the current time in milliseconds as a decimal string, so maps created in
        // the same millisecond share the same id.
        baseParams.put("request_id", String.valueOf(System.currentTimeMillis()));
        return baseParams;
    }

    /**
     * 构造传给服务器的参数
     */
    private static String buildQueryString(TreeMap params) {
        StringBuilder postBuilder = new StringBuilder();
        if (params != null) {
            boolean isFirstParams = true;
            for (Map.Entry<String, String> param : (Set<Map.Entry<String, String>>) params.entrySet()) {
                String key = param.getKey();
                // Entries with an empty key are skipped entirely, and the first-entry flag flips
                // only on an emitted pair, so there is never a leading "&". Example: {"":"x", a:"1
                // 2", b:null} gives "a=1+2&b=".
                if (!StringUtils.isEmpty(key)) {
                    if (!isFirstParams) {
                        postBuilder.append("&");
                    } else {
                        isFirstParams = false;
                    }
                    String value = param.getValue();
                    postBuilder.append(key);
                    postBuilder.append("=");
                    // The one-argument URLEncoder.encode uses the platform default charset and
                    // turns spaces into "+"; keys are appended without encoding.
                    postBuilder.append(value != null ? URLEncoder.encode(value) : "");
                }
            }
        }
        return postBuilder.toString();
    }

    /**
     * 构造网络请求数据，并进行签名处理
     */
    public static byte[] buildSignedBody(TreeMap params) {
        // The signed string joins "key=value" pairs with no separator and no encoding, so
        // {format:json, v:1.2} becomes "format=jsonv=1.2". A null value is appended as the text
        // "null".
        StringBuilder signBuilder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param: (Set<Map.Entry<String, String>>) params.entrySet()) {
                signBuilder.append(param.getKey()).append("=").append(param.getValue());
            }
        }
        SecureKeyManager keyManager = SecureKeyManager.getInstance();
        // The key name and the key id below come from the same check: secondary key id 11005
        // selects "dk2" with id 11005, and any other id selects "akk2" with 11009.
        String keyName = (keyManager.getSecondaryKeyId() == 11005) ? "dk2" : "akk2";
        String akk = SecureKeyManager.resolveKeyValue(keyName);
        SecureKeyManager keyManager2 = SecureKeyManager.getInstance();
        short keyId = (short) ((keyManager2.getSecondaryKeyId() == 11005) ? 11005 : 11009);
        AntiSpamHelper.Holder.getInstance();
        // The salt is appended after all pairs before signing; a null signature is replaced by an
        // empty string, so the sign entry is always present.
        String waSign = AntiSpamHelper.sign(akk, signBuilder.toString() + "SIGN_SALT_PLACEHOLDER", keyId);
        if (waSign == null) {
            waSign = "";
        }
        // This writes into the caller's map, which keeps the "sign" entry afterwards. In key order
        // it falls after "request_id" and before "v" for the base keys, and a second call on the
        // same map would include the old sign value in the new signed string.
        params.put("sign", waSign);
        String data = buildQueryString(params);
        // getBytes() uses the platform default charset, which applies to any keys that were left
        // unencoded.
        return data.getBytes();
    }

    /**
     * 获取个人中心访问地址
     */
    public static String getUserCenterAccessUrl() {
        return UcParamService.getInstance().getUcParam("user_center_access_url");
    }
}
