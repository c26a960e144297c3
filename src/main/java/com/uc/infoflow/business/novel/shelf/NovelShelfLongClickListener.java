/*
 * Handles long presses on the novel shelf grid. A long press on a book cell while the window is in
 * DISPLAY mode switches the window and its title bar into edit mode, selects the pressed book,
 * refreshes the grid and updates the selected count in the title. Presses on header cells, on a
 * plus entry or outside DISPLAY mode change nothing, and the press is reported as consumed in
 * every case.
 */
package com.uc.infoflow.business.novel.shelf;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.stat.NovelStats;

final class NovelShelfLongClickListener implements AdapterView.OnItemLongClickListener {
    final NovelShelfWindow window;

    NovelShelfLongClickListener(NovelShelfWindow novelShelfWindow) {
        this.window = novelShelfWindow;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long id) {
        // Header rows come before the adapter's items at three cells each, so lower positions are
        // headers. Example: with 2 headers, grid position 7 is adapter item 1.
        if (i >= this.window.gridView.headerViewInfos.size() * 3) {
            if (this.window.displayMode == NovelShelfWindow.DisplayMode.DISPLAY) {
                NovelInfoBean novelInfo2 = (NovelInfo) this.window.gridAdapter.getItem(i - (this.window.gridView.headerViewInfos.size() * 3));
                // A null item or a plus entry (bPlusNovel) does not start editing.
                if (novelInfo2 != null && !novelInfo2.bPlusNovel) {
                    this.window.enterEditMode();
                    this.window.titleBar.showEditMode();
                    int position = i - (this.window.gridView.headerViewInfos.size() * 3);
                    NovelShelfSelection selection = this.window.gridAdapter.selectedSet;
                    selection.addPosition(position);
                    this.window.gridAdapter.notifyDataSetChanged();
                    // The title shows the selected count after this position was added, against
                    // the adapter's total count.
                    this.window.updateTitleCount(selection.getSelectedCount(), this.window.gridAdapter.getCount());
                    NovelStats.EditStats.onEnterEditMode();
                    NovelStats.reportBookshelfClick("lp");
                }
            }
        }
        // Returning true marks the long press as consumed whether or not edit mode was entered.
        return true;
    }
}
