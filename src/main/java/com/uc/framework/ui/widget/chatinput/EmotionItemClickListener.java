/*
 * Handles taps in the grids of the emotion panel, choosing what to do by the concrete type of the
 * panel it was built for. Built-in pages report to the ChatEmotionTabView's emotionInputListener
 * (a delete or the emotion's key), and network pages post the tapped EmojiImageInfo to the
 * NetEmotionTabWidget's observer in a pooled Params. Taps on panels of any other type are ignored.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * A tap on an emotion of a panel page: a built-in one is typed into the input (the delete cell
 * deletes), a network one is sent up as action 499 (select network emotion), unless the panel is
 * deleting.
 */
final class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatTabWidget panel;

    EmotionItemClickListener(ChatTabWidget panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without an adapter there is no item to read, so the tap is dropped.
        if (parent.getAdapter() == null) {
            return;
        }
        if (this.panel instanceof ChatEmotionTabView) {
            ChatEmotionTabView emotionView = (ChatEmotionTabView) this.panel;
            // The built-in pages end with a delete cell, whose id is -1.
            if (id == -1) {
                if (emotionView.emotionInputListener != null) {
                    emotionView.emotionInputListener.onEmotionDelete();
                }
                return;
            }
            // An item that is not a LocalEmotion, or a missing listener, makes the tap do nothing.
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof LocalEmotion && emotionView.emotionInputListener != null) {
                emotionView.emotionInputListener.onEmotionSelect(((LocalEmotion) item).key);
            }
        } else if (this.panel instanceof NetEmotionTabWidget) {
            NetEmotionTabWidget netPanel = (NetEmotionTabWidget) this.panel;
            Object item = parent.getAdapter().getItem(position);
            // All four must hold: a tap in delete mode, on an item that is not an EmojiImageInfo,
            // or with no observer sends nothing.
            if (!netPanel.deleteMode && item instanceof EmojiImageInfo && netPanel.observer != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.EMOJI_IMAGE_INFO, item);
                netPanel.observer.handleAction(499, params, null);
                // The params go back to the pool right after handleAction returns, so a receiver
                // should copy what it needs rather than keep the object.
                params.recycle();
            }
        }
    }
}
