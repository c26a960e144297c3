/*
 * Does no encryption, so both directions hand the input back and initialization has nothing to set
 * up.
 */
package com.uc.base.secure.component.dummy;

import android.content.Context;

import com.uc.base.secure.component.EncryptComponent;

/**
 * The component used when no security service is configured: data passes through unchanged, so
 * the key id in front of it (11999) tells the server it is plain.
 */
public class DummyEncryptComponent implements EncryptComponent {

    @Override
    public void initializeSecurity(Context context) {
    }

    @Override
    public byte[] encrypt(byte[] data, String keyValue) {
        // Returns the caller's own array, not a copy, so later changes show in both.
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data, String keyValue) {
        return data;
    }
}
