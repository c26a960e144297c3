/*
 * Kinds that DragGridAdapter.getType maps grid positions to; HEADER serves for both section header
 * rows.
 */
package com.uc.infoflow.channel.widget.channeledit.dragview;

/**
 * Kinds of cells in the channel edit grid, in the order they appear: the header row of the
 * subscribed section, fixed channels, subscribed channels, blank cells that finish their last row,
 * the header row of the other section, and the channels not subscribed.
 */
public enum CellType {
    HEADER,
    FIXED,
    SELECTED,
    SELECTED_FILL,
    UNSELECTED
}
