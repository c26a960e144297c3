// Stand-in for the Taobao union SDK: its sign-in service.
package com.alimama.tunion.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ITUnionLoginService {
    boolean isLogin();

    String getUserId();

    String getNick();

    String getTUnionSDKUserAgent();

    void getToken(TUnionGetTokenCallBack callBack);

    void showLogin(Activity activity, TUnionLoginCallback callback);

    void logout(Activity activity, TUnionLogoutCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
