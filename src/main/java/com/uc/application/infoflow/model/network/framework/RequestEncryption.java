/*
 * Process-wide flag in a volatile static, so a change made on any thread is seen by the next read;
 * it starts true and only setEncryptionEnabled changes it.
 */
package com.uc.application.infoflow.model.network.framework;

/**
 * Whether request bodies are encrypted before they are sent (on unless the test tool turns it off).
 */
public final class RequestEncryption {
    private static volatile boolean sEncryptionEnabled = true;

    /**
     * No instances; the class has only static members.
     */
    private RequestEncryption() {
    }

    public static void setEncryptionEnabled(boolean enabled) {
        sEncryptionEnabled = enabled;
    }

    public static boolean isEncryptionEnabled() {
        return sEncryptionEnabled;
    }
}
