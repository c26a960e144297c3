/*
 * Answers network questions for the rest of the program. Most queries first copy the volatile
 * sStatus snapshot to a local. When one is held, they return its fields; otherwise they ask
 * ConnectivityManager through the application context. The derived answers (generation, access
 * point codes, type names) are built on isNetworkConnected, isWifiNetwork and isMobileNetwork, so
 * they follow the snapshot too. The url helpers only trim a url and add a scheme.
 */
package com.uc.base.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.uc.base.system.context.AppContext;

import java.util.Locale;

/**
 * The device's network: whether it is online, over Wi-Fi or a mobile network and of which
 * generation, and the form urls take to be fetched over it. While setStatus() holds a status
 * (a receiver handing on a change), the "FromCache" reads and the connection tests answer from it.
 */
public class NetworkUtil {

    /** Access point types of getCurrAccessPointType(). */
    public static final int AP_NONE = -1;
    public static final int AP_PROXY = 0;
    public static final int AP_NET = 1;
    public static final int AP_WIFI = 2;

    /** A snapshot of the network, taken when it changed. */
    public static class NetworkStatus {
        public NetworkInfo mActiveNetworkInfo;
        public boolean mIsConnected;
        /**
         * A snapshot that never sets this reports offline to getCurrAccessPointType, even when
         * mIsConnected is true.
         */
        public int mCurrAccessPointType = AP_NONE;
        public String mCurrentIAPName;
        public boolean mIsMobileNetwork;
        public boolean mIsWifi;
        public String mAccessPointName;
    }

    /**
     * Null means no snapshot. It is volatile so a status set on one thread is seen on others.
     * Readers copy it once, so the null check and the field read use the same snapshot.
     */
    private static volatile NetworkStatus sStatus;

    public static void setStatus(NetworkStatus status) {
        // Passing null returns every query to live system answers.
        sStatus = status;
    }

    private static ConnectivityManager getConnectivityManager() {
        Context context = AppContext.getApplicationContext();
        // Null before AppContext holds a context; callers treat that as no network.
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo() {
        NetworkStatus status = sStatus;
        if (status != null) {
            return status.mActiveNetworkInfo;
        }
        ConnectivityManager cm = getConnectivityManager();
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkStatus status = sStatus;
        if (status != null) {
            return status.mIsConnected;
        }
        NetworkInfo info = getActiveNetworkInfo();
        // An active network that is still connecting does not count.
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork() {
        NetworkStatus status = sStatus;
        if (status != null) {
            return status.mIsWifi;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiNetworkFromCache() {
        // There is no separate cache here; it answers like isWifiNetwork, from the snapshot when
        // one is held.
        return isWifiNetwork();
    }

    public static boolean isMobileNetwork() {
        NetworkStatus status = sStatus;
        if (status != null) {
            return status.mIsMobileNetwork;
        }
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The generation of the mobile network: 2, 3 or 4, or 0 when not on one. */
    private static int getMobileGeneration() {
        // With a snapshot held, both the mobile check and the subtype come from it.
        if (!isMobileNetwork()) {
            return 0;
        }
        NetworkInfo info = getActiveNetworkInfo();
        // Subtypes not listed count as 3G, including UNKNOWN and a null info. UMTS gives 3, LTE 4
        // and EDGE 2.
        switch (info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    public static boolean is2GNetwork() {
        return getMobileGeneration() == 2;
    }

    public static boolean is3GAboveNetwork() {
        // True for 4G as well as 3G.
        return getMobileGeneration() >= 3;
    }

    /** -1 offline, 0 a mobile network through a proxy, 1 a direct mobile network, 2 Wi-Fi. */
    public static int getCurrAccessPointType() {
        NetworkStatus status = sStatus;
        if (status != null) {
            return status.mCurrAccessPointType;
        }
        if (!isNetworkConnected()) {
            return AP_NONE;
        }
        if (isWifiNetwork()) {
            return AP_WIFI;
        }
        // The proxy comes from the JVM system property; an empty value counts as no proxy.
        String proxy = System.getProperty("http.proxyHost");
        return proxy != null && proxy.length() > 0 ? AP_PROXY : AP_NET;
    }

    /** 0 offline, 1 2G, 2 3G, 3 4G, 4 another mobile network, 5 Wi-Fi. */
    public static int getNetworkAcessPointFromCache() {
        // Trace: connected, not Wi-Fi, LTE gives generation 4 and returns 3. A connected network
        // that is neither Wi-Fi nor mobile has generation 0 and falls to 4.
        if (!isNetworkConnected()) {
            return 0;
        }
        if (isWifiNetwork()) {
            return 5;
        }
        switch (getMobileGeneration()) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 4;
        }
    }

    /** 0 offline, 1 2G, 2 a faster mobile network, 3 Wi-Fi. */
    public static int getNetworkType() {
        if (!isNetworkConnected()) {
            return 0;
        }
        if (isWifiNetwork()) {
            return 3;
        }
        // Any connected non-Wi-Fi network that is not 2G gives 2, including a network that is not
        // mobile.
        return is2GNetwork() ? 1 : 2;
    }

    /** The ConnectivityManager type of the active network, -1 when offline. */
    public static int getCurrentNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Uses the snapshot's info when one is held, but not its mIsConnected flag; an info that
        // is not connected gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** "wifi", "2g", "3g", "4g", or "unknown" when offline. */
    public static String getCurrentNetworkTypeName() {
        if (isWifiNetwork()) {
            return "wifi";
        }
        int generation = getMobileGeneration();
        // Generation 4 gives "4g". A connected network that is neither Wi-Fi nor mobile also gives
        // "unknown".
        return generation > 0 ? generation + "g" : "unknown";
    }

    /** The access point's name: "wifi", the mobile network's APN (lower case), or "no_network". */
    public static String getAccessPointName() {
        if (!isNetworkConnected()) {
            return "no_network";
        }
        if (isWifiNetwork()) {
            return "wifi";
        }
        NetworkInfo info = getActiveNetworkInfo();
        String extra = info == null ? null : info.getExtraInfo();
        // Locale.ENGLISH keeps the lower-casing independent of the device language. Without extra
        // info, the generation name, such as "3g", is used.
        return extra != null && extra.length() > 0 ? extra.toLowerCase(Locale.ENGLISH) : getCurrentNetworkTypeName();
    }

    public static String getAccessPointNameFromCache() {
        NetworkStatus status = sStatus;
        // A snapshot without a name falls back to the name derived from connection checks.
        if (status != null && status.mAccessPointName != null) {
            return status.mAccessPointName;
        }
        return getAccessPointName();
    }

    /** Whether the active network is billed by use. */
    public static boolean isMeteredNetwork() {
        ConnectivityManager cm = getConnectivityManager();
        // Always asks the system; the snapshot is not consulted.
        return cm != null && cm.isActiveNetworkMetered();
    }

    /** Whether the user has restricted this program's background data. */
    public static boolean isNetworkRestricted() {
        ConnectivityManager cm = getConnectivityManager();
        // getRestrictBackgroundStatus exists from Android N. The restriction applies only to
        // metered networks, hence both checks.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return cm.isActiveNetworkMetered() && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    private static WifiInfo getWifiInfo() {
        Context context = AppContext.getApplicationContext();
        // WifiManager is taken from the application context.
        WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWiFiSSID() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getSSID();
    }

    public static String getWiFiBSSID() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getBSSID();
    }

    /** The url trimmed and with "http://" put before it when it names no scheme. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0 || trimmed.contains("://")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    public static String processUrl(String url) {
        // Same result as normalizeUrl.
        return normalizeUrl(url);
    }

    public static String adaptUrl(String url) {
        // Same result as normalizeUrl.
        return normalizeUrl(url);
    }

    /**
     * The url as it is fetched through the carrier's free-traffic proxy. No such proxy serves this
     * build, so the url is fetched as it is.
     */
    public static String toProxyUrl(String url) {
        return normalizeUrl(url);
    }

    /** The play url as it is fetched through the free-traffic proxy; see toProxyUrl. */
    public static String getFreePlayUrl(String url) {
        return toProxyUrl(url);
    }
}
