/*
 * A RedirectException subtype that adds nothing but its message constructor.
 */
package com.uc.base.net.adaptor;

public class RedirectLoopException extends RedirectException {
    public RedirectLoopException(String message) {
        super(message);
    }
}
