/*
 * Registry record for one ad key: a count starting at 0, and a type defaulting to 1, which selects
 * the AFP loader and response client.
 */
package com.uc.infoflow.business.advertisement.base.model;

public final class AdTypeInfo {
    public String adKey;
    public int count;
    public int type = 1;

    public AdTypeInfo(String adKey) {
        this.adKey = adKey;
        this.count = 0;
    }
}
