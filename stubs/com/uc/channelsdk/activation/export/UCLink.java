// Stand-in for the link activation SDK: a link the app was opened with, read from the intent's data. A
// link is an address whose query names an action and the app that sent it
// ("...?action=NAME&src_pkg=PACKAGE&src_ch=CHANNEL&url=..."); the action carries every query parameter.
package com.uc.channelsdk.activation.export;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UCLink {
    public static final int SOURCE_UNKNOWN = 0;
    public static final int SOURCE_INTENT = 1;

    public Uri uri;
    public Action action;
    public String sourcePackage;
    public String sourceChannel;
    public int source = SOURCE_UNKNOWN;

    public static class Action {
        public String name;
        private final Map<String, String> params = new HashMap<String, String>();

        public String getParam(String key) {
            return params.get(key);
        }

        public void putParam(String key, String value) {
            params.put(key, value);
        }
    }

    /** The link in the address, or null when it is not one. */
    public static UCLink parse(Uri uri, int source) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameter("action") == null
                || (uri.getQueryParameter("src_pkg") == null && uri.getQueryParameter("src_ch") == null)) {
            return null;
        }
        UCLink link = new UCLink();
        link.uri = uri;
        link.source = source;
        link.sourcePackage = uri.getQueryParameter("src_pkg");
        link.sourceChannel = uri.getQueryParameter("src_ch");
        String actionName = uri.getQueryParameter("action");
        if (actionName != null) {
            Action action = new Action();
            action.name = actionName;
            for (String key : uri.getQueryParameterNames()) {
                action.putParam(key, uri.getQueryParameter(key));
            }
            link.action = action;
        }
        return link;
    }
}
