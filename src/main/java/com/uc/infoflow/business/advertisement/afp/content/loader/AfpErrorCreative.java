/*
 * Creative that selectCreative returns when nothing passes; it reports the error given to its
 * constructor.
 */
package com.uc.infoflow.business.advertisement.afp.content.loader;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.base.common.AdError;

final class AfpErrorCreative extends AfpCreative {
    final AdError error2;

    AfpErrorCreative(AdError error) {
        this.error2 = error;
    }

    @Override
    public final AdError getError() {
        return this.error2;
    }
}
