/*
 * Builds a preconfigured HttpClientAdapter for each request, with a JSON content type, gzip accept
 * encoding, a Content-Encoding header and the WEMEDIA metrics tag.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.netapiwrapper.IClient;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.INetListener;

final class HttpClientFactory
    implements IClientFactory
{
    final WeMediaRequestBuilder owner;

    HttpClientFactory(WeMediaRequestBuilder weMediaRequestBuilder)
    {
        this.owner = weMediaRequestBuilder;
    }

    public final IClient createClient(INetListener listener)
    {
        IClient client = new HttpClientAdapter(listener);
        client.addHeader("Content-Encoding", "gzip,m9");
        client.setMetricsTAG("WEMEDIA");
        // On Wi-Fi both the connection and socket timeouts are 10000, and on any other network
        // they are 15000. The network is checked once for each created client.
        if (NetworkUtil.isWifiNetwork())
        {
            client.setConnectionTimeout(10000);
            client.setSocketTimeout(10000);
        }
        else
        {
            client.setConnectionTimeout(15000);
            client.setSocketTimeout(15000);
        }
        client.setContentType("application/json");
        client.setAcceptEncoding("gzip");
        return client;
    }
}
