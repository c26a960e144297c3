/*
 * Request data whose serialized body is always a zero-length byte array.
 */
package com.uc.infoflow.business.account.service;

import com.uc.business.RequestData;

public final class EmptyRequestData extends RequestData {
    @Override // com.uc.business.RequestData
    public final byte[] serialize() {
        return new byte[0];
    }
}
