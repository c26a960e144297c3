/*
 * Abstracts the transport: getRequest yields a request object for this library, and execute
 * carries a task built on it.
 */
package com.uc.base.net.adaptor;

import java.io.IOException;

/**
 * Makes requests and carries a task's exchange over the network.
 */
public interface INetworkLib {
    RequestAdaptor getRequest();

    /** Sends the task's request (through the proxy, if one is given) and sets its response. */
    void execute(NetTask task, HttpHost proxy) throws IOException;
}
