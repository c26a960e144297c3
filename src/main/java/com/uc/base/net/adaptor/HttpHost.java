/*
 * Holds an immutable scheme, host and port, filling in defaults at construction and comparing
 * hosts without regard to case.
 */
package com.uc.base.net.adaptor;

import java.util.Locale;

/**
 * A scheme, host and port to connect to.
 */
public final class HttpHost {

    private final String hostName;
    private final int port;
    private final String schemeName;

    public HttpHost(String hostName, int port, String schemeName) {
        this.hostName = hostName;
        // A null scheme becomes http; any other is lowercased in the English locale so that, say,
        // HTTPS compares equal to https.
        this.schemeName = schemeName == null ? "http" : schemeName.toLowerCase(Locale.ENGLISH);
        // A port of zero or less takes the scheme's default: new HttpHost(h, -1, "https") gets
        // 443, and any other scheme gets 80.
        this.port = port > 0 ? port : ("https".equals(this.schemeName) ? 443 : 80);
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public String getSchemeName() {
        return schemeName;
    }

    /** "host:port". */
    public String toHostString() {
        return hostName + ":" + port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpHost)) {
            return false;
        }
        HttpHost other = (HttpHost) o;
        return port == other.port && schemeName.equals(other.schemeName)
                && (hostName == null ? other.hostName == null : hostName.equalsIgnoreCase(other.hostName));
    }

    @Override
    public int hashCode() {
        // Lowercasing the host keeps the hash consistent with the case-insensitive equals.
        return (hostName == null ? 0 : hostName.toLowerCase(Locale.ENGLISH).hashCode()) * 31 + port * 7 + schemeName.hashCode();
    }

    @Override
    public String toString() {
        return schemeName + "://" + toHostString();
    }
}
