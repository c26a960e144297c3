/*
 * A checked exception that carries only a message, with no cause.
 */
package com.uc.base.net.adaptor;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
