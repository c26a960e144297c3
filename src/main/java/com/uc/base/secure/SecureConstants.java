package com.uc.base.secure;

/**
 * Identities of the program at outside services.
 */
public final class SecureConstants {
    /** The code the push service knows the program by; the real one is issued with the account there. */
    public static final String AUTH_CODE = "YOUR_AUTH_CODE";
}
