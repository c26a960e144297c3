/*
 * Handles a tap in the test tools window by forcing a full refresh of every server data source the
 * UsManager holds. For each ServerRes in its server list it builds a parameter map, asks
 * UsRequestHelper for a request on that server's URL, submits the request through the shared
 * request handler and then marks the server as updated. One toast follows once all requests are
 * queued.
 */
package com.uc.infoflow.business.test;

import android.view.View;

import com.uc.business.IBusinessRequest;
import com.uc.business.us.ServerRes;
import com.uc.business.us.UsManager;
import com.uc.business.us.UsRequestHelper;
import com.uc.framework.ui.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

final class ForceUpdateClickListener implements View.OnClickListener {
    final TestToolsWindow owner;

    ForceUpdateClickListener(TestToolsWindow testToolsWindow) {
        this.owner = testToolsWindow;
    }

    @Override
    public final void onClick(View view) {
        UsRequestHelper requestHelper = UsRequestHelper.getInstance();
        ArrayList list = UsManager.getInstance().resData.servers;
        for (ServerRes serverRes : (ArrayList<ServerRes>) list) {
            // Null entries in the server list are skipped, so an empty or all-null list submits
            // nothing but still shows the toast.
            if (serverRes != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("server", serverRes);
                hashMap.put("server_type", String.valueOf(serverRes.serverType));
                hashMap.put("full_update", String.valueOf("1"));
                hashMap.put("update_type", "force_update");
                IBusinessRequest request = UsRequestHelper.createRequest(serverRes.serverUrl, 4, hashMap);
                StringBuilder stringBuilder = new StringBuilder("submit us request, serverType:");
                stringBuilder.append(serverRes.serverType == 0 ? "main us" : "sub us").append(", us server url:").append(request.getRequestUrl());
                requestHelper.requestHandler.submit(request);
                UsManager.getInstance().markUpdated(serverRes);
            }
        }
        ToastManager.getInstance().showToast("begin force to update all us data...", 0);
    }
}
