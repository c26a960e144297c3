/*
 * Contract for the encryption components: initialization may throw the security service's
 * SecException, and encrypt and decrypt take the key value as a string.
 */
package com.uc.base.secure.component;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

/**
 * Encrypts and decrypts bytes under a key value from the key table.
 */
public interface EncryptComponent {
    void initializeSecurity(Context context) throws SecException;

    byte[] encrypt(byte[] data, String keyValue);

    byte[] decrypt(byte[] data, String keyValue);
}
