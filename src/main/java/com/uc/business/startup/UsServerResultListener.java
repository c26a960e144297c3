/*
 * Uses a dispatcher result map to set up the default US server, then continues startup. A
 * non-empty us_srv_url_https becomes the default server's URL; the server is created with type 0
 * if absent, and its recycle period comes from cd_recycle. New installs also refresh the server
 * time. The second half runs even for a null or non-map result: when StartupHelper.enabled is set,
 * a forced full update goes to the default server and onForcedUpdateSent runs; otherwise
 * startDefault runs.
 */
package com.uc.business.startup;

import com.uc.business.BusinessConstants;
import com.uc.business.IBusinessListener;
import com.uc.business.us.ServerRes;
import com.uc.business.us.UsManager;
import com.uc.business.us.UsRequestHelper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

final class UsServerResultListener implements IBusinessListener {
    UsServerResultListener() {
    }

    public final void onBusinessResult(IBusinessListener.BusinessResult result) {
        if (result != null && (result.mData instanceof HashMap)) {
            HashMap data = (HashMap) result.mData;
            String serverUrl = (String) data.get("us_srv_url_https");
            // parseInt is given DEFAULT_RECYCLE as its fallback value.
            int parseInt = StringUtils.parseInt((String) data.get("cd_recycle"), BusinessConstants.DEFAULT_RECYCLE);
            UsManager usManager = UsManager.getInstance();
            if (!StringUtils.isEmpty(serverUrl)) {
                ServerRes defaultServer = usManager.getDefaultServer();
                if (defaultServer == null) {
                    defaultServer = new ServerRes();
                    usManager.resData.servers.add(defaultServer);
                    defaultServer.serverType = 0;
                }
                defaultServer.serverUrl = serverUrl;
                // A recycle period below MIN_RECYCLE or above MAX_RECYCLE is replaced by
                // DEFAULT_RECYCLE.
                defaultServer.recycle = (parseInt < BusinessConstants.MIN_RECYCLE || parseInt > BusinessConstants.MAX_RECYCLE) ? BusinessConstants.DEFAULT_RECYCLE : parseInt;
            }
            if (KeyValueStore.getBoolean("InstallIsNewInstall", false)) {
                UsManager.getInstance().refreshServerTime();
            }
        }
        if (StartupHelper.enabled) {
            UsRequestHelper requestHelper = UsRequestHelper.getInstance();
            // Reads the default server again, so a server created above is the one that gets
            // updated. If there is still none, no request is sent, but onForcedUpdateSent still runs.
            ServerRes server = UsManager.getInstance().getDefaultServer();
            if (server != null) {
                HashMap params = new HashMap();
                params.put("server", server);
                params.put("server_type", String.valueOf(server.serverType));
                params.put("full_update", String.valueOf("1"));
                params.put("update_type", "force_update");
                // Submitted as request type 4. The server is then marked updated so the manager
                // records this send.
                requestHelper.requestHandler.submit(UsRequestHelper.createRequest(server.serverUrl, 4, params));
                UsManager.getInstance().markUpdated(server);
            }
            StartupHelper.onForcedUpdateSent();
        } else {
            StartupHelper.startDefault();
        }
    }
}
