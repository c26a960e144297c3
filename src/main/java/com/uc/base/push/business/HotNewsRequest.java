/*
 * Builds the GET URL for one hot news fetch from the feed server address, the recommendation id
 * and the extra query parameters set by the scheduler.
 */
package com.uc.base.push.business;

import android.text.TextUtils;

import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.api.ApiParams;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.model.InfoFlowModelCallbackImpl;

/**
 * The hot news channel (51830095) of the feed server.
 */
public final class HotNewsRequest extends BaseHotNewsRequest {
    /**
     * Must be set before getRequestUrl runs; its entries are appended after the fixed parameters.
     */
    ApiParams requestParams;
    String recommendId;

    HotNewsRequest() {
    }

    @Override // com.uc.base.push.business.BaseHotNewsRequest
    protected final String getRequestUrl() {
        // The feed server's master url (the US parameter, or the built-in one).
        String str = new InfoFlowModelCallbackImpl().getServerUrlMaster();
        StringBuilder sb = new StringBuilder(str);
        // A null recommendId gives an empty value, as in recoid=&method=new.
        sb.append("channel/51830095?recoid=").append(this.recommendId == null ? "" : this.recommendId).append("&").append("method=new").append("&app=APP_ID_PLACEHOLDER&auto=").append(0).append("&uc_param_str=").append(UcParamService.getInstance().getUcParam("infoflow_param"));
        sb.append(NetworkUtils.buildQueryString(this.requestParams.getObjectParams()));
        return sb.toString();
    }
}
