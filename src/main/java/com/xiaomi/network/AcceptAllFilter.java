/*
 * Host filter whose accept method returns true for every host string, including null or empty
 * ones.
 */
package com.xiaomi.network;

final class AcceptAllFilter implements HostFilter {
    final HostManager manager;

    AcceptAllFilter(HostManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean accept(String host) {
        return true;
    }
}
