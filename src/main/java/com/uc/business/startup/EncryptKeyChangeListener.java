/*
 * When the encryption key changes, clears ModelCache by passing every current key to removeKeys.
 */
package com.uc.business.startup;

import com.uc.base.secure.EncryptKeyChangedListener;
import com.uc.model.ModelCache;

final class EncryptKeyChangeListener implements EncryptKeyChangedListener {
    EncryptKeyChangeListener() {
    }

    public final void onChanged() {
        ModelCache.removeKeys(ModelCache.getAll().keySet());
    }
}
