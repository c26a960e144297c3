/*
 * Creates the HTTP client for each audio request: an HttpClientAdapter bound to the given
 * listener, tagged WEMEDIA for metrics and sending application/json.
 */
package com.uc.infoflow.business.audios.model.network;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.netapiwrapper.IClient;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.INetListener;
import com.uc.infoflow.business.wemedia.config.HttpClientAdapter;

final class WeMediaClientFactory implements IClientFactory {
    final AudioRequest owner;

    WeMediaClientFactory(AudioRequest request) {
        this.owner = request;
    }

    @Override
    public final IClient createClient(INetListener networkListener) {
        IClient client = new HttpClientAdapter(networkListener);
        client.setMetricsTAG("WEMEDIA");
        // The network type is checked each time a client is created. Wi-Fi gets 10,000 ms
        // connection and socket timeouts, and any other network gets 15,000 ms.
        if (NetworkUtil.isWifiNetwork()) {
            client.setConnectionTimeout(10000);
            client.setSocketTimeout(10000);
        } else {
            client.setConnectionTimeout(15000);
            client.setSocketTimeout(15000);
        }
        client.setContentType("application/json");
        return client;
    }
}
