/*
 * Maps flat grid positions onto three lists and on blank header and fill cells, and moves items
 * between the lists. The order is: headerCount header cells, fixed items, selected items, fill
 * cells that finish the row, headerCount header cells again, then unselected items. Every boundary
 * is recomputed from the list sizes on each call, so any change to the lists shifts every later
 * position. select, unselect and reorderCells change the lists and then notify the grid, and
 * subclasses supply the views for non-header cells through getCellView.
 */
package com.uc.infoflow.channel.widget.channeledit.dragview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.uc.base.util.temp.ResTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the channel edit grid. Each section starts with a header row of headerCount blank
 * cells; the subscribed section's last row is finished with blank fill cells so the second header
 * starts a row of its own.
 */
public abstract class DragGridAdapter extends BaseAdapter {
    /** Cells in a row of the grid. */
    public static final int COLUMNS = 4;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CELL = 1;

    /**
     * The caller's lists are stored, not copied, so select, unselect and reorderCells change those
     * same lists.
     */
    protected final List fixedItems;
    protected final List selectedItems;
    protected final List unselectedItems;
    /**
     * A header spans exactly one full row.
     */
    protected final int headerCount = COLUMNS;
    public SelectionsManageView manageView;

    /**
     * @param top channels that always stay first and cannot be removed
     * @param need subscribed channels, in tab order
     * @param other channels that can be added
     */
    public DragGridAdapter(List top, List need, List other) {
        this.fixedItems = top != null ? top : new ArrayList();
        this.selectedItems = need != null ? need : new ArrayList();
        this.unselectedItems = other != null ? other : new ArrayList();
    }

    public abstract View getCellView(int position, View convertView);

    protected final int getFillCount() {
        int cells = this.fixedItems.size() + this.selectedItems.size();
        // With 2 fixed and 5 selected there are 7 cells, giving (4 − 3) % 4 = 1 fill cell; with 8
        // cells the result is (4 − 0) % 4 = 0.
        return (COLUMNS - cells % COLUMNS) % COLUMNS;
    }

    /**
     * The first position after the last selected cell.
     */
    private int selectedEnd() {
        return this.headerCount + this.fixedItems.size() + this.selectedItems.size();
    }

    private int unselectedStart() {
        // With 2 fixed and 5 selected: headers at 0–3, fixed at 4–5, selected at 6–10, fill at 11,
        // headers at 12–15, and unselected from 16.
        return selectedEnd() + getFillCount() + this.headerCount;
    }

    /**
     * The ranges are checked in layout order, so each test only needs an upper bound.
     */
    public final CellType getType(int position) {
        if (position < this.headerCount) {
            return CellType.HEADER;
        }
        if (position < this.headerCount + this.fixedItems.size()) {
            return CellType.FIXED;
        }
        if (position < selectedEnd()) {
            return CellType.SELECTED;
        }
        if (position < selectedEnd() + getFillCount()) {
            return CellType.SELECTED_FILL;
        }
        if (position < unselectedStart()) {
            return CellType.HEADER;
        }
        return CellType.UNSELECTED;
    }

    @Override
    public int getCount() {
        // Positions past the last unselected item have no type and must not be asked for.
        return unselectedStart() + this.unselectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        switch (getType(position)) {
            case FIXED:
                return this.fixedItems.get(position - this.headerCount);
            case SELECTED:
                return this.selectedItems.get(position - this.headerCount - this.fixedItems.size());
            case UNSELECTED:
                return this.unselectedItems.get(position - unselectedStart());
            // Header and fill cells have no item.
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a moved item's id changes with it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Fill cells use the cell view type and are built by getCellView, so convertView never
        // mixes header views with cell views.
        return getType(position) == CellType.HEADER ? VIEW_TYPE_HEADER : VIEW_TYPE_CELL;
    }

    @Override
    public boolean isEnabled(int position) {
        CellType type = getType(position);
        // Header and fill cells cannot be clicked.
        return type != CellType.HEADER && type != CellType.SELECTED_FILL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getType(position) != CellType.HEADER) {
            return getCellView(position, convertView);
        }
        // A header row is a blank band that starts each section on a row of its own.
        View header = convertView != null ? convertView : new View(parent.getContext());
        // Layout params are set on every call, so a recycled header always gets the 24 dp height.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(24.0f)));
        return header;
    }

    /**
     * Moves the channel at position from the other section to the end of the subscribed one.
     */
    public void select(int position) {
        if (getType(position) != CellType.UNSELECTED) {
            return;
        }
        // The index is relative to the unselected list, so the call takes the remove(int)
        // overload.
        Object item = this.unselectedItems.remove(position - unselectedStart());
        // Appending can change the fill count and so move the start of the other section.
        this.selectedItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the subscribed channel at position to the front of the other section.
     */
    public void unselect(int position) {
        if (getType(position) != CellType.SELECTED) {
            return;
        }
        Object item = this.selectedItems.remove(position - this.headerCount - this.fixedItems.size());
        // A removed channel goes to the front of the other section, not back to where it came
        // from.
        this.unselectedItems.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Moves the subscribed channel at position to target; both lie in the subscribed section.
     */
    public void reorderCells(int position, int target) {
        // Fixed channels can never move, and a drop on the same cell or outside the subscribed
        // section changes nothing.
        if (getType(position) != CellType.SELECTED || getType(target) != CellType.SELECTED || position == target) {
            return;
        }
        int offset = this.headerCount + this.fixedItems.size();
        // Remove then insert: with [A,B,C,D] at offset 6, moving 6 to 8 gives [B,C,A,D], so A ends
        // up at position 8.
        Object item = this.selectedItems.remove(position - offset);
        this.selectedItems.add(target - offset, item);
        notifyDataSetChanged();
    }
}
