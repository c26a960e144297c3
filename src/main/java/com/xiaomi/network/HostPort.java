/*
 * Splits a host string with an optional trailing ":port" into host and port, falling back to a
 * given default port, and can turn the result into an InetSocketAddress. toString leaves out the
 * port when it is zero or negative.
 */
package com.xiaomi.network;

import java.net.InetSocketAddress;

public final class HostPort {
    String host;
    int port;

    public static InetSocketAddress toSocketAddress(String hostStr, int defaultPort) {
        HostPort hp = parse(hostStr, defaultPort);
        // InetSocketAddress tries to resolve the host name here and yields an unresolved address
        // if that fails.
        return new InetSocketAddress(hp.host, hp.port);
    }

    private HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static HostPort parse(String host, int defaultPort) {
        // Splits at the last colon; a non-numeric or non-positive port keeps defaultPort, but the
        // text after the colon is still dropped.
        int index = host.lastIndexOf(":");
        if (index != -1) {
            String hostStr = host.substring(0, index);
            try {
                // Example with default 80: "a.b:8080" gives a.b and 8080, "a.b:0" gives a.b and
                // 80, "a.b:x" gives a.b and 80.
                int port = Integer.parseInt(host.substring(index + 1));
                if (port > 0) {
                    defaultPort = port;
                }
                host = hostStr;
            } catch (NumberFormatException e) {
                host = hostStr;
            }
        }
        return new HostPort(host, defaultPort);
    }

    @Override
    public final String toString() {
        if (this.port > 0) {
            return this.host + ":" + this.port;
        }
        return this.host;
    }
}
