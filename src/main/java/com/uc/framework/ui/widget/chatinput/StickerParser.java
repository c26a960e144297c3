/*
 * Static parser for comment text that reads only the last bracketed part and checks it against
 * EmotionRegistry, so that a built-in emotion at the end is not taken for a sticker.
 */
package com.uc.framework.ui.widget.chatinput;

/**
 * Reads the sticker a comment ends with: a comment with a sticker carries its id at the end of the
 * text between two brackets, e.g. "haha[abc]" holds the sticker "abc". The built-in emotions use
 * the same brackets ("[grin]") and are not stickers.
 */
public final class StickerParser {
    private StickerParser() {
    }

    /**
     * The id of the sticker at the end of the text, or null when the text ends with none.
     */
    public static String extractStickerId(String text) {
        if (text == null) {
            return null;
        }
        if (!text.endsWith("]")) {
            return null;
        }
        int open = text.lastIndexOf('[');
        // At least one character must sit between the brackets: for "a[]" open is 1 and 2 >= 2, so
        // null; "x]" has no '[' and gives null too.
        if (open < 0 || open + 1 >= text.length() - 1) {
            return null;
        }
        // The tag keeps both brackets because it is compared with the registered keys as written
        // in text.
        String tag = text.substring(open);
        if (EmotionRegistry.emotions != null) {
            for (Object emotion : EmotionRegistry.emotions) {
                if (tag.equals(((LocalEmotion) emotion).key)) {
                    return null;
                }
            }
        }
        // For "haha[abc]" open is 4 and the length 9, giving substring(5, 8), which is "abc".
        return text.substring(open + 1, text.length() - 1);
    }
}
