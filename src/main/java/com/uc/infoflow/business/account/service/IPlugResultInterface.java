/*
 * Defines the result callback shared by the login services and the map keys they fill. The shown
 * callers always pass null to `onError` and sometimes pass null to `onComplete`.
 */
package com.uc.infoflow.business.account.service;

import java.util.HashMap;

public interface IPlugResultInterface {
    public static final String ACTION_KEY = "ACTION";
    public static final String ACTION_LOGIN_KEY = "LOGIN";
    public static final String ERROR_KEY = "ERROR";
    public static final String NAME_KEY = "NAME";
    public static final String OPENID_KEY = "OPENID";
    public static final String TOKEN_KEY = "TOKEN";

    /**
     * Shown callers fill the map with string values under `TOKEN`, `NAME` and, for QQ and Weixin,
     * `OPENID`.
     */
    void onComplete(HashMap hashMap);

    void onError(HashMap hashMap);
}
