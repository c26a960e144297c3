/*
 * Gives callers the Weibo sign-on interface without naming the concrete SinaSsoLoginHandler. Each
 * call makes a new handler for the given context.
 */
package com.uc.infoflow.business.share.export;

import android.content.Context;

import com.uc.infoflow.business.share.send.SinaSsoLoginHandler;
import com.uc.infoflow.business.share.send.SinaWeiboSSOAuthInterface;

/**
 * Makes the Weibo single sign-on object.
 */
public final class SinaSsoAuthFactory {
    public static SinaWeiboSSOAuthInterface create(Context context) {
        return new SinaSsoLoginHandler(context);
    }
}
