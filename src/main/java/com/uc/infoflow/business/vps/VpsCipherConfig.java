/*
 * Holds one shared static header array and cannot be instantiated; the array is public and
 * mutable, so any write to it is seen by every later reader.
 */
package com.uc.infoflow.business.vps;

/**
 * Framing of the video parse service's messages: every request body and every response starts
 * with protoHead, followed by the encrypted message.
 */
public final class VpsCipherConfig {
    /**
     * Four bytes; byte 3 names the kind of the body that follows (VpsManager sets 2 for the
     * encrypted request body).
     */
    public static byte[] protoHead = new byte[]{0, 0, 0, 0};

    private VpsCipherConfig() {
    }
}
