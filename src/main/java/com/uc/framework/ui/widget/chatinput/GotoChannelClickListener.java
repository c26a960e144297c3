/*
 * Static helper that builds a spannable copy of a text in which each occurrence of each registered
 * emotion key is covered by a 20dp picture; the characters stay underneath, so the text still
 * holds the keys.
 */
package com.uc.framework.ui.widget.chatinput;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.uc.base.util.temp.ResTools;

/**
 * Turns the emotion keys in a text ("[grin]") into their pictures, sized to the text.
 */
final class GotoChannelClickListener {
    private GotoChannelClickListener() {
    }

    static CharSequence formatEmotionText(String text) {
        if (text == null) {
            // Null becomes an empty text, so callers can set the result without checking.
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (EmotionRegistry.emotions == null) {
            return result;
        }
        int size = ResTools.dpToPxI(20.0F);
        for (Object item : EmotionRegistry.emotions) {
            LocalEmotion emotion = (LocalEmotion) item;
            // Every occurrence is covered: in "[grin]a[grin]" the key is found at 0, the search
            // resumes at 6 and finds it again at 7.
            int from = text.indexOf(emotion.key);
            while (from >= 0) {
                // A fresh drawable is fetched for each occurrence, and a missing icon leaves that
                // key as plain text.
                Drawable icon = ResTools.getDrawable(emotion.iconName);
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                    result.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), from, from + emotion.key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                from = text.indexOf(emotion.key, from + emotion.key.length());
            }
        }
        return result;
    }
}
