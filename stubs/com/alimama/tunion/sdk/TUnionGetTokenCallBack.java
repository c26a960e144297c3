// Stand-in for the Taobao union SDK: told the session token, or why there is none.
package com.alimama.tunion.sdk;

public interface TUnionGetTokenCallBack {
    void onSuccess(String token);

    void onFailure(int code, String message);
}
