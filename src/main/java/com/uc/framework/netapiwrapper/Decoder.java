/*
 * Gets the raw body and its length. Returning null makes the body empty.
 */
package com.uc.framework.netapiwrapper;

/**
 * Decodes a response body before it is converted, e.g. decrypts it.
 */
public interface Decoder {
    byte[] decode(byte[] data, int length);
}
