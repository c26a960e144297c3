/*
 * Carries a message plus a numeric error code, which callers read through the public final field.
 */
package com.uc.base.secure;

/**
 * A failed security check, with the component's error code.
 */
public class SecurityException extends Exception {
    public final int mErrorCode;

    public SecurityException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }
}
