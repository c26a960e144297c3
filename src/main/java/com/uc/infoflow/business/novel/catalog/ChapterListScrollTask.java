/*
 * Scrolls the catalog list to a chapter position, but only once the window has a list view and a
 * non-negative focusIndex.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;

final class ChapterListScrollTask implements Runnable {
    final NovelCatalogWindow window;
    final int position;

    ChapterListScrollTask(NovelCatalogWindow window, int position) {
        this.window = window;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.window.catalogListView != null && this.window.focusIndex >= 0) {
            if (this.window.isCatalogOrder()) {
                this.window.catalogListView.setSelection(this.position);
            } else {
                // In reversed order the position is mapped through the adapter and the row is
                // placed one item height plus 5 px above the list's bottom. Example: with a 1000
                // px list and 60 px items, the row's top lands at 935.
                this.window.catalogListView.setSelectionFromTop(this.window.catalogAdapter.getReversedPosition(this.position), this.window.catalogListView.getHeight() - ((int) Theme.getDimen(R.dimen.novel_innerreader_chapter_list_itemheight)) - 5);
            }
        }
    }
}
