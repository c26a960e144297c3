/*
 * Adapter for a grid of local emotion icons. Each LocalEmotion in items becomes a 64dp-high cell
 * with its icon centred and its key set as the cell's tag. One extra cell after them shows the
 * delete icon. Icons are drawn from the current theme. A theme-change notification refreshes every
 * cell through notifyDataSetChanged.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;

public final class EmotionTabIconAdapter extends BaseAdapter implements INotify {
    /**
     * Must be assigned before the adapter is used, because getCount and getView read it without a
     * null check.
     */
    ArrayList items;
    
    public EmotionTabIconAdapter() {
    	
    }

    @Override
    public final int getCount() {
        // Adds one for the delete cell. With three emotions the count is 4, and position 3 is the
        // delete cell.
        return items.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The delete cell reports id -1, which keeps it apart from the ids of emotion positions.
        return position < items.size() ? position : -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh cell. A theme refresh therefore
        // loads every drawable again from the new theme.
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(64)));
        ImageView image = new ImageView(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(image, params);
        String iconPathNormal = null;
        if (position < items.size()) {
            // Only emotion cells carry a tag (their key). The delete cell has none, and that lets
            // a click handler tell the two apart.
            iconPathNormal = ((LocalEmotion) items.get(position)).iconName;
            layout.setTag(((LocalEmotion) items.get(position)).key);
        } else {
            // The extra last cell is the delete key
            iconPathNormal = "delete_org.png";
        }
        image.setBackgroundDrawable(ThemeManager.getInstance().currentTheme.getDrawable(iconPathNormal));
        return layout;
    }

    @Override
    public final void notify(Notification notification) {
        if (NotificationIds.themeChanged == notification.id) {
            notifyDataSetChanged();
        }
    }
}
