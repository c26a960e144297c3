/*
 * Gathers device identifiers from Android system services and network interfaces. The Android ID
 * and Wi-Fi MAC address are computed once and kept in static fields for later calls. The local IP
 * address, IMEI and IMSI are read fresh on each call. Failures are passed to ExceptionHandler and
 * turn into empty or null results instead of exceptions, except that getAndroidId throws when
 * UtilsContext was never initialized.
 */
package com.uc.util.base.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.system.SystemProperties;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取设备信息相关方法
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";
    private static final boolean DEBUG = false;

    /**
     * The flag, not the value, marks the cache as filled, because an empty string is a valid
     * cached result.
     */
    private static boolean sHasInitedAndroidId = false;
    private static String sAndroidId = "";

    public static String getAndroidId() {
        UtilsContext.checkIfContextInitialized();
        if (sHasInitedAndroidId) {
            return sAndroidId;
        }
        try {
            sAndroidId = Settings.Secure.getString(UtilsContext.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        if (null == sAndroidId) {
            sAndroidId = "";
        }
        // Set even after an exception, so a failed lookup is cached as "" and never retried.
        sHasInitedAndroidId = true;
        return sAndroidId;
    }

    private static String sMacAddress = "";
    private static boolean sHasInitMacAddress = false;

    @SuppressLint("DefaultLocale")
    public static String getMacAddress() {
        if (sHasInitMacAddress) {
            return sMacAddress;
        }
        try {
            Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
            // Returns without setting the flag, so a later call tries again.
            if (allNetInterfaces == null) {
                return "";
            }
            // Only the interface named by the wifi.interface property, defaulting to "wlan0", is
            // used; others with hardware addresses are skipped.
            final String wifiInterface = SystemProperties.get("wifi.interface", "wlan0");
            while (allNetInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = allNetInterfaces.nextElement();
                byte[] macByte = networkInterface.getHardwareAddress();
                if (macByte == null || macByte.length == 0)
                    continue;
                if (!wifiInterface.equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                StringBuilder sbMac = new StringBuilder();
                for (int i = 0, len = macByte.length; i < len; i++) {
                    // Bytes {0x0A, 0x1B, 0x2C} become "0A:1B:2C:" and, after the trailing colon is
                    // removed, "0A:1B:2C".
                    sbMac.append(String.format("%02X:", macByte[i])); // 格式转化，%02X是不足两位在左补0
                }
                if (sbMac.length() > 0) {
                    sbMac.deleteCharAt(sbMac.length() - 1); // 去掉末位的":"
                }
                String mac = sbMac.toString();
                new StringBuilder("interfaceName=").append(networkInterface.getName()).append(", mac=").append(mac);
                // Only a non-empty MAC is cached; if no interface matches, "" is returned uncached
                // and the search reruns on the next call.
                if (!StringUtils.isEmpty(mac)) {
                    sMacAddress = mac;
                    sHasInitMacAddress = true;
                    return sMacAddress;
                }
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
        return sMacAddress;
    }

    // 获取当前IP地址
    public static String getLocalIpAddress() {
        // 获取本地IP对象
        // InetAddress.getLocalHost()不一定能得到正确结果

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (null == en) {
                return null;
            }
        
            // Tracks the best address found so far and its interface, so later interfaces can
            // replace it by name.
            NetworkInterface intf = null;
            InetAddress inetAddress = null;
            // 遍历所有网络接口
            while (en.hasMoreElements()) {
                NetworkInterface ni = en.nextElement();
                // 因为经常在一个网卡上绑定几个ip，所以这里也要遍历网卡所绑定的所有ip地址，
                // 不要直接取getInetAddresses（）的FirstElement
                if (null != ni) {
                    Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
                    if (null != inetAddresses) {
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress tmpAddr = inetAddresses.nextElement();
                            // 遍历IP，找非回路地址，非linklocal地址
                            if (null != tmpAddr && !tmpAddr.isLoopbackAddress() && !tmpAddr.isLinkLocalAddress()) {
                                if (null == inetAddress) {
                                    inetAddress = tmpAddr;
                                    intf = ni;
                                } else {
                                    // 当前如果是p2p，而上一个不是p2p，替换原来的
                                    // 当前是wlan，上一个不是wlan和p2p，替换原来的
                                    String curInterface = intf != null ? intf.getName() : null;
                                    String theInterface = ni.getName();
                                    // Example: rmnet0 then wlan0 gives wlan0; wlan0 then p2p0
                                    // gives p2p0; p2p0 then wlan0 keeps p2p0; two addresses on
                                    // non-wlan, non-p2p interfaces keep the first.
                                    if (curInterface != null && !curInterface.contains("p2p") && theInterface != null
                                            && theInterface.contains("p2p")) {
                                        inetAddress = tmpAddr;
                                        intf = ni;
                                    } else if (curInterface != null && !curInterface.contains("wlan")
                                            && !curInterface.contains("p2p") && theInterface != null
                                            && theInterface.contains("wlan")) {
                                        inetAddress = tmpAddr;
                                        intf = ni;
                                    }

                                }

                            }
                        }
                    }
                }
            }
            // Returns null when every address is loopback or link-local, or when there are no
            // interfaces.
            if (inetAddress != null) {
                return inetAddress.getHostAddress();
            }
        } catch (SocketException e) {
            ExceptionHandler.processSilentException(e);
        }
        return null;
    }

    public static String getImeiDirectly() {
        TelephonyManager tm = null;
        String id = null;
        try {
            // No context check here: a null context throws NullPointerException, which the catch
            // turns into a null result.
            tm = (TelephonyManager) UtilsContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return id;
    }

    public static String getImsi() {
        String IMSIStr = "";
        // Returns "" without a context; otherwise getSubscriberId's result is returned as is.
        if (UtilsContext.getAppContext() != null) {
            try {
                TelephonyManager phoneMgr = (TelephonyManager) UtilsContext.getAppContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (phoneMgr != null) {
                    IMSIStr = phoneMgr.getSubscriberId();
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return IMSIStr;
    }
}
