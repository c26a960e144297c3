/*
 * Eager singleton that holds two server-name constants; the instance has no state, and the private
 * constructor makes getInstance the only way to reach it.
 */
package com.uc.application.infoflow.model.network.framework;

/**
 * Names of the feed servers a channel can be served from.
 */
public final class ServerConfig {
    public static final String SERVER_DEFAULT = "infoflow_server";
    public static final String SERVER_GUANGZHOU = "guangzhou_server";

    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }
}
