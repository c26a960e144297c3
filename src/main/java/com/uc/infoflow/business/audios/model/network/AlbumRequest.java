/*
 * Starts an audio request at the host read from the album_item_master_host setting. It then adds
 * the common query parameters: app, the encrypted user id when a user exists, and uc_param_str.
 */
package com.uc.infoflow.business.audios.model.network;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;

import java.util.HashMap;

public final class AlbumRequest extends AudioRequest {
    public AlbumRequest() {
        super(UcParamService.getInstance().getUcParam("album_item_master_host"));
        HashMap params = new HashMap();
        params.put("app", "ucnews");
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        if (user != null) {
            // uid is sent only for a non-null user, encrypted with EncryptHelper's key.
            params.put("uid", EncryptHelper.encrypt(user.mUid, EncryptHelper.getEncryptKey()));
        }
        String ucParam = UcParamService.getInstance().getUcParam("audio_param");
        // An empty or missing audio_param setting falls back to the built-in default string.
        if (TextUtils.isEmpty(ucParam)) {
            ucParam = "frdnpfvecpntgibiniprutwi";
        }
        params.put("uc_param_str", ucParam);
        // putAllParams also records these entries in params, which AudioApi reads as commonParams.
        putAllParams(params);
    }
}
