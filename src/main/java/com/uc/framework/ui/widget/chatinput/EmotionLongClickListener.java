/*
 * Long-press handler for the grids of a NetEmotionTabWidget. While the widget is in delete mode,
 * it shows the delete control on the pressed EmotionIconView.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.View;
import android.widget.AdapterView;

final class EmotionLongClickListener implements AdapterView.OnItemLongClickListener {
    final NetEmotionTabWidget panel;
    
    EmotionLongClickListener(NetEmotionTabWidget panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (panel.deleteMode && view instanceof EmotionIconView) {
            ((EmotionIconView) view).setDeleteVisible(true);
        }
        // Returns true in every case, so the long press is marked as handled even outside delete
        // mode or on other views.
        return true;
    }
}
