/*
 * Adds nothing to ParsedUrl; the constructor forwards the url unchanged.
 */
package com.uc.base.net.util;

/**
 * The parts of a url, ParsedUrl, under the name these callers use.
 */
public class UrlParser extends ParsedUrl {
    public UrlParser(String url) {
        super(url);
    }
}
