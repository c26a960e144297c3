/*
 * Click handler for an emotion icon's delete control. It passes the icon's EmojiImageInfo tag to
 * delImageListener, and does nothing when no listener is set or the tag is of another type.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.View;

import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;

final class EmotionDeleteClickListener implements View.OnClickListener {
    final EmotionIconView icon;
    
    EmotionDeleteClickListener(EmotionIconView icon) {
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        if (icon.delImageListener != null && icon.getTag() instanceof EmojiImageInfo) {
            icon.delImageListener.onImageDeleteClicked((EmojiImageInfo) icon.getTag());
        }
    }
}
