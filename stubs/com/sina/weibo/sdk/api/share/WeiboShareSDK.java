// Stand-in for the Weibo share SDK. The Weibo client is never present here: nothing is installed, a share
// request is answered as failed and no sign-in is made.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return registered;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
            // Never shares: the listener, if any, gets a WeiboException and false comes back,
            // where the real SDK opens the Weibo client or a web share page.
            if (listener != null) {
                listener.onWeiboException(new WeiboException("weibo client not available"));
            }
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || response == null) {
                return false;
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
            baseResponse.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            baseResponse.transaction = intent.getStringExtra("_weibo_transaction");
            response.onResponse(baseResponse);
            return true;
        }
    }
}
