/*
 * Unchecked exception that carries only a message.
 */
package com.uc.infoflow.business.weex;

public class WeexException extends RuntimeException {
    public WeexException(String message) {
        super(message);
    }
}
