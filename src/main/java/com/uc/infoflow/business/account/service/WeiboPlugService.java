package com.uc.infoflow.business.account.service;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.uc.base.system.platform.ContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.SimpleBusinessHandler;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.SinaSsoAuthFactory;
import com.uc.infoflow.business.share.send.ISSOLoginResultListener;
import com.uc.infoflow.business.share.send.SinaWeiboSSOAuthInterface;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily built singleton that wires up Weibo SSO login and Weibo sharing. The constructor attaches
 * `WeiboSsoLoginListener` to the SSO auth object, routes `SimpleBusinessHandler` responses to
 * `WeiboTokenRequestListener`, then creates and registers the share API. Last, it tells SSO
 * whether the Weibo app is installed. `parseToken` turns a token JSON into the shared result map,
 * `getAuthUrl` builds the OAuth URL, and `CallbackActivity` shows toasts for share responses.
 */
public final class WeiboPlugService extends PlugServiceBase {
    private static WeiboPlugService instance;
    public IPlugResultInterface callback;
    /**
     * Created when the field is initialised and attached to `businessHandler` in the constructor,
     * so token request results go to `WeiboTokenRequestListener`.
     */
    private com.uc.business.IBusinessHandlerListener handlerListener = new WeiboTokenRequestListener(this);
    public SimpleBusinessHandler businessHandler;
    public IWeiboShareAPI shareApi;
    public boolean pendingLogin = false;
    private ISSOLoginResultListener loginListener;
    public SinaWeiboSSOAuthInterface ssoAuth;
    public CallbackActivity callbackActivity;

    public class CallbackActivity extends Activity implements IWeiboHandler.Response {
        private CallbackActivity() {
        }

        @Override
        public void onResponse(BaseResponse baseResponse) {
            // A null response is ignored. Error code 0 shows the success toast, 2 shows the
            // failure toast, and any other code is silent.
            if (baseResponse != null) {
                String uCString;
                switch (baseResponse.errCode) {
                    case 0:
                        uCString = ResTools.getUCString(R.string.share_send_success);
                        ToastManager.getInstance().showToast((byte) 5, uCString, 1000, ResTools.getColor("default_grayblue"));
                        return;
                    case 2:
                        uCString = ResTools.getUCString(R.string.share_send_failed);
                        ToastManager.getInstance().showToast((byte) 5, uCString, 1000, ResTools.getColor("default_grayblue"));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private WeiboPlugService() {
        this.loginListener = new WeiboSsoLoginListener(this);
        this.ssoAuth = SinaSsoAuthFactory.create(ContextHolder.getContext());
        this.ssoAuth.setLoginListener(this.loginListener);
        this.businessHandler = new SimpleBusinessHandler();
        this.businessHandler.setBusinessListener(this.handlerListener);
        // `shareApi` must be created before `isWeiboInstalled()` is called below. While it is
        // null, that method returns false and SSO would be told the client is absent.
        this.shareApi = WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), AppKeys.getAltAppId());
        this.shareApi.registerApp();
        this.ssoAuth.setIsWeiboClientSupport(isWeiboInstalled());
        this.callbackActivity = new CallbackActivity();
    }

    public static WeiboPlugService getInstance() {
        if (instance == null) {
            instance = new WeiboPlugService();
        }
        return instance;
    }

    public final boolean isWeiboInstalled() {
        // Returns false when the share API is missing; otherwise it asks the SDK whether the Weibo
        // app is installed.
        boolean z = false;
        if (this.shareApi != null) {
            z = this.shareApi.isWeiboAppInstalled();
        }
        return z;
    }

    /**
     * A missing access_token throws, and the caller reports the login as failed.
     */
    static HashMap parseToken(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("TOKEN", jSONObject.getString("access_token"));
            // Unlike the QQ and Weixin maps, this one has no `OPENID`, and `NAME` is "1002".
            hashMap.put("NAME", "1002");
        } catch (JSONException e) {
            throw e;
        }
        return hashMap;
    }

    public static String getAuthUrl() {
        String str = "";
        try {
            // UTF-8 is always supported by Java, so the empty-string fallback in the catch block
            // is not expected in practice. The redirect URI is URL-encoded before being inserted
            // as the second `%s`.
            return String.format("https://api.weibo.com/oauth2/authorize?response_type=code&forcelogin=false&display=default&client_id=%s&scope=follow_app_official_microblog&redirect_uri=%s", new Object[]{AppKeys.getAltAppId(), URLEncoder.encode("http://www.app.example/", "UTF-8")});
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.processSilentException(e);
            return str;
        }
    }
}
