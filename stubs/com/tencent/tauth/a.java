// Stand-in for the QQ connect SDK: the sign-in entry under the short name its callers use; eR is its
// authorization.
package com.tencent.tauth;

import com.tencent.connect.a.m;

public class a {
    public final m eR;

    protected a(String appId) {
        this.eR = new m(appId);
    }
}
