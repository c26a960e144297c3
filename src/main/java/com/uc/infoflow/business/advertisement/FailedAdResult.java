/*
 * Ad content that carries only a refusal reason. getError returns the AdError given at
 * construction, and AdProvider.getAd returns it when checkLoadAllowed refuses a load.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdContent;

final class FailedAdResult extends AdContent {
    final AdError error3;
    final AdProvider provider;

    FailedAdResult(AdProvider adProvider, AdError adError) {
        this.provider = adProvider;
        this.error3 = adError;
    }

    @Override // com.uc.infoflow.business.advertisement.base.model.AdContent
    public final AdError getError() {
        return this.error3;
    }
}
