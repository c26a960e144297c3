/*
 * Creative that getContent returns when no response exists in memory or on disk; its error is
 * always AD_LIST_EMPTY.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.common.AdError;

final class AfpEmptyListCreative extends AfpCreative {
    final AfpLoader loader;

    AfpEmptyListCreative(AfpLoader afpLoader) {
        this.loader = afpLoader;
    }

    @Override
    public final AdError getError() {
        return AdError.AD_LIST_EMPTY;
    }
}
