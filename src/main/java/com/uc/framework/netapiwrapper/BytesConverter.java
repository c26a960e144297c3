/*
 * size may be less than data.length; only the first size bytes count.
 */
package com.uc.framework.netapiwrapper;

/**
 * Turns a response body into the object the observers get.
 */
public interface BytesConverter {
    Object convert(byte[] data, int size);
}
