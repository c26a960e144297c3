/*
 * Stores every header as a name/value pair in one list and answers each lookup with a linear scan,
 * so duplicates survive. add is the only writer and also records the most recent Connection value.
 * The named getters return the first value of their header, except getCookies, which returns every
 * Set-Cookie value.
 */
package com.uc.base.net.adaptor;

import java.util.ArrayList;

/**
 * The header lines of a response, in the order they came; names match without regard to case.
 */
public class Headers {

    public static class Header {
        public String name;
        public String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final ArrayList<Header> headers = new ArrayList<Header>();
    /** The Connection header's value ("keep-alive", "close"), or null. */
    public String connectionType;

    public void add(String name, String value) {
        // A null name is dropped because every lookup calls equalsIgnoreCase on the stored names;
        // null values are stored.
        if (name == null) {
            return;
        }
        headers.add(new Header(name, value));
        // A later Connection header replaces an earlier one here, while
        // getFirstHeader("Connection") would still return the first.
        if ("Connection".equalsIgnoreCase(name)) {
            connectionType = value;
        }
    }

    /**
     * Each call builds a new array, but it holds the stored Header objects, so changing one
     * changes this set.
     */
    public Header[] getAllHeaders() {
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Gives an empty array, never null, when no header matches.
     */
    public String[] getHeaders(String name) {
        ArrayList<String> values = new ArrayList<String>();
        for (Header header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                values.add(header.value);
            }
        }
        return values.toArray(new String[values.size()]);
    }

    /**
     * A null name matches nothing and gives null.
     */
    public String getFirstHeader(String name) {
        for (Header header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                return header.value;
            }
        }
        return null;
    }

    /**
     * Scans the whole list and keeps the last match.
     */
    public String getLastHeader(String name) {
        String value = null;
        for (Header header : headers) {
            if (header.name.equalsIgnoreCase(name)) {
                value = header.value;
            }
        }
        return value;
    }

    /** All values of the header joined with ", ", or null when there is none. */
    public String getCondensedHeader(String name) {
        // For example, two Cache-Control lines no-cache and max-age=0 give "no-cache, max-age=0".
        String[] values = getHeaders(name);
        if (values.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(values[0]);
        for (int i = 1; i < values.length; i++) {
            sb.append(", ").append(values[i]);
        }
        return sb.toString();
    }

    public long getContentLength() {
        String value = getFirstHeader("Content-Length");
        try {
            // -1 means unknown: no header, or one that is not a whole number. A negative number in
            // the header is returned as is.
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getContentType() {
        return getFirstHeader("Content-Type");
    }

    public String getContentEncoding() {
        return getFirstHeader("Content-Encoding");
    }

    public String getLocation() {
        return getFirstHeader("Location");
    }

    public String getLastModified() {
        return getFirstHeader("Last-Modified");
    }

    public String getExpires() {
        return getFirstHeader("Expires");
    }

    public String getEtag() {
        return getFirstHeader("ETag");
    }

    public String getProxyAuthenticate() {
        return getFirstHeader("Proxy-Authenticate");
    }

    public String getWwwAuthenticate() {
        return getFirstHeader("WWW-Authenticate");
    }

    public String getTransferEncoding() {
        return getFirstHeader("Transfer-Encoding");
    }

    public String getContentDisposition() {
        return getFirstHeader("Content-Disposition");
    }

    public String getAcceptRanges() {
        return getFirstHeader("Accept-Ranges");
    }

    public String[] getCookies() {
        return getHeaders("Set-Cookie");
    }

    public String getPragma() {
        return getFirstHeader("Pragma");
    }

    public String getXPermittedCrossDomainPolicies() {
        return getFirstHeader("X-Permitted-Cross-Domain-Policies");
    }
}
