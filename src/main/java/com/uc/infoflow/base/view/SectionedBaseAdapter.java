/*
 * Maps sections onto one flat list of positions for ListView: section i takes
 * getCountForSection(i) + 1 positions, its header row first. getCount, getSectionForPosition and
 * getPositionInSection each walk the sections from the start, so each lookup takes time linear in
 * the section count. getView uses the same mapping to pick a header or an item view.
 */
package com.uc.infoflow.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections: every section is one header row followed by its items, counted in one
 * flat list of positions. getItem gives the section object for a header row.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * Two view types keep ListView from recycling a header view as an item row or the reverse.
     * They must stay 0 and 1 to fit getViewTypeCount.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getSection(int section);

    public abstract Object getItemInSection(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    /** The row of the item at the flat position. */
    public abstract View getItemView(int position, View convertView);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // An empty section still takes one row for its header; sections of 2 and 3 items give 3 +
        // 4 = 7 positions.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /**
     * The section of the flat position, or -1 past the end.
     */
    public final int getSectionForPosition(int position) {
        // With sections of 2 and 3 items, section 0 spans positions 0 to 2 and section 1 spans 3
        // to 6. Position 4 passes the first end (3) and stops at the second (7), giving section 1.
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The position inside its section: -1 for the header row.
     */
    public final int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // Subtracts one for the header row: position 4 in section 1 (start 3) gives 4 - 3
                // - 1 = 0, the first item, and position 3 gives -1.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        // Positions past the end have no section, so they aren't headers, even though
        // getPositionInSection also gives -1 for them.
        return getSectionForPosition(position) >= 0 && getPositionInSection(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        if (section < 0) {
            return null;
        }
        int inSection = getPositionInSection(position);
        // A header row yields the section object, and an item row yields the item at its index
        // within the section.
        return inSection < 0 ? getSection(section) : getItemInSection(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so it shifts whenever rows before it are added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            // The convertView here can only be a recycled header, since header and item rows
            // report different view types.
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(position, convertView);
    }
}
