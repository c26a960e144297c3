/*
 * Reads the account server address from UcParamService under the key account_server_url on every
 * call, with no caching here.
 */
package com.uc.infoflow.business.account;

import com.uc.business.us.UcParamService;

/**
 * Where account requests go. The address comes from the cloud parameters; while none is delivered
 * it is empty and every account request fails without being sent.
 */
public final class AccountServerConfig {
    public static String getServerUrl() {
        return UcParamService.getInstance().getUcParam("account_server_url");
    }
}
