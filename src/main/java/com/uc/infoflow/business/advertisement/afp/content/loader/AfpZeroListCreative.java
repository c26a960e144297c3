/*
 * Creative that getContent returns when a response exists but yields no creative list, for example
 * when its status is not "ok"; it reports AD_LIST_ZERO.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.common.AdError;

final class AfpZeroListCreative extends AfpCreative {
    final AfpLoader loader;

    AfpZeroListCreative(AfpLoader afpLoader) {
        this.loader = afpLoader;
    }

    @Override
    public final AdError getError() {
        return AdError.AD_LIST_ZERO;
    }
}
