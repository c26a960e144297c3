/*
 * Preconfigures the network wrapper's RequestBuilder for this service. The constructor wires in
 * the client factory, the background request executor, the UI callback executor, the pass-through
 * converter and the error observer. It also sets the base URL and the fixed query parameters, and
 * adds the user's identity when someone is logged in. buildUrl then post-processes the URL that
 * the base class assembles. Each instance carries its own new set of helpers.
 */
package com.uc.infoflow.business.wemedia.config;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.netapiwrapper.Converter;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;

import java.util.concurrent.Executor;

public final class WeMediaRequestBuilder extends RequestBuilder
{
    private IClientFactory clientFactory;
    private Executor defaultExecutor;
    private Executor priorityExecutor;
    private Converter responseConverter;
    private Observer requestObserver;

    public WeMediaRequestBuilder()
    {
        this.clientFactory = new HttpClientFactory(WeMediaRequestBuilder.this);
        this.defaultExecutor = new DefaultExecutor(WeMediaRequestBuilder.this);
        this.priorityExecutor = new PriorityExecutor(WeMediaRequestBuilder.this);
        this.responseConverter = new IdentityConverter(WeMediaRequestBuilder.this);
        this.requestObserver = new ErrorLoggingObserver(WeMediaRequestBuilder.this);
        // A non-empty server URL from the UC parameter service overrides the built-in default, and
        // whichever is chosen is normalized before it becomes the base URL.
        String serverUrl = UcParamService.getInstance().getUcParam("wm_server_url_master");
        String url = !TextUtils.isEmpty(serverUrl)?serverUrl:"http://api.wemedia.example/api/v1/";
        mBaseUrl = NetworkUtil.normalizeUrl(url);
        // The same non-empty override rule picks the uc_param_str value.
        String wemediaParam = UcParamService.getInstance().getUcParam("wemedia_param");
        String uc_param_str = !TextUtils.isEmpty(wemediaParam)?wemediaParam:"frdnpfvecpntgibiniprdswi";

        RequestBuilder requestBuilder = addParam("uc_param_str", uc_param_str)
                .addParam("app", "YOUR_APP_ID").addParam("sno", EncryptHelper.encode("YOUR_APP_ID"));
        requestBuilder.requestExecutor = this.defaultExecutor;
        requestBuilder.converter = this.responseConverter;
        requestBuilder.callbackExecutor = this.priorityExecutor;
        requestBuilder.addObserver(this.requestObserver).clientFactory = this.clientFactory;
        AccountManager localAccountManager = AccountManager.getInstance();
        AccountUserInfo user = localAccountManager.getUser(false);
        // When getUser(false) returns null, no uid or last_login_time parameters are added.
        // Otherwise the uid is sent encrypted with the default key.
        if (user != null)
        {
            addParam("uid", EncryptHelper.encrypt(user.mUid, EncryptHelper.getDefaultKey())).appendParam("last_login_time", user.lastLoginTime);
        }
    }

    // Expands the UC parameter placeholders in the URL and escapes spaces
    @Override
    protected final String buildUrl()
    {
        // Placeholders are expanded before spaces are escaped, so spaces inside expanded values
        // also become %20; for example, a b becomes a%20b.
        return UcParamUtil.generateUcParamFromUrl(super.buildUrl()).replace(" ", "%20");
    }
}
