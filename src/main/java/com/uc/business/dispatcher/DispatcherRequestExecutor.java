/*
 * Sends one dispatcher request by trying three configured addresses in order: the main address,
 * then two subsidiary ones. A transport failure moves on to the next address. When the list is
 * exhausted, or a reply fails to parse, retryOrFail restarts from the first address until
 * retryCount reaches maxRetries, and then reports failure. A reply that parses sets finished, and
 * after that all handler callbacks are ignored. The request type travels on each request and is
 * read back in the callbacks.
 */
package com.uc.business.dispatcher;

import com.uc.business.DispatcherConfig;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.SimpleBusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatcherRequestExecutor implements IBusinessHandlerListener {
    /**
     * Two retries after the first pass allow at most three passes over the address list.
     */
    private static int maxRetries = 2;
    private IExecutorCallback callback;
    private ArrayList addresses = new ArrayList();
    /**
     * Index of the address being tried; -1 before execute and after sendRequest finds it out of
     * range.
     */
    private int addressIndex = -1;
    private boolean finished = false;
    private int retryCount = 0;
    /**
     * While true, execute returns true without sending, so a send in progress is not restarted.
     */
    private boolean requesting = false;
    private IExecutorProcessor processor;

    public interface IExecutorProcessor {
        IBusinessRequest createRequest(String url);
    }

    public interface IExecutorCallback {
        void onDispatcherReqExecuted(int requestType, HashMap data);

        void onDispatcherReqFailed(int requestType, DispatcherRequestExecutor dispatcherRequestExecutor);
    }

    public DispatcherRequestExecutor(IExecutorProcessor processor) {
        this.processor = processor;
        DispatcherConfig instance = DispatcherConfig.getInstance();
        this.addresses.add(instance.getString("MainDispAddr"));
        this.addresses.add(instance.getString("SubDispAddr1"));
        this.addresses.add(instance.getString("SubDispAddr2"));
    }

    final boolean execute(int requestType, IExecutorCallback iExecutorCallback) {
        boolean started = true;
        if (!this.requesting) {
            if (this.processor == null) {
                started = false;
            } else {
                this.callback = iExecutorCallback;
                // Every execute starts from the main address, including retries.
                this.addressIndex = 0;
                started = sendRequest(requestType);
                if (started) {
                    this.requesting = true;
                }
            }
        }
        return started;
    }

    /**
     * Returns false when the index is out of range (resetting it to -1), when the processor yields
     * no request, or when the handler does not send. Each send uses a new SimpleBusinessHandler
     * that reports back to this executor.
     */
    private boolean sendRequest(int requestType) {
        if (this.addressIndex < 0 || this.addressIndex >= this.addresses.size()) {
            this.addressIndex = -1;
            return false;
        }
        String address = (String) this.addresses.get(this.addressIndex);
        IBusinessRequest createRequest = this.processor.createRequest(address);
        if (createRequest == null) {
            return false;
        }
        createRequest.setRequestType(requestType);
        SimpleBusinessHandler simpleBusinessHandler = new SimpleBusinessHandler();
        simpleBusinessHandler.setListener(this);
        return simpleBusinessHandler.send(createRequest);
    }

    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
        if (!this.finished) {
            this.requesting = false;
            if (this.processor != null) {
                // A null request yields type 0, which is passed on to the callbacks.
                int requestType = request != null ? request.getRequestType() : 0;
                DispatcherResponse dispatcherResponse = new DispatcherResponse();
                if (dispatcherResponse.deserialize(data)) {
                    this.finished = true;
                    if (this.callback != null) {
                        this.callback.onDispatcherReqExecuted(requestType, dispatcherResponse.responseData);
                    }
                } else {
                    // A reply that does not parse skips the remaining addresses and goes straight
                    // to a retry from the first one.
                    retryOrFail(requestType);
                }
            }
        }
    }

    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
        if (!this.finished) {
            int requestType = request != null ? request.getRequestType() : 0;
            // Advances until a send succeeds or the list runs out. For example, after a failure at
            // address 0, index 1 is tried; if that send is refused, index 2 is tried; then index 3
            // is out of range, so the index is reset to 0 and retryOrFail runs.
            while (true) {
                this.addressIndex++;
                boolean hasNext;
                if (this.addressIndex >= 0 && this.addressIndex < this.addresses.size()) {
                    hasNext = true;
                } else {
                    new Throwable();
                    this.addressIndex = 0;
                    hasNext = false;
                }
                if (!hasNext) {
                    this.requesting = false;
                    retryOrFail(requestType);
                    return;
                } else if (sendRequest(requestType)) {
                    return;
                }
            }
        }
    }

    /**
     * retryCount is never reset, so the retry budget covers this executor's whole lifetime.
     * Retries that fail to send immediately use up the budget in this loop.
     */
    private void retryOrFail(int requestType) {
        while (this.retryCount < maxRetries) {
            this.retryCount++;
            if (execute(requestType, this.callback)) {
                return;
            }
        }
        this.finished = true;
        if (this.callback != null) {
            this.callback.onDispatcherReqFailed(requestType, this);
        }
    }
}
