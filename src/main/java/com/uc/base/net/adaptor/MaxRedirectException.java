/*
 * A RedirectException subtype that adds nothing but its message constructor.
 */
package com.uc.base.net.adaptor;

public class MaxRedirectException extends RedirectException {
    public MaxRedirectException(String message) {
        super(message);
    }
}
