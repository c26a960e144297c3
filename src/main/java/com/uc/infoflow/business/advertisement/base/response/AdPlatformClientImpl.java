/*
 * Dispatches a raw ad request to the platform client that matches the ad key's registered type.
 * Type 1 is served by a new AfpResponseClient on each call, which receives the caller's
 * IAdOnResponse. Type 0 only reaches the assertion helper. An empty key, an unregistered key or
 * any other type returns without sending a request, and this class then never invokes the response
 * callback.
 */
package com.uc.infoflow.business.advertisement.base.response;

import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;
import com.uc.infoflow.business.advertisement.afp.response.AfpResponseClient;
import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;

public final class AdPlatformClientImpl implements IAdPlatformClient {
    @Override
    public final void request(String adKey, AdLoadConfig adLoadConfig, IAdOnResponse iAdOnResponse) {
        // A null or empty key is dropped without an onFail call.
        if (!TextUtils.isEmpty(adKey)) {
            AdTypeInfo typeInfo = AdTypeRegistry.INSTANCE.getModel(adKey);
            if (typeInfo != null) {
                switch (typeInfo.type) {
                    case 0:
                        AdAssertHelper.mustOK(false, "HC Platform Client not implemented");
                        return;
                    case 1:
                        new AfpResponseClient().request(adKey, adLoadConfig, iAdOnResponse);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
