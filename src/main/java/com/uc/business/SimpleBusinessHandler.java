/*
 * Runs one business request as an HTTP exchange and posts the outcome to a single listener on the
 * UI thread. send checks the request, then runs perform inline for a synchronous
 * AbstractBusinessRequest or queues it on ThreadManager. perform builds the HTTP request from the
 * url, headers and serialized body, encrypts POST bodies when asked, and decrypts answers that
 * begin with a known key id before calling finish or fail.
 */
package com.uc.business;

import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.secure.SecureKeyManager;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Sends business requests on a pool thread and tells its listener the result on the main thread.
 */
public class SimpleBusinessHandler {

    /**
     * Negative codes keep local failures apart from HTTP statuses, which fail also receives as its
     * code: -1 for runtime errors, -2 for I/O errors or no response.
     */
    public static final int ERROR_NOT_SENT = -1;
    public static final int ERROR_NETWORK = -2;

    /**
     * The only listener; setListener and every alias replace it, so only the last one set hears
     * results.
     */
    private IBusinessHandlerListener listener;

    public void setListener(IBusinessHandlerListener listener) {
        this.listener = listener;
    }

    public void setResponseListener(IBusinessHandlerListener listener) {
        setListener(listener);
    }

    public void addListener(IBusinessHandlerListener listener) {
        setListener(listener);
    }

    public void setBusinessListener(IBusinessHandlerListener listener) {
        setListener(listener);
    }

    public boolean sendRequest(IBusinessRequest request) {
        return send(request);
    }

    public boolean execute(IBusinessRequest request) {
        return send(request);
    }

    /** Queues the request; false when it has no url or is not prepared, and then nothing is sent. */
    public boolean send(final IBusinessRequest request) {
        if (request == null || request.getRequestUrl() == null || request.getRequestUrl().length() == 0 || !request.isPrepared()) {
            return false;
        }
        // A non-async request runs on the caller's thread, so send returns only after the exchange
        // finishes. Its results still go to the UI thread. Every other request, including
        // IBusinessRequest types outside AbstractBusinessRequest, goes to the pool.
        if (request instanceof AbstractBusinessRequest && !((AbstractBusinessRequest) request).isAsync()) {
            perform(request);
            return true;
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return true;
    }

    private void perform(final IBusinessRequest request) {
        try {
            SyncHttpClient client = new SyncHttpClient();
            IRequest httpRequest = client.createRequest(request.getRequestUrl());
            for (Map.Entry<String, String> header : request.getHttpHeaders().entrySet()) {
                httpRequest.updateHeader(header.getKey(), header.getValue());
            }
            byte[] body = request.serialize();
            if (request.isPostMethod()) {
                httpRequest.setMethod("POST");
                // Only a non-null POST body is encrypted; a GET request sends no body even when
                // serialize returned one.
                if (body != null && request.isEncrypted()) {
                    body = EncryptHelper.encrypt(body, EncryptMethod.SECURE_AES128);
                }
                httpRequest.setBodyProvider(body != null ? body : new byte[0]);
            } else {
                httpRequest.setMethod("GET");
            }
            IResponse response = client.executeSync(httpRequest);
            if (response == null) {
                fail(ERROR_NETWORK, "no response", request);
                return;
            }
            // Any status other than 200, other 2xx codes included, is reported as a failure with
            // the status as the error code.
            if (response.getStatusCode() != 200) {
                fail(response.getStatusCode(), response.getStatusMessage(), request);
                return;
            }
            InputStream in = response.readResponse();
            // A null stream counts as an empty answer, so finish then receives a zero-length
            // array.
            byte[] data = in == null ? new byte[0] : IoUtils.readFullBytes(in);
            IoUtils.safeClose(in);
            // Decrypts only when the request was sent encrypted and the first two bytes match a
            // key id. If decryption gives null, the raw bytes go on unchanged.
            if (request.isEncrypted() && isEncryptedAnswer(data)) {
                byte[] plain = EncryptHelper.decrypt(data, EncryptMethod.SECURE_AES128);
                if (plain != null) {
                    data = plain;
                }
            }
            finish(request, data);
        } catch (IOException e) {
            fail(ERROR_NETWORK, e.toString(), request);
        } catch (RuntimeException e) {
            fail(ERROR_NOT_SENT, e.toString(), request);
        }
    }

    /** An encrypted answer starts with the id of one of the two keys in use. */
    private static boolean isEncryptedAnswer(byte[] data) {
        if (data == null || data.length < 2) {
            return false;
        }
        short keyId = SecureKeyManager.bytesToShort(data);
        SecureKeyManager keys = SecureKeyManager.getInstance();
        return keyId == keys.getPrimaryKeyId() || keyId == keys.getSecondaryKeyId();
    }

    private void finish(final IBusinessRequest request, final byte[] data) {
        // The local copy pins the listener present when the result is posted; with no listener the
        // result is dropped.
        final IBusinessHandlerListener target = listener;
        if (target == null) {
            return;
        }
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                target.onBusinessRequestFinished(request, data);
            }
        });
    }

    private void fail(final int code, final String message, final IBusinessRequest request) {
        final IBusinessHandlerListener target = listener;
        if (target == null) {
            return;
        }
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                target.onBusinessRequestFailed(code, message, request);
            }
        });
    }
}
