/*
 * Reads the comma separated tags from KeyValueStore and URL encodes them as UTF-8, so the commas
 * travel as %2C. Missing, empty or unencodable tags all give an empty string.
 */
package com.uc.infoflow;

import com.uc.model.KeyValueStore;

import java.net.URLEncoder;

/**
 * The user's interest tags for the feed requests (their user_tag parameter).
 */
public final class UserTagHelper {
    /** Where the chosen interest tags are kept, comma separated. */
    static final String KEY_USER_TAG = "UserTag";

    /**
     * The stored tags, URL encoded; empty when the user has chosen none.
     */
    public static String getEncodeUserTag() {
        String tags = KeyValueStore.getStringValue(KEY_USER_TAG);
        if (tags == null || tags.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(tags, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
