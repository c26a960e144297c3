package com.uc.base.secure.component;

/**
 * Signs requests to anti-cheating interfaces.
 */
public interface AntiSpamComponent {
    /** The signature of the data under the key (key id keyId), as hex; null when it cannot sign. */
    String sign(String key, String data, short keyId);
}
