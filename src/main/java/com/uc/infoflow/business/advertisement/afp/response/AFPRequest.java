/*
 * Gathers device, network, location and client identifiers once, in the constructor.
 * buildQueryBytes then serialises them as a URL-encoded query string, which AfpRequestCodec
 * encodes into the request body. getHeaders and getRequestUrl supply the other parts of the POST,
 * and the URL falls back to a built-in default when the remote param is empty. Fields that end up
 * empty are left out of the query.
 */
package com.uc.infoflow.business.advertisement.afp.response;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.uc.base.location.LocationManager;
import com.uc.base.location.UcLocation;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.device.Mobileinfo;
import com.uc.business.ParamUtil;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AFPRequest {
    private static final String TAG = AFPRequest.class.getName();
    /**
     * Package-visible so AfpResponseClient can refuse to send a request whose aid is empty.
     */
    String mAid;
    private String netType;
    private String accessPointName;
    private String mccMnc;
    private String location;
    private String clientInfo;
    private String version;
    private String extData;
    private String brand;
    private String model;
    private String osName;
    private String osVersion;
    private String mcc;
    private String screenSize;
    private String macAddress;
    private String mImei;
    private String imeiMd5;
    private float density;

    /**
     * Only the string value is sent; the constructor never selects offline.
     */
    private enum NET {
        wifi("wifi"),
        cell("cell"),
        unknow("unknow"),
        offline("offline");
        
        String value;

        private NET(String v) {
            this.value = v;
        }
    }

    public AFPRequest(int adId) {
        String aid;
        // Slot 0 reads its position id from a remote param and falls back to a built-in id when
        // that is empty; any other value is sent as its decimal string, so 7 gives "7".
        switch (adId) {
            case 0:
                aid = ParamUtil.getParam("afp_ad_splash_pos_id");
                if (StringUtils.isEmpty(aid)) {
                    aid = "58228604";
                    break;
                }
                break;
            default:
                aid = String.valueOf(adId);
                break;
        }
        this.mAid = aid;
        String netName;
        // Access point codes 1–4 and 6 map to cell, 5 maps to wifi, and anything else maps to
        // unknow.
        switch (NetworkUtil.getNetworkAcessPointFromCache()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                netName = NET.cell.value;
                break;
            case 5:
                netName = NET.wifi.value;
                break;
            default:
                netName = NET.unknow.value;
                break;
        }
        this.netType = netName;
        this.accessPointName = NetworkUtil.getAccessPointNameFromCache();
        // Index 1 of getMccAndMnc is sent as mnc, and index 0 is sent as mcc further down.
        this.mccMnc = Mobileinfo.getInstance().getMccAndMnc()[1];
        LocationManager.refresh();
        UcLocation location = LocationManager.getUcLocation();
        // Sent as "latitude,longitude"; with no location the value is empty and the ict param is
        // omitted.
        this.location = location != null ? location.latitude + "," + location.longitude : "";
        // init runs before each KeyValueStore read.
        KeyValueStore.init();
        String udid = Md5Utils.getMD5(KeyValueStore.getStringValue("UBIMiImei"));
        KeyValueStore.init();
        String dn = KeyValueStore.getStringValue("UBIDn");
        StringBuilder tmp = new StringBuilder();
        // Appends only the identifiers that are non-empty, lowercased; for example, with only dn
        // "AbC" the result starts ";dn:abc" followed by the ver and sver parts.
        if (!TextUtils.isEmpty(udid) || !TextUtils.isEmpty(dn)) {
            if (TextUtils.isEmpty(udid) && !TextUtils.isEmpty(dn)) {
                tmp.append(";dn:" + dn.toLowerCase());
            } else if (!TextUtils.isEmpty(udid) && TextUtils.isEmpty(dn)) {
                tmp.append(";udid:" + udid.toLowerCase());
            } else if (!TextUtils.isEmpty(udid) && !TextUtils.isEmpty(dn)) {
                tmp.append(";udid:" + udid.toLowerCase() + ";dn:" + dn.toLowerCase());
            }
        }
        tmp.append(";ver:" + "3.9.7.404");
        tmp.append(";sver:" + "release");
        this.clientInfo = tmp.toString();
        this.version = "1";
        this.extData = "";
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osName = "Android";
        this.osVersion = Build.VERSION.RELEASE;
        this.mcc = Mobileinfo.getInstance().getMccAndMnc()[0];
        this.screenSize = HardwareUtil.getDeviceWidth() + "x" + HardwareUtil.getDeviceHeight();
        this.macAddress = HardwareUtil.getMacAddress();
        // Because this is empty, appendParam always omits imei, and only the hash goes out as
        // imei_enc.
        this.mImei = "";
        KeyValueStore.init();
        this.imeiMd5 = Md5Utils.getMD5(KeyValueStore.getStringValue("UBIMiImei"));
        this.density = HardwareUtil.density;
    }

    /**
     * Skips empty names and values, so optional fields vanish from the query instead of appearing
     * as "name=".
     */
    private static void appendParam(Uri.Builder sb, String name, String value) {
        if (sb != null && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
            sb.appendQueryParameter(name, value);
        }
    }

    public static Map getHeaders() {
        Map headers = new HashMap();
        return AfpRequestCodec.appendHeaders(headers);
    }

    public final byte[] buildQueryBytes() {
        // Parsing an empty string yields a blank builder that is used only to collect and
        // percent-encode query parameters.
        Uri.Builder sb = Uri.parse("").buildUpon();
        appendParam(sb, "aid", this.mAid);
        appendParam(sb, "ver", this.version);
        appendParam(sb, "os", this.osName);
        appendParam(sb, "net", this.netType);
        appendParam(sb, "netp", this.accessPointName);
        appendParam(sb, "mnc", this.mccMnc);
        appendParam(sb, "ict", this.location);
        appendParam(sb, "lt", "1");
        appendParam(sb, "ct", this.clientInfo);
        appendParam(sb, "extdata", this.extData);
        appendParam(sb, "bn", this.brand);
        appendParam(sb, "mn", this.model);
        appendParam(sb, "osv", this.osVersion);
        appendParam(sb, "mcc", this.mcc);
        appendParam(sb, "rs", this.screenSize);
        appendParam(sb, "mac", this.macAddress);
        appendParam(sb, "imei", this.mImei);
        appendParam(sb, "imei_enc", this.imeiMd5);
        // Density is always present, for example "3.0".
        appendParam(sb, "dpr", String.valueOf(this.density));
        // Produces "aid=...&ver=1&..." with values percent-encoded, in the order appended above.
        String query = sb.build().getEncodedQuery();
        byte[] rawData = null;
        try {
            rawData = query.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unavailable, rawData would stay null and be passed to encode as null.
            ExceptionHandler.processFatalException(e);
        }
        return AfpRequestCodec.encode(rawData);
    }

    public static String getRequestUrl() {
        String url = ParamUtil.getParam("afp_ad_url");
        // The remote param takes precedence, and the built-in endpoint is used only when it is
        // empty.
        if (!StringUtils.isNotEmpty(url)) {
            return "http://afpapi.alimama.com/api";
        }
        return url;
    }
}
