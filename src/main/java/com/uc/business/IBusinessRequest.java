/*
 * What a sender reads to build an HTTP call: url, method, headers, encryption, readiness and body,
 * plus a type that classifies the request.
 */
package com.uc.business;

import java.util.Map;

/**
 * A request to one of the program's servers, sent by SimpleBusinessHandler.
 */
public interface IBusinessRequest {
    int getRequestType();

    void setRequestType(int requestType);

    void setRequestUrl(String requestUrl);

    String getRequestUrl();

    /** POST with the serialized body, or GET without one. */
    boolean isPostMethod();

    /** Whether the body goes encrypted (EncryptHelper, SECURE_AES128). */
    boolean isEncrypted();

    /** False while the request is still being filled in; such a request is not sent. */
    boolean isPrepared();

    /**
     * Extra HTTP headers added to the call.
     */
    Map<String, String> getHttpHeaders();

    /** The body, or null for none. */
    byte[] serialize();
}
