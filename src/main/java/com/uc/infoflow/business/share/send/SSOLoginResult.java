/*
 * SSO login outcome: type marks failure or cancel; code and extras carry the details.
 */
package com.uc.infoflow.business.share.send;

import android.os.Bundle;

public final class SSOLoginResult {
    public static int TYPE_CANCEL = 1;
    public static int TYPE_FAILURE = 0;
    public int code;
    public Bundle extras;
    public int type;
}
