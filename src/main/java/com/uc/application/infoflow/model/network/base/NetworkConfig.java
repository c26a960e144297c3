/*
 * Holds the process-wide network setup: the HTTP client factory and the NetworkEnvironment that
 * supplies values such as the restrict interval. The single instance is created when
 * NetworkConfigHolder loads, and both fields are assigned from outside. getParameters throws until
 * parameters is set.
 */
package com.uc.application.infoflow.model.network.base;

import com.uc.application.infoflow.model.network.api.NetworkEnvironment;
import com.uc.application.infoflow.model.network.base.adapter.IHttpClientAsyncFactory;

public final class NetworkConfig {
    public IHttpClientAsyncFactory clientFactory;
    public NetworkEnvironment parameters;

    public static final class NetworkConfigHolder {
        private static final NetworkConfig instance = new NetworkConfig((byte) 0);

        public static NetworkConfig getInstance() {
            return instance;
        }
    }

    NetworkConfig(byte b) {
        this();
    }

    private NetworkConfig() {
    }

    public final NetworkEnvironment getParameters() {
        if (this.parameters == null) {
            throw new RuntimeException("You have not initialized infoflow network parameters!");
        }
        return this.parameters;
    }
}
