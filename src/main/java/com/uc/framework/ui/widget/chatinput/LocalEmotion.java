/*
 * Immutable pair held by EmotionRegistry; key is matched literally in text by the formatter and
 * the sticker parser.
 */
package com.uc.framework.ui.widget.chatinput;

/**
 * A built-in emotion: the key it is written as in text, and its icon in the theme.
 */
final class LocalEmotion {
    final String key;
    final String iconName;

    LocalEmotion(String key, String iconName) {
        this.key = key;
        this.iconName = iconName;
    }
}
