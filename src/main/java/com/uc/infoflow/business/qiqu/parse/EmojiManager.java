/*
 * Configures a NetApiRequest for the emoji server. The constructor wires the client factory,
 * executors, an identity converter and an error observer, fixes the base URL, and adds signing
 * parameters when a user account exists. buildUrl expands and space-encodes the final URL. The
 * static helpers supply the server URL and the infoflow parameter, each falling back to a built-in
 * default when its config value is empty.
 */
package com.uc.infoflow.business.qiqu.parse;

import android.text.TextUtils;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.netapiwrapper.Converter;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.NetApiRequest;
import com.uc.infoflow.base.jsinject.util.SignUtil;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;

import java.util.concurrent.Executor;

public final class EmojiManager extends NetApiRequest {
    private Observer observer;
    private IClientFactory clientFactory;
    private Converter converter;
    private Executor networkExecutor;
    private Executor callbackExecutor;

    public EmojiManager() {
        clientFactory = new EmojiClientFactory(this);
        // Requests run on queue 0 and their answers come back on queue 2, the main thread, as the
        // writers' requests do.
        callbackExecutor = new NetworkExecutor(this);
        networkExecutor = new ThreadManagerExecutor(this);
        converter = new IdentityConverter(this);
        observer = new ErrorLogObserver(this);

        // The base URL is read once here, so later changes to the config param do not affect an
        // existing instance.
        this.mBaseUrl = getServerUrl();
        this.mCallbackExecutor = callbackExecutor;
        this.mConverter = converter;
        this.mNetworkExecutor = networkExecutor;
        setObserver(observer).mClientFactory = clientFactory;
        // Signing params are added only when an account user is returned; without one the request
        // carries none of them.
        AccountUserInfo info = AccountManager.getInstance().getUser(false);
        if (info != null) {
            String ts = String.valueOf(System.currentTimeMillis());
            String vcode = SignUtil.getSignWg(ts, "null", info.mUid, info.nickName);
            String kpwWg = SignUtil.getKpsWg("null", info.mUid, info.nickName);
            // vcode carries the timestamp, sign_wg the signature from getSignWg, and kps_wg the
            // value from getKpsWg.
            addParam("vcode", ts).addParam("kps_wg", kpwWg).addParam("sign_wg", vcode);
        }
    }

    @Override
    protected final String buildUrl() {
        // The same expansion and %20 encoding that EmojiListRequest applies to its URL.
        return UcParamUtil.generateUcParamFromUrl(super.buildUrl()).replace(" ", "%20");
    }

    public static String getServerUrl() {
        // An empty or missing qiqu_server_url_master falls back to the built-in address, and
        // either result then passes through NetworkUtil.adaptUrl.
        String serverUrl = UcParamService.getInstance().getUcParam("qiqu_server_url_master");
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = "http://qiqu.example/api/";
        }
        return NetworkUtil.adaptUrl(serverUrl);
    }

    public static String getUcParam() {
        // Returns the infoflow_param config value, or a built-in default when it is empty or null.
        String param = UcParamService.getInstance().getUcParam("infoflow_param");
        if (TextUtils.isEmpty(param)) {
            param = "dnnivebichfrmintcpgieiwidsudsv";
        }
        return param;
    }
}
