/*
 * Base type for a platform response handed to IAdOnResponse.onSuccess; the ad key is the only
 * field shared by all responses.
 */
package com.uc.infoflow.business.advertisement.base.response;

public abstract class AdResponse {
    public String adKey;
}
