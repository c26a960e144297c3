/*
 * A RedirectException subtype that adds nothing but its message constructor.
 */
package com.uc.base.net.adaptor;

public class LocationIsNullException extends RedirectException {
    public LocationIsNullException(String message) {
        super(message);
    }
}
