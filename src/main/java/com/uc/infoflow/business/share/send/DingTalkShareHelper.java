/*
 * Creates the DingTalk share API handle for the given context through DDShareApiFactory and keeps
 * it in a package-visible field for share code in the same package.
 */
package com.uc.infoflow.business.share.send;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.uc.util.base.string.StringUtils;

public final class DingTalkShareHelper {
    IDDShareApi ddShareApi = null;

    public DingTalkShareHelper(Context context) {
        if (StringUtils.equals("", "qiqu") || StringUtils.equals("", "audio")) {
        } else if (StringUtils.equals("", "video")) {
        }
        this.ddShareApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DINGTALK_APP_ID", true);
    }
}
