/*
 * Keeps the grid positions picked in shelf edit mode as a list of boxed integers, with add,
 * membership test, count and clear.
 */
package com.uc.infoflow.business.novel.shelf;

import java.util.ArrayList;
import java.util.List;

public final class NovelShelfSelection {
    List selectedPositions;

    NovelShelfSelection() {
        this.selectedPositions = new ArrayList(0);
    }

    /**
     * There is no duplicate check, so adding the same position twice counts it twice in
     * getSelectedCount.
     */
    public final void addPosition(int i) {
        this.selectedPositions.add(Integer.valueOf(i));
    }

    public final void clear() {
        if (this.selectedPositions.size() > 0) {
            this.selectedPositions.clear();
        }
    }

    public final boolean containsPosition(int i) {
        return this.selectedPositions.contains(Integer.valueOf(i));
    }

    public final int getSelectedCount() {
        return this.selectedPositions.size();
    }
}
