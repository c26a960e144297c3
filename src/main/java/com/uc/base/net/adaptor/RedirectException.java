/*
 * A checked exception carrying a message; the redirect exceptions extend it.
 */
package com.uc.base.net.adaptor;

public class RedirectException extends Exception {
    public RedirectException(String message) {
        super(message);
    }
}
