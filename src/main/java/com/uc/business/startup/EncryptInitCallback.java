/*
 * After encryption setup succeeds, removes three cached keys. Then, if the location store has a
 * non-empty cp_param, stores its AES-128 encrypted form under UBIMiAePc. A failed setup does
 * nothing.
 */
package com.uc.business.startup;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptInitListener;
import com.uc.base.secure.EncryptMethod;
import com.uc.business.us.LocationCityStore;
import com.uc.model.KeyValueStore;
import com.uc.model.ModelCache;
import com.uc.util.base.string.StringUtils;

import java.util.Arrays;

final class EncryptInitCallback implements EncryptInitListener {
    EncryptInitCallback() {
    }

    public final void onSuccess() {
        ModelCache.removeKeys(Arrays.asList(new String[]{"UBIMiFi", "UBIMiLs", "UBIMiGs"}));
        String value = LocationCityStore.getInstance().getValue("cp_param");
        if (StringUtils.isNotEmpty(value)) {
            KeyValueStore.setStringValue("UBIMiAePc", EncryptHelper.encrypt(value, EncryptMethod.SECURE_AES128));
        }
    }

    public final void onError() {
    }
}
