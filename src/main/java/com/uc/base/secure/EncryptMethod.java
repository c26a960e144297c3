/*
 * Lists the two encryption schemes callers choose between when encrypting data.
 */
package com.uc.base.secure;

/**
 * How EncryptHelper scrambles data: AES-128 under the key table's primary key, or M9, the M8
 * byte cipher under the inter key.
 */
public enum EncryptMethod {
    SECURE_AES128,
    M9
}
