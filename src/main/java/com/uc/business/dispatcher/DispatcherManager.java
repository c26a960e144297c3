/*
 * Singleton that runs two kinds of dispatcher request and passes their outcome to registered
 * listeners. Type 1 is the normal request and type 2 the local foxy request. Each type has its own
 * in-flight flag, so a repeated startRequest returns true without sending again. RequestProcessor
 * builds an AssignRequest for each address the executor tries. When the executor reports success
 * or failure, updateNetworkState first clears the matching flag, and then the matching listener
 * list gets a BusinessResult. The manager also starts requests itself: when a type-0 business
 * result arrives and the last normal request failed or none has finished, and when a notification
 * names an existing localfoxy_list file.
 */
package com.uc.business.dispatcher;

import com.uc.base.system.NetworkUtil;
import com.uc.business.BusinessRequestHelper;
import com.uc.business.BusinessTypes;
import com.uc.business.IBusinessListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.RequestParamFiller;
import com.uc.business.us.UsFileStore;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class DispatcherManager implements IBusinessListener, DispatcherRequestExecutor.IExecutorCallback, INotify {
    private static DispatcherManager instance = new DispatcherManager();
    /**
     * Listeners registered for DISPATCHER results; the list holds no duplicates.
     */
    private ArrayList businessListeners = new ArrayList();
    /**
     * Listeners registered for LOCAL_FOXY results; the list holds no duplicates.
     */
    private ArrayList foxyListeners = new ArrayList();
    private boolean normalRequesting = false;
    /**
     * Outcome of the most recently finished normal request. It starts as false, so
     * onBusinessResult can trigger a normal request before any has run.
     */
    private boolean networkFlag = false;
    private boolean initialized = false;
    private long lastTimestamp = 0;
    /**
     * Set once, on the first finished request: 0 when there is no connection, 1 when connected
     * without Wi-Fi, 2 on Wi-Fi. It is not recomputed afterwards because initialized stays true.
     */
    private int networkType = 0;
    private int lastNetworkType = 0;
    private boolean foxyRequesting = false;
    private boolean networkWasDisconnected = false;

    private final class RequestProcessor implements DispatcherRequestExecutor.IExecutorProcessor {
        boolean localServer;

        private RequestProcessor() {
        }

        /**
         * The executor calls this once per address it tries. A fresh AssignRequest each time means
         * the serialize cache never carries over between addresses. localServer is copied before
         * filling, so it is set before the request is first serialized.
         */
        public final IBusinessRequest createRequest(String url) {
            AssignRequest assignRequest = new AssignRequest();
            assignRequest.setRequestUrl(url);
            assignRequest.setEnabled(true);
            assignRequest.localServer = this.localServer;
            RequestParamFiller.fill(assignRequest.userAgentInfo);
            RequestParamFiller.fill(assignRequest.assignInfo);
            RequestParamFiller.fill(assignRequest, false);
            return assignRequest;
        }
    }

    private DispatcherManager() {
    }

    public static DispatcherManager getInstance() {
        return instance;
    }

    /**
     * Returns true if a request of this type is already running or was just started. It returns
     * false for an unknown type or when the executor could not send.
     */
    public final boolean startRequest(int requestType) {
        RequestProcessor requestProcessor;
        boolean started = false;
        switch (requestType) {
            case 1:
                if (this.normalRequesting) {
                    started = true;
                } else {
                    requestProcessor = new RequestProcessor();
                    requestProcessor.localServer = false;
                    BusinessRequestHelper.prepare();
                    // The flag is set only when execute reports a send, so a failed start can be
                    // retried by calling again.
                    started = BusinessRequestHelper.createHandler(requestProcessor).execute(1, this);
                    if (started) {
                        this.normalRequesting = true;
                    }
                }
                return started;
            case 2:
                if (this.foxyRequesting) {
                    started = true;
                } else {
                    requestProcessor = new RequestProcessor();
                    requestProcessor.localServer = true;
                    BusinessRequestHelper.prepare();
                    started = BusinessRequestHelper.createHandler(requestProcessor).execute(2, this);
                    if (started) {
                        this.foxyRequesting = true;
                    }
                }
                return started;
            default:
                return started;
        }
    }

    /**
     * Both executor callbacks run this before notifying listeners. This way a listener that calls
     * startRequest from onBusinessResult sees the in-flight flag already cleared.
     */
    private void updateNetworkState(boolean succeeded, int requestType) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
        boolean isWifiNetwork = NetworkUtil.isWifiNetwork();
        if (isNetworkConnected) {
            this.networkWasDisconnected = false;
        }
        if (!this.initialized) {
            this.initialized = true;
            if (isNetworkConnected) {
                if (isWifiNetwork) {
                    this.networkType = 2;
                } else {
                    this.networkType = 1;
                }
            } else {
                this.networkType = 0;
            }
        }
        this.lastTimestamp = 0;
        this.lastNetworkType = this.networkType;
        switch (requestType) {
            case 1:
                this.normalRequesting = false;
                this.networkFlag = succeeded;
                return;
            case 2:
                this.foxyRequesting = false;
                return;
            default:
                return;
        }
    }

    /**
     * A listener is added only for DISPATCHER or LOCAL_FOXY and only once. Any other type, or a
     * repeated listener, is left unregistered.
     */
    public final void registerBusinessListener(int businessType, IBusinessListener iBusinessListener) {
        if (businessType == BusinessTypes.DISPATCHER && !this.businessListeners.contains(iBusinessListener)) {
            this.businessListeners.add(iBusinessListener);
        } else if (businessType == BusinessTypes.LOCAL_FOXY && !this.foxyListeners.contains(iBusinessListener)) {
            this.foxyListeners.add(iBusinessListener);
        } else {
            new Throwable();
        }
    }

    /**
     * On success, listeners of the matching type get a result carrying the parsed response map.
     */
    public final void onDispatcherReqExecuted(int requestType, HashMap data) {
        updateNetworkState(true, requestType);
        IBusinessListener.BusinessResult result;
        Iterator it;
        switch (requestType) {
            case 1:
                result = new IBusinessListener.BusinessResult(BusinessTypes.DISPATCHER);
                result.mData = data;
                it = this.businessListeners.iterator();
                while (it.hasNext()) {
                    ((IBusinessListener) it.next()).onBusinessResult(result);
                }
                if (data.get("UPLOAD_RTT") == "1") {
                    data.get("client_ip");
                }
                return;
            case 2:
                result = new IBusinessListener.BusinessResult(BusinessTypes.LOCAL_FOXY);
                result.mData = data;
                it = this.foxyListeners.iterator();
                while (it.hasNext()) {
                    ((IBusinessListener) it.next()).onBusinessResult(result);
                }
                return;
            default:
                return;
        }
    }

    /**
     * On failure, listeners get a result built with the (byte) 0 constructor and no data attached.
     */
    public final void onDispatcherReqFailed(int requestType, DispatcherRequestExecutor dispatcherRequestExecutor) {
        updateNetworkState(false, requestType);
        IBusinessListener.BusinessResult result;
        Iterator it;
        switch (requestType) {
            case 1:
                result = new IBusinessListener.BusinessResult(BusinessTypes.DISPATCHER, (byte) 0);
                it = this.businessListeners.iterator();
                while (it.hasNext()) {
                    ((IBusinessListener) it.next()).onBusinessResult(result);
                }
                return;
            case 2:
                result = new IBusinessListener.BusinessResult(BusinessTypes.LOCAL_FOXY, (byte) 0);
                it = this.foxyListeners.iterator();
                while (it.hasNext()) {
                    ((IBusinessListener) it.next()).onBusinessResult(result);
                }
                return;
            default:
                return;
        }
    }

    public final void onBusinessResult(IBusinessListener.BusinessResult result) {
        // Only type-0 results while networkFlag is false start a normal request. startRequest
        // itself prevents a second concurrent one.
        if (result != null && result.businessType == 0 && !this.networkFlag) {
            startRequest(1);
        }
    }

    public final void notify(Notification2 notification2) {
        // Starts a foxy request only when the notification data is a Set naming localfoxy_list and
        // that file exists in UsFileStore.
        if (notification2 != null && notification2.data != null && (notification2.data instanceof Set) && ((Set) notification2.data).contains("localfoxy_list") && UsFileStore.exists("localfoxy_list")) {
            startRequest(2);
        }
    }
}
