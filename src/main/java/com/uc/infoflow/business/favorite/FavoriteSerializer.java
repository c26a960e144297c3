/*
 * Packs a list of PicItem objects into one string by writing one record per item with
 * serializeItem and concatenating the records with no separator between them, so each record's own
 * leading length is what marks its end.
 */
package com.uc.infoflow.business.favorite;

import com.uc.infoflow.business.picview.infoflow.PicItem;

import java.util.List;

public final class FavoriteSerializer {
    /**
     * Writes the decimal text of i after its character count: 350 becomes "3:350" and -7 becomes
     * "2:-7".
     */
    private static void appendLengthPrefixedInt(int i, StringBuilder sb) {
        String num = Integer.toString(i);
        sb.append(Integer.toString(num.length())).append(':').append(num);
    }

    /**
     * Null and empty both write "0:"; otherwise the prefix is the character count, so "abc"
     * becomes "3:abc".
     */
    private static void appendLengthPrefixedString(String value, StringBuilder sb) {
        boolean empty;
        if (value == null || value.length() == 0) {
            value = "";
            empty = true;
        } else {
            empty = false;
        }
        sb.append(Integer.toString(!empty ? value.length() : 0)).append(':').append(value);
    }

    public static String serializeList(List list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            // Every entry must be a PicItem, or the cast throws ClassCastException; null entries
            // are skipped, and a null or empty list gives an empty string.
            for (int i = 0; i < list.size(); i++) {
                PicItem picItem = (PicItem) list.get(i);
                if (picItem != null) {
                    sb.append(serializeItem(picItem));
                }
            }
        }
        return sb.toString();
    }

    // Writes the fields as "<length>:<value>" pairs ending in '$', and prefixes the record with its own length.
    private static String serializeItem(PicItem picItem) {
        StringBuilder sb = new StringBuilder();
        // The first two fields are always written as "1:0" and "0:". An exception from any getter
        // leaves sb empty, so that item adds nothing to the list output.
        try {
            StringBuilder sb2 = new StringBuilder();
            appendLengthPrefixedInt(0, sb2);
            appendLengthPrefixedString("", sb2);
            appendLengthPrefixedString(picItem.getDescription(), sb2);
            appendLengthPrefixedInt(picItem.getWidth(), sb2);
            appendLengthPrefixedInt(picItem.getHeight(), sb2);
            appendLengthPrefixedString(picItem.getType(), sb2);
            appendLengthPrefixedString(picItem.getUrl(), sb2);
            sb2.append('$');
            // The outer prefix counts all of sb2 including the trailing '$': a body "1:0$" would
            // be written as "4:1:0$".
            sb.append(Integer.toString(sb2.length()) + ":");
            sb.append((CharSequence) sb2);
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
