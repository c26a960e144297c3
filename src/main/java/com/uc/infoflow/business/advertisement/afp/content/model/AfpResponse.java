/*
 * Top-level reply, usable only when status equals "ok" in any case; only the first entry of ads is
 * read. The selector locks on this instance.
 */
package com.uc.infoflow.business.advertisement.afp.content.model;

import com.uc.infoflow.business.advertisement.base.response.AdResponse;
import com.uc.util.base.json.JsonName;

import java.util.List;

public class AfpResponse extends AdResponse {
    @JsonName(listParameterType = AfpAd.class, value = "ad")
    public List ads;
    @JsonName("status")
    public String status;

    @Override
    public String toString() {
        return "AFPResponse@" + hashCode() + ", " + this.ads;
    }
}
