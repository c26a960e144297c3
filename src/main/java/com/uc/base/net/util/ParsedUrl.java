/*
 * Splits a url string once, in the constructor, into public fields that callers read directly. A
 * scheme-only form such as "javascript:x" returns early and leaves the port at 0. Every other form
 * goes on to cut the authority, path, user info and port. Two static checks class a host as a
 * dotted IPv4 address or as a domain-style name by regex.
 */
package com.uc.base.net.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The parts of a url: scheme, host, port (the scheme's default when none is given) and the path
 * with its query. A url without a scheme is taken as http. Schemes that name no host (about:,
 * javascript:, data:, file:) set mNoHostRequired.
 */
public class ParsedUrl {

    private static final Pattern IP_ADDRESS = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");
    private static final Pattern DOMAIN_NAME = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

    public String mScheme;
    public String mHost;
    public int mPort;
    /**
     * Starts at the first '/', '?' or '#' after the authority, so it keeps the query and fragment.
     * It is "/" when there is none, and all the text after the colon for a scheme-only url.
     */
    public String mPath;
    public boolean mNoHostRequired;

    public ParsedUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        String rest = url.trim();
        int schemeEnd = rest.indexOf("://");
        int colon = rest.indexOf(':');
        // A "://" inside the path or query (a link in a parameter) marks no scheme.
        if (schemeEnd >= 0 && !rest.substring(0, schemeEnd).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            schemeEnd = -1;
        }
        // A scheme-like word before the first colon means a scheme-only url, unless digits follow,
        // as in "example.com:8080/a", which is a host with a port.
        if (schemeEnd < 0 && colon > 0 && rest.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")
                && !rest.substring(colon + 1).matches("\\d+(/.*)?")) {
            mScheme = rest.substring(0, colon).toLowerCase(Locale.ENGLISH);
            mNoHostRequired = true;
            mPath = rest.substring(colon + 1);
            mHost = "";
            return;
        }
        if (schemeEnd >= 0) {
            mScheme = rest.substring(0, schemeEnd).toLowerCase(Locale.ENGLISH);
            rest = rest.substring(schemeEnd + 3);
        } else {
            mScheme = "http";
        }
        mNoHostRequired = "file".equals(mScheme);
        int pathStart = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        String authority = rest.substring(0, pathStart);
        mPath = pathStart < rest.length() ? rest.substring(pathStart) : "/";
        // User info is dropped before the port search, so the colon in "user:pw@host" is not taken
        // for a port.
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            authority = authority.substring(at + 1);
        }
        int portColon = authority.lastIndexOf(':');
        mPort = -1;
        // For "[::1]:8080" the last colon follows ']' and marks a port. In "[::1]" the last colon
        // lies inside the brackets, so the host is kept whole, brackets included.
        if (portColon >= 0 && authority.indexOf(']') < portColon) {
            try {
                mPort = Integer.parseInt(authority.substring(portColon + 1));
            } catch (NumberFormatException e) {
                mPort = -1;
            }
            authority = authority.substring(0, portColon);
        }
        mHost = authority;
        if (mPort <= 0) {
            mPort = "https".equals(mScheme) ? 443 : 80;
        }
    }

    public static boolean isIpAddress(String host) {
        if (host == null || !IP_ADDRESS.matcher(host).matches()) {
            return false;
        }
        for (String part : host.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDomainName(String host) {
        return host != null && DOMAIN_NAME.matcher(host).matches();
    }
}
