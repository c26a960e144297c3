/*
 * Callback that learns whether the security component started.
 */
package com.uc.base.secure;

/**
 * Told once the security component has started, or failed to.
 */
public interface EncryptInitListener {
    void onSuccess();

    void onError();
}
