/*
 * One entry of the response's ad list; the selector reads creatives only from the first entry.
 */
package com.uc.infoflow.business.advertisement.afp.content.model;

import com.uc.util.base.json.JsonName;

import java.util.List;

public final class AfpAd {
    @JsonName(listParameterType = AfpCreative.class, value = "creative")
    public List creatives;

    @Override
    public final String toString() {
        return "AFPAd@" + hashCode() + ", " + this.creatives;
    }
}
