/*
 * Downloads the URL held in the user's signature field with a synchronous GET and fixed
 * browser-like headers. A 200 response body goes to AccountRequestHandler.handleAvatarStream along
 * with the handler and user. Any other status calls handler.postFailureTask, and a null response
 * ends the task with no callback.
 */
package com.uc.infoflow.business.account.model;

import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;

import java.io.InputStream;

final class UrlFetchTask implements Runnable {
    final AccountRequestHandler handler;
    final AccountUserInfo request;

    UrlFetchTask(AccountRequestHandler handler, AccountUserInfo request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        SyncHttpClient client = new SyncHttpClient();
        // Only the connection timeout is set, at 5000 ms.
        client.setConnectionTimeout(5000);
        IRequest httpRequest = client.createRequest(request.signature);
        httpRequest.setMethod("GET");
        httpRequest.addHeader("Accept-Language", "zh-cn");
        httpRequest.addHeader("Accept", "application/xml,application/vnd.wap.xhtml+xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
        httpRequest.addHeader("Connection", "close");
        httpRequest.addHeader("Content-Type", "application/octet-stream");
        httpRequest.addHeader("User-Agent", AccountRequestHandler.getUserAgentInternal());

        IResponse response = client.executeSync(httpRequest);
        if (response != null) {
            if (response.getStatusCode() == 200) {
                InputStream input = null;
                try {
                    input = response.readResponse();
                    AccountRequestHandler.handleAvatarStream(handler, request, input);
                } catch (Exception e) {
                    AccountRequestHandler.closeStream(input);
                }
            } else {
                handler.postFailureTask();
            }
        }
    }
}
