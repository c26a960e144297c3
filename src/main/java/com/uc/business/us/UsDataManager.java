/*
 * Walks a snapshot of UsManager's server list. For each server that has a url and is due, it
 * builds a request through UsRequestHelper and submits it. UsManager marks a server updated only
 * when the handler accepts its request.
 */
package com.uc.business.us;

import com.uc.base.system.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Starts the update of the update servers' resources: each server whose period has passed since
 * its last update (every server when forced) is asked for new versions.
 */
public class UsDataManager {

    private static final UsDataManager sInstance = new UsDataManager();

    public static UsDataManager getInstance() {
        return sInstance;
    }

    public void requestUpdate(boolean force) {
        UsManager manager = UsManager.getInstance();
        // Seconds, the same unit as lastUpdateTime and recycle.
        int now = SystemUtil.currentTimeSeconds();
        for (Object o : (ArrayList) manager.resData.servers.clone()) {
            ServerRes server = (ServerRes) o;
            if (server == null || server.serverUrl == null) {
                continue;
            }
            // Example: with lastUpdateTime 1000 and recycle 3600, at now 4000 the gap is 3000 <
            // 3600, so the server is skipped unless forced; at now 4600 it is asked.
            if (!force && now - server.lastUpdateTime < server.recycle) {
                continue;
            }
            HashMap params = new HashMap();
            params.put("server", server);
            params.put("server_type", String.valueOf(server.serverType));
            params.put("full_update", force ? "1" : "0");
            params.put("update_type", force ? "force_update" : "normal_update");
            // Request type 4. markUpdated runs only when submit returns true, so a server whose
            // request could not be sent stays due for the next call.
            if (UsRequestHelper.getInstance().requestHandler.submit(UsRequestHelper.createRequest(server.serverUrl, 4, params))) {
                manager.markUpdated(server);
            }
        }
    }
}
