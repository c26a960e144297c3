/*
 * The contract each push channel's register implements: setup, registration, alias and token
 * binding, and reading back the registration id.
 */
package com.uc.base.push.sdkadapter;

import android.content.Context;
import android.os.Bundle;

/**
 * One push channel (a push SDK): set it up, register the device, bind an alias or a token, and
 * read the registration id it got.
 */
public interface ISDKRegister {
    void initialize(Context context, Bundle params);

    void register(Context context, Bundle params);

    void unregister(Context context, Bundle params);

    void setAlias(Context context, Bundle params);

    void bindToken(Context context, Bundle params);

    /**
     * Callers can read this at any time; the result depends on whether a token has been bound.
     */
    String getRegId(Context context);
}
