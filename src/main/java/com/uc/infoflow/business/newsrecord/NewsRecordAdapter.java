/*
 * Backs the history list view with the items given to setData, reusing SelectableItemView rows and
 * binding each to its record and the current editMode. Selection lives on the INormalListItem
 * objects themselves, so getSelectedList and setAllSelected read and write them directly.
 * setAllSelected changes only the items, so rows show it after the next notifyDataSetChanged.
 */
package com.uc.infoflow.business.newsrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.base.view.NormalCheckBox;
import com.uc.infoflow.base.view.SelectableItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reading history records as selectable rows; in edit mode each row shows its check box.
 */
final class NewsRecordAdapter extends BaseAdapter {
    private final NewsRecordWindow window;
    private List items = new ArrayList();
    /**
     * Read in getView, so a change shows on rows bound after it.
     */
    boolean editMode;

    NewsRecordAdapter(NewsRecordWindow recordWindow) {
        window = recordWindow;
    }

    final void setData(List list) {
        // Null becomes an empty list, so getCount and getItem never meet null. The given list is
        // kept as it is, not copied.
        items = list != null ? list : new ArrayList();
        notifyDataSetChanged();
    }

    final List getSelectedList() {
        List selected = new ArrayList();
        for (Object item : items) {
            // Items that are not INormalListItem are never counted as selected.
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
        // An out-of-range position gives null, which getView passes on to bindItem.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /**
     * A row whose check box, besides selecting its record, tells the window (381), which counts
     * the selection in its title bar.
     */
    private SelectableItemView newRow() {
        final SelectableItemView row = new SelectableItemView(window.getContext());
        row.checkBox.onCheckedChangeListener = new NormalCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NormalCheckBox checkBox, boolean isChecked) {
                // The row updates its own state first, so the window sees the new selection when
                // it counts.
                row.onCheckedChanged(checkBox, isChecked);
                window.handleAction(381, null, null);
            }
        };
        return row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another type is not reused. Instead a new row is built with its
        // listener already wired.
        SelectableItemView view = convertView instanceof SelectableItemView ? (SelectableItemView) convertView : newRow();
        Object item = getItem(position);
        view.bindItem(item instanceof INormalListItem ? (INormalListItem) item : null, position, editMode);
        return view;
    }
}
