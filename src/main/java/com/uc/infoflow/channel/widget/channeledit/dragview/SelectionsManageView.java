/*
 * Lets the user reorder subscribed channels by dragging while the grid is in the edit state. A
 * caller first calls startDrag on a long press. From then on onTouchEvent consumes every touch,
 * and each move onto another SELECTED cell asks the adapter to reorder and makes that cell the new
 * drag position. Lifting or cancelling the finger ends the drag, and leaving the edit state clears
 * it as well. setDragAdapter also links the adapter back to this view through its manageView
 * field.
 */
package com.uc.infoflow.channel.widget.channeledit.dragview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * The channel edit grid. In the edit state a long press on a subscribed channel lets the finger
 * drag it to another place among the subscribed channels.
 */
public final class SelectionsManageView extends GridView {

    public static class State {
    }

    public static final class NormalState extends State {
    }

    public static final class EditState extends State {
    }

    public State state = new NormalState();
    private DragGridAdapter dragAdapter;
    /**
     * INVALID_POSITION means no drag is in progress; any other value makes onTouchEvent swallow
     * touches instead of the grid's normal handling.
     */
    private int dragPosition = INVALID_POSITION;

    public SelectionsManageView(Context context) {
        super(context);
        setNumColumns(DragGridAdapter.COLUMNS);
        setStretchMode(STRETCH_COLUMN_WIDTH);
    }

    public final void setDragAdapter(DragGridAdapter adapter) {
        this.dragAdapter = adapter;
        if (adapter != null) {
            adapter.manageView = this;
        }
        setAdapter(adapter);
    }

    public final void setEditable(boolean editable) {
        this.state = editable ? new EditState() : new NormalState();
        if (!editable) {
            // Clears a drag left over from the edit state so touches go back to the grid.
            this.dragPosition = INVALID_POSITION;
        }
    }

    /**
     * Starts dragging the subscribed channel at position; only in the edit state.
     */
    public final boolean startDrag(int position) {
        if (!(this.state instanceof EditState) || this.dragAdapter == null || this.dragAdapter.getType(position) != CellType.SELECTED) {
            return false;
        }
        this.dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // A move off every cell, onto the dragged cell itself or onto a cell of another
                // type is ignored but still consumed.
                if (target != INVALID_POSITION && target != this.dragPosition
                        && this.dragAdapter.getType(target) == CellType.SELECTED) {
                    this.dragAdapter.reorderCells(this.dragPosition, target);
                    // Dragging from 2 onto 4 reorders 2 to 4 and then tracks 4, so the next move
                    // is compared with the cell's new place.
                    this.dragPosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.dragPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
