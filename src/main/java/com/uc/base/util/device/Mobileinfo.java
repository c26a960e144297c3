/*
 * A single shared instance reads operator codes and the line number from TelephonyManager on every
 * call, while HEVC support is a static answer computed on first request and kept for the process.
 */
package com.uc.base.util.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.telephony.TelephonyManager;

import com.uc.base.system.context.AppContext;

/**
 * Facts of the phone's mobile side: the network operator's country and network codes, the SIM's
 * number, and whether the device decodes HEVC video.
 */
public class Mobileinfo {

    private static final Mobileinfo sInstance = new Mobileinfo();
    /**
     * -1 means not yet checked; afterwards it holds 0 or 1.
     */
    private static int sSupportHevc = -1;

    public static Mobileinfo getInstance() {
        return sInstance;
    }

    /**
     * Null when no application context is set, which the callers turn into empty results.
     */
    private static TelephonyManager telephony() {
        Context context = AppContext.getApplicationContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** {mcc, mnc} of the network operator; empty strings when unknown. */
    public String[] getMccAndMnc() {
        TelephonyManager tm = telephony();
        String operator = tm == null ? null : tm.getNetworkOperator();
        // The operator string is the country code's three digits followed by the network code; for
        // example 12345 splits into 123 and 45. Fewer than four characters counts as unknown.
        if (operator == null || operator.length() < 4) {
            return new String[] { "", "" };
        }
        return new String[] { operator.substring(0, 3), operator.substring(3) };
    }

    /** The SIM's phone number, or "" when it cannot be read. */
    public String getSmsNo() {
        TelephonyManager tm = telephony();
        try {
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 1 when a decoder for HEVC (video/hevc) is present, 0 otherwise; looked up once. */
    public static synchronized int getSupportHEVC() {
        if (sSupportHevc < 0) {
            // Set before scanning so a failure still leaves a stored answer; any runtime error
            // during the scan yields 0, even after a match.
            sSupportHevc = 0;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                    // Encoders are skipped; only decoding counts.
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if ("video/hevc".equalsIgnoreCase(type)) {
                            sSupportHevc = 1;
                        }
                    }
                }
            } catch (RuntimeException e) {
                sSupportHevc = 0;
            }
        }
        return sSupportHevc;
    }
}
