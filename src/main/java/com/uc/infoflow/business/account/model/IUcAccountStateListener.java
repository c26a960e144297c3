/*
 * Callback for account state changes: each success code is paired with its failure code, one below
 * it, for login, logout and register-login.
 */
package com.uc.infoflow.business.account.model;

public interface IUcAccountStateListener {
    int STATE_ACCOUNT_LOGIN_FAILURE = 102;
    int STATE_ACCOUNT_LOGIN_SUCCESS = 101;
    int STATE_ACCOUNT_LOGOUT_FAILURE = 104;
    int STATE_ACCOUNT_LOGOUT_SUCCESS = 103;
    int STATE_ACCOUNT_REGISTER_LOGIN_FAILURE = 106;
    int STATE_ACCOUNT_REGISTER_LOGIN_SUCCESS = 105;

    void onAccountStateChanged(int state, int arg1, int arg2);
}
