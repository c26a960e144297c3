/*
 * Static list built by repeated add calls and read by the text formatter and the sticker parser;
 * it stays null until the first add, and both readers check for that.
 */
package com.uc.framework.ui.widget.chatinput;

import java.util.ArrayList;

/**
 * The built-in emotions, in the order the panel shows them; filled once.
 */
final class EmotionRegistry {
    static ArrayList emotions;

    static void add(String key, String iconName) {
        if (emotions == null) {
            emotions = new ArrayList();
        }
        emotions.add(new LocalEmotion(key, iconName));
    }
}
