/*
 * Creates the HTTP client for each EmojiManager request. Every client is an HttpClientAdapter
 * tagged "QIQU" for metrics, with JSON content type and accept encoding. Its timeouts are chosen
 * by the current network type.
 */
package com.uc.infoflow.business.qiqu.parse;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.netapiwrapper.IClient;
import com.uc.framework.netapiwrapper.IClientFactory;
import com.uc.framework.netapiwrapper.INetListener;
import com.uc.infoflow.business.wemedia.config.HttpClientAdapter;

final class EmojiClientFactory implements IClientFactory {
    @Override
    public final IClient createClient(INetListener iNetListener) {
        IClient httpClientAdapter = new HttpClientAdapter(iNetListener);
        httpClientAdapter.setMetricsTAG("QIQU");
        // On Wi-Fi both connection and socket timeouts are 10000; on any other network they are
        // 15000.
        if (NetworkUtil.isWifiNetwork()) {
            httpClientAdapter.setConnectionTimeout(10000);
            httpClientAdapter.setSocketTimeout(10000);
        } else {
            httpClientAdapter.setConnectionTimeout(15000);
            httpClientAdapter.setSocketTimeout(15000);
        }
        httpClientAdapter.setContentType("application/json");
        httpClientAdapter.setAcceptEncoding("application/json");
        return httpClientAdapter;
    }

    EmojiClientFactory(EmojiManager manager) {
        outer = manager;
    }

    final EmojiManager outer;
}
