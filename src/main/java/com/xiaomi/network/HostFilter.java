/*
 * One yes-or-no test on a host name, which HostManager applies before storing or looking up.
 */
package com.xiaomi.network;

/**
 * Decides which hosts the manager keeps fallback entries for.
 */
public interface HostFilter {
    boolean accept(String host);
}
