/*
 * Checked exception for a stored value that could not be read or written or whose checksum did not
 * match.
 */
package com.uc.base.aerie;

/**
 * A stored timestamp could not be read or written, or its checksum does not match.
 */
class TimestampException extends Exception {
    TimestampException(String message) {
        super(message);
    }

    TimestampException(String message, Throwable cause) {
        super(message, cause);
    }
}
