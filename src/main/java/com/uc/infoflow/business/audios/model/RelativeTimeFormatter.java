/*
 * Converts a created_at text into epoch milliseconds, then lets TimeFormatter word the result.
 * Text made only of digits is read as a number. Any other text is tried against DATE_PATTERNS in
 * order.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.channel.util.TimeFormatter;
import com.uc.util.base.string.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the created_at text of an audio item (a time in seconds or milliseconds, or a date-time
 * text) into the feed's relative time ("just now", "3 hours ago", a date).
 */
public final class RelativeTimeFormatter {
    /**
     * The first pattern that parses wins, so the zoned form is tried first and the date-only form
     * last. A time text therefore never stops at its date part.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Gives "" when the text is empty or cannot be read as a time.
     */
    public static String formatRelativeTime(String createdAt) {
        if (StringUtils.isEmpty(createdAt)) {
            return "";
        }
        String text = createdAt.trim();
        long millis = -1;
        // Signs and other characters do not match. A digit run too long for a long throws, and
        // millis stays -1.
        if (text.matches("\\d+")) {
            try {
                long value = Long.parseLong(text);
                // Ten digits or fewer are seconds.
                millis = value < 100000000000L ? value * 1000L : value;
            } catch (NumberFormatException e) {
            }
        } else {
            // The trailing Z is rewritten as +0000 because the Z pattern letter reads numeric
            // offsets such as +0800 and does not read the letter Z.
            String dateText = text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+0000" : text;
            for (String pattern : DATE_PATTERNS) {
                try {
                    Date date = new SimpleDateFormat(pattern, Locale.US).parse(dateText);
                    millis = date.getTime();
                    break;
                } catch (ParseException e) {
                }
            }
        }
        // Unread text, zero and negative times all come back as an empty string.
        if (millis <= 0) {
            return "";
        }
        return TimeFormatter.formatRelativeTime(millis);
    }
}
