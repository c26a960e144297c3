/*
 * Placeholder AdContent that AdContentManager.getContent returns when the type loader has nothing;
 * its error is always EMPTY_AD_CONTENT.
 */
package com.uc.infoflow.business.advertisement.base.model;

import com.uc.infoflow.business.advertisement.base.common.AdError;

final class EmptyAdContent extends AdContent {
    final AdContentManager manager;

    EmptyAdContent(AdContentManager adContentManager) {
        this.manager = adContentManager;
    }

    @Override
    public final AdError getError() {
        return AdError.EMPTY_AD_CONTENT;
    }
}
