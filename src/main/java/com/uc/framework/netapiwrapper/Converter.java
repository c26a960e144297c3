/*
 * Gets the UTF-8 body text, or a BytesConverter's result when the two are chained.
 */
package com.uc.framework.netapiwrapper;

/**
 * Turns a response (its body as a String) into the object the observers get.
 */
public interface Converter {
    Object convert(Object response);
}
