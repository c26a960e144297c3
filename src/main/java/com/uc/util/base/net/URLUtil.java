package com.uc.util.base.net;

import android.net.Uri;

import java.util.Locale;

/**
 * Reading and changing the parts of urls.
 */
public class URLUtil {

    public static boolean isHttpUrl(String url) {
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
    }

    /**
     * Whether the url names a scheme that another program opens (a deep link, "tel:", "market:"),
     * rather than a page a web view loads.
     */
    public static boolean isExtURI(String url) {
        // A host with a port ("example.com:8080") names no scheme.
        if (url == null || isHostWithPort(url)) {
            return false;
        }
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        String scheme = url.substring(0, colon).toLowerCase(Locale.ENGLISH);
        // Allows a letter followed by letters, digits, '+', '.' or '-', so "my page:x" and
        // "1abc:x" are not taken as schemes.
        if (!scheme.matches("[a-z][a-z0-9+.-]*")) {
            return false;
        }
        return !(scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("data") || scheme.equals("content"));
    }

    /** The url trimmed, with "http://" put before it when it names no scheme. */
    public static String getValidUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0 || trimmed.contains("://") || isExtURI(trimmed)) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    /** Whether the url starts with a host and a port ("example.com:8080"), not a scheme. */
    private static boolean isHostWithPort(String url) {
        return url.matches("(?i)([^:/?#]*\\.[^:/?#]*|localhost):\\d+([/?#].*)?");
    }

    public static String getHostFromUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            // Exceptions from parsing become null, and getHost itself gives null for a url with no
            // host, such as "tel:1".
            return Uri.parse(getValidUrl(url)).getHost();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value of the query parameter, or null when the url has none of that name. */
    public static String getParamFromUrl(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return null;
        }
        int end = url.indexOf('#', query);
        // Example: "a?x=1&y&z=#f" gives the pairs "x=1", "y" and "z="; looking up y or z gives "",
        // while a missing name gives null.
        String[] pairs = url.substring(query + 1, end < 0 ? url.length() : end).split("&");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                // The first matching pair wins when a name repeats.
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static boolean hasParam(String url, String name) {
        return getParamFromUrl(url, name) != null;
    }

    /** Adds name=value to the url's query, before any fragment. */
    public static String addParamsToUrl(String url, String name, String value) {
        if (url == null || name == null) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        // "a" gets "?", "a?" and "a?x=1&" get nothing, and "a?x=1" gets "&"; a '?' inside the
        // fragment is not counted because the fragment was split off first.
        String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        // The value is inserted as given, without encoding, and an existing parameter of that name
        // is kept, so the name can then appear twice.
        return base + separator + name + "=" + (value == null ? "" : value) + fragment;
    }

    /** The url without the query parameter of that name. */
    public static String removeParamFromUrl(String url, String name) {
        if (url == null || name == null) {
            return url;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return url;
        }
        int hash = url.indexOf('#', query);
        String fragment = hash < 0 ? "" : url.substring(hash);
        String[] pairs = url.substring(query + 1, hash < 0 ? url.length() : hash).split("&");
        StringBuilder sb = new StringBuilder(url.substring(0, query));
        boolean first = true;
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // Every pair of that name is dropped, as are empty pieces left by "&&" or a trailing
            // "&".
            if (key.equals(name) || pair.length() == 0) {
                continue;
            }
            // The first kept pair takes the '?', so removing the only parameter also removes the
            // '?': "a?x=1#f" gives "a#f".
            sb.append(first ? '?' : '&').append(pair);
            first = false;
        }
        return sb.append(fragment).toString();
    }
}
