/*
 * Lets a server answer fill its own fields from the raw body bytes.
 */
package com.uc.business;

/**
 * A server answer that reads itself from the bytes of the body.
 */
public interface IBusinessResponse {
    boolean deserialize(byte[] data);
}
