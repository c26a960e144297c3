/*
 * Answers whether a url falls under a named list. Every call reads and parses the list from
 * UsFileStore again, so a changed list takes effect at once and nothing is cached between calls.
 */
package com.uc.base;

import com.uc.business.us.UsFileStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Url lists the update server hands down (one pattern a line, kept in UsFileStore under the
 * list's name). A pattern matches a url that starts with it, or whose host ends with it.
 */
public class ResListChecker {

    private static List<String> readList(String listName) {
        ArrayList<String> patterns = new ArrayList<String>();
        byte[] data = UsFileStore.readData(listName);
        if (data == null) {
            return patterns;
        }
        try {
            // Splitting on runs of CR and LF handles both line endings and skips blank lines.
            // Lines that are empty after trimming are dropped too.
            for (String line : new String(data, "UTF-8").split("[\\r\\n]+")) {
                String pattern = line.trim();
                if (pattern.length() > 0) {
                    patterns.add(pattern);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // no patterns
        }
        return patterns;
    }

    public static boolean isListEmpty(String listName) {
        return readList(listName).isEmpty();
    }

    /** 1 when a pattern of the list matches the url, 0 otherwise. */
    public static int checkUrl(String listName, String url) {
        if (url == null) {
            return 0;
        }
        String host = com.uc.util.base.net.URLUtil.getHostFromUrl(url);
        for (String pattern : readList(listName)) {
            // A pattern that is the url's first part, scheme included, matches by prefix. A
            // pattern like "img.host" matches any url whose host ends in it. A url without a host
            // can match only by prefix.
            if (url.startsWith(pattern) || (host != null && host.endsWith(pattern))) {
                return 1;
            }
        }
        return 0;
    }
}
