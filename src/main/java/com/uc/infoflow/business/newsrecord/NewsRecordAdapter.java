package com.uc.infoflow.business.newsrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.base.view.SelectableItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reading history records as selectable rows; in edit mode each row shows its check box.
 */
final class NewsRecordAdapter extends BaseAdapter {
    private final NewsRecordWindow window;
    private List items = new ArrayList();
    boolean editMode;

    NewsRecordAdapter(NewsRecordWindow recordWindow) {
        window = recordWindow;
    }

    final void setData(List list) {
        items = list != null ? list : new ArrayList();
        notifyDataSetChanged();
    }

    final List getSelectedList() {
        List selected = new ArrayList();
        for (Object item : items) {
            if (item instanceof INormalListItem && ((INormalListItem) item).isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    final void setAllSelected(boolean selected) {
        for (Object item : items) {
            if (item instanceof INormalListItem) {
                ((INormalListItem) item).setSelected(selected);
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectableItemView view = convertView instanceof SelectableItemView ? (SelectableItemView) convertView : new SelectableItemView(window.getContext());
        Object item = getItem(position);
        view.bindItem(item instanceof INormalListItem ? (INormalListItem) item : null, position, editMode);
        return view;
    }
}
