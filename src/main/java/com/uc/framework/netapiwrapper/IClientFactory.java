/*
 * ApiRequest calls this once per sending and passes that sending's own listener.
 */
package com.uc.framework.netapiwrapper;

/**
 * Makes the HTTP client a request is sent through.
 */
public interface IClientFactory {
    IClient createClient(INetListener listener);
}
