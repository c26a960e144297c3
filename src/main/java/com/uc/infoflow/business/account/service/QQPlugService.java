/*
 * Bridges QQ SDK callbacks to an `IPlugResultInterface` callback. The lazily created singleton
 * builds one `Tencent` object from the QQ app id and one `QQUiListener`. The listener dispatches
 * on its `mType` field: for 1001 it turns the SDK result into a token map with `parseQQToken` and
 * reports completion or error, and for 1002 it records a share success. `validateFilePath` is a
 * separate helper that blanks out paths to missing files.
 */
package com.uc.infoflow.business.account.service;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uc.base.system.platform.ContextHolder;
import com.uc.infoflow.AppKeys;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQPlugService extends PlugServiceBase {
    private static QQPlugService instance;
    public IPlugResultInterface callback;
    /**
     * Created by a field initializer, so it exists as soon as `getInstance` first builds the
     * singleton.
     */
    public Tencent tencent = Tencent.createInstance(AppKeys.getQqAppId(), ContextHolder.getContext());
    /**
     * A single listener is shared, so results are handled by whatever `mType` was last set on it.
     */
    public QQUiListener uiListener = new QQUiListener();

    public final class QQUiListener implements IUiListener {
        /**
         * At the default -1 no case matches, so every callback is ignored until a type is
         * assigned.
         */
        public int mType = -1;

        private QQUiListener() {
        }

        @Override
        public final void onComplete(Object obj) {
            new StringBuilder(" \u8fd4\u56de\u503c =").append(obj.toString());
            // Only type 1001 reaches `callback`. Type 1002 only records a share success, and any
            // other type is dropped.
            switch (this.mType) {
                case 1001:
                    try {
                        // The SDK result is re-parsed from its string form. A `JSONException`,
                        // from malformed text or from a key `parseQQToken` cannot find, lands in
                        // the catch block and becomes `onError(null)`.
                        JSONObject jSONObject = new JSONObject(obj.toString());
                        if (QQPlugService.this.callback != null) {
                            QQPlugService.this.callback.onComplete(QQPlugService.parseQQToken(jSONObject));
                            return;
                        }
                        return;
                    } catch (JSONException e) {
                        ExceptionHandler.processSilentException(e);
                        if (QQPlugService.this.callback != null) {
                            QQPlugService.this.callback.onError(null);
                            return;
                        }
                        return;
                    }
                case 1002:
                    ShareStatsTracker.getInstance().recordShareSuccess();
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onError(UiError uiError) {
            // The `UiError` details are dropped; only type 1001 forwards a bare `onError(null)`.
            switch (this.mType) {
                case 1001:
                    if (QQPlugService.this.callback != null) {
                        QQPlugService.this.callback.onError(null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onCancel() {
            switch (this.mType) {
                case 1001:
                    // A cancel under type 1001 is reported as a completed login when the Tencent
                    // session is still valid. The map carries `eR.eM.b` under `TOKEN` and
                    // `eR.eM.c` under `OPENID`, and has no `NAME` key, unlike `parseQQToken`'s
                    // result. With no valid session or no callback, nothing is reported.
                    if (QQPlugService.this.tencent.isSessionValid() && QQPlugService.this.callback != null) {
                        IPlugResultInterface resultCallback = QQPlugService.this.callback;
                        QQPlugService service = QQPlugService.this;
                        HashMap hashMap;
                        if (!service.tencent.isSessionValid()) {
                            hashMap = null;
                        } else {
                            hashMap = new HashMap();
                            hashMap.put("TOKEN", service.tencent.eR.eM.b);
                            hashMap.put("OPENID", service.tencent.eR.eM.c);
                        }
                        resultCallback.onComplete(hashMap);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public static QQPlugService getInstance() {
        if (instance == null) {
            instance = new QQPlugService();
        }
        return instance;
    }

    private QQPlugService() {
    }

    /**
     * A missing key throws, and the caller reports the login as failed.
     */
    static HashMap parseQQToken(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("TOKEN", jSONObject.getString("access_token"));
            hashMap.put("OPENID", jSONObject.getString("openid"));
            // `NAME` is fixed at "1001"; the other services in this package use "1002", "1003" and
            // "1006".
            hashMap.put("NAME", "1001");
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
            throw e;
        }
        return hashMap;
    }

    public static String validateFilePath(String str) {
        // A null or empty path is returned as is, an existing file's path is returned unchanged,
        // and a non-empty path to a missing file becomes an empty string. For example, a path to a
        // deleted image yields "".
        return StringUtils.isNotEmpty(str) ? !new File(str).exists() ? new String() : str : str;
    }
}
