/*
 * Each call returns a new IWXAPI built with the app id that AppKeys supplies and with the SDK's
 * checkSignature flag set to false. ShareExporter calls it once per exporter and once per install
 * check.
 */
package com.uc.infoflow.business.share.export;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc.infoflow.AppKeys;

/**
 * Makes the WeChat API object for this app's WeChat app id.
 */
public final class WeixinShareFactory {
    public static IWXAPI createWxApi(Context context) {
        return WXAPIFactory.createWXAPI(context, AppKeys.getWxAppId(), false);
    }
}
