// Stand-in for the Taobao union SDK: a callback of its work.
package com.alimama.tunion.sdk;

public interface TUnionLogoutCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
