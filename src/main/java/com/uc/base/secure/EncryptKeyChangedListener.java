/*
 * Callback fired when the key table changes.
 */
package com.uc.base.secure;

/**
 * Told when the key table changes, so values encrypted under old keys can be dropped.
 */
public interface EncryptKeyChangedListener {
    void onChanged();
}
