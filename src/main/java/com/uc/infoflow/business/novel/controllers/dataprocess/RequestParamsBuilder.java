/*
 * Builds the common form-encoded parameter string for novel requests. It holds the stored account
 * token, M9-encrypted and URL-encoded as user_id, plus fixed encryption flags and platform and
 * appVer values. It also adds the location store's "sn", the configured "bid" as placeid, and
 * NovelUtils.getUtdIdMd5() as utdid. Only user_id is URL-encoded, and imei is sent as two quote
 * characters.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.infoflow.ConfigManager;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.business.us.LocationCityStore;

import java.net.URLEncoder;

public final class RequestParamsBuilder {

    public static String buildRequestParams() {
        String accountToken = NovelUtils.getStoredAccountToken();
        return "user_id=" + URLEncoder.encode(EncryptHelper.encrypt(accountToken, EncryptMethod.M9)) + "&"
                + "reqEncryptType=1" + "&"
                + "resEncryptType=1" + "&"
                + "reqEncryptParam=user_id" + "&"
                + "platform=uctopan" + "&"
                + "sn=" + LocationCityStore.getInstance().getValue("sn") + "&"
                + "appVer=" + "3.9.7.404" + "&"
                + "imei='" + "'" + "&"
                + "placeid=" + ConfigManager.InstanceHolder.getInstance().getConfigString("bid") + "&"
                + "utdid=" + NovelUtils.getUtdIdMd5();
    }

}
