/*
 * Base type for a loaded ad. Subclasses carry the payload, and the base supplies an error accessor
 * and a default action callback.
 */
package com.uc.infoflow.business.advertisement.base.model;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.controller.IAdActionCallback;

public abstract class AdContent {
    public String adKey;
    private AdError error;

    public AdError getError() {
        return this.error;
    }

    /**
     * Builds a new callback on each call, and that callback ignores every action, click and
     * after-show event.
     */
    public IAdActionCallback getActionCallback() {
        return new EmptyActionCallback(this);
    }
}
