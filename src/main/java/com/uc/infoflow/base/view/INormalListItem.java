/*
 * Implemented by the entries that record-list rows bind. ItemViewBase reads isSelected to set its
 * check box and calls setSelected when the box is toggled.
 */
package com.uc.infoflow.base.view;

/**
 * An entry of the record lists (favourites, offline articles, push messages): what a list row
 * shows, and whether it is selected in edit mode.
 */
public interface INormalListItem {
    long getItemAddTime();

    String getItemTitle();

    String getItemSource();

    String getItemIconUrl();

    int getItemType();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isBeRead();
}
