/*
 * Bundles the bridge's state: a handler map that starts empty, the API whitelist and the shared
 * singleton.
 */
package com.uc.infoflow.base.jsinject;

import java.util.HashMap;

public final class JsBridgeContext {

    HashMap handlers;
    ApiWhitelist whitelist;
    JsSingleton jsSingleton;

    public JsBridgeContext(ApiWhitelist whitelist, JsSingleton jsSingleton) {
        this.handlers = new HashMap();
        this.whitelist = whitelist;
        this.jsSingleton = jsSingleton;
    }
}
