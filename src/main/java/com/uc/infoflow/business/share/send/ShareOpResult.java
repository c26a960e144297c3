/*
 * Outcome of a share operation: a success flag and a numeric code.
 */
package com.uc.infoflow.business.share.send;

public final class ShareOpResult {
    public int code;
    public boolean success;
}
