/*
 * Fills request objects from the installed package, the key-value store, the config manager and
 * fixed constants. RequestInfoHelper reads the AssignInfo filler too, so a change here reaches
 * both dispatch and proto requests.
 */
package com.uc.business;

import android.content.Context;

import com.uc.base.system.context.AppContext;
import com.uc.business.protocol.AssignInfo;
import com.uc.business.protocol.UserAgentInfo;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;

/**
 * Fills the client's facts into dispatch requests.
 */
public class RequestParamFiller {

    public static void fill(UserAgentInfo info) {
        info.userAgent = System.getProperty("http.agent");
    }

    public static void fill(AssignInfo info) {
        info.sn = KeyValueStore.getStringValue("UBISn");
        info.version = getVersionName();
        info.subVersion = "release";
        info.pfid = "190";
        info.prd = "SampleFeedClient";
        info.pver = "3.1";
        ConfigManager config = ConfigManager.getInstance();
        info.bid = config.getConfigString("bid");
        // bidf always receives the same value as bid.
        info.bidf = info.bid;
        info.btype = config.getConfigString("btype");
        info.bmode = config.getConfigString("bmode");
    }

    /** Adds the client parameters to the request's url (see BusinessRequestHelper). */
    public static void fill(AbstractBusinessRequest request, boolean withCommonParams) {
        BusinessRequestHelper.addCommonParams(request, withCommonParams);
    }

    /**
     * Reads the installed package's versionName; any exception, including one from a missing
     * context, gives null, which RequestInfoHelper then leaves as an absent field.
     */
    private static String getVersionName() {
        Context context = AppContext.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
