/*
 * One shared instance, built when Holder is first used, registers the wemedia and novel handlers.
 * JSApiManager asks it whether a method is allowed and which handler serves it.
 */
package com.uc.infoflow.base.jsinject;

/**
 * Holds what every page's JS-SDK bridge shares: the API whitelist and the native handlers by name
 * space.
 */
public final class JsInjectManager {
    final JsBridgeContext context;

    private JsInjectManager() {
        this.context = new JsBridgeContext(new ApiWhitelist(), JsSingleton.InstanceHolder.getInstance());
        this.context.handlers.put("wemedia", new WeMediaJsApi());
        this.context.handlers.put("novel", new com.uc.infoflow.business.novel.controllers.NovelJsApi());
    }

    /**
     * The handler for the name space of the method ("wemedia" of wemedia.openArticle), or null.
     */
    final JSApiManager.IJsSdkHandler getHandler(String method) {
        int dot = method == null ? -1 : method.indexOf('.');
        // A name with no dot, or one that starts with the dot, has no name space. So novel and .x
        // give null, while wemedia.openArticle gives the wemedia handler.
        if (dot <= 0) {
            return null;
        }
        return (JSApiManager.IJsSdkHandler) this.context.handlers.get(method.substring(0, dot));
    }

    final boolean isAllowed(String method) {
        return this.context.whitelist.contains(method);
    }

    public static final class Holder {
        private static final JsInjectManager instance = new JsInjectManager();

        public static JsInjectManager getInstance() {
            return instance;
        }
    }
}
