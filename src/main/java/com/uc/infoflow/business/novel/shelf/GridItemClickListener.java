/*
 * Handles taps on the shelf grid and ignores the header cells. In edit mode a tap toggles a book
 * in the adapter's NovelShelfSelection, keeps the window's allSelected flag in step, then
 * refreshes the grid and the title count. In display mode it asks the presenter to open the book,
 * or to add a book when the plus cell is tapped.
 */
package com.uc.infoflow.business.novel.shelf;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final NovelShelfWindow window;

    GridItemClickListener( NovelShelfWindow novelShelfWindow ) {
        window = novelShelfWindow;
    }

    /**
     * Subtracting headers times three turns a grid position into an adapter index. For example,
     * with one header, tapped position 5 maps to adapter item 2.
     */
    @Override
    public final void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
        // Header rows come first, each spanning three columns.
        if ( position < (window.gridView.headerViewInfos.size() * 3) ) {
            return;
        }

        if ( window.displayMode == NovelShelfWindow.DisplayMode.EDIT ) {
            NovelInfoBean item = ( NovelInfo ) ( window.gridAdapter.getItem
                                                                           ( position - (
                                                                           window.gridView.headerViewInfos.size() * 3 ) ) );
            // The plus cell is never toggled, but a null item is still toggled by index.
            if ( item == null || !item.bPlusNovel ) {
                int index = position - ( window.gridView.headerViewInfos.size() * 3 );
                NovelShelfSelection novelShelfSelection = window.gridAdapter.selectedSet;
                if ( novelShelfSelection.containsPosition( index ) ) {
                    // Integer.valueOf makes remove drop the matching value rather than the element
                    // at that index. Any deselection clears allSelected.
                    novelShelfSelection.selectedPositions.remove( Integer.valueOf( index ) );
                    window.allSelected = false;
                }
                else {
                    novelShelfSelection.addPosition( index );
                    // Only real books are counted, not the plus cell, so allSelected becomes true
                    // only when every real book is picked. For example, with four books plus the
                    // plus cell, the fourth selection sets it.
                    int novelCount = 0;
                    for ( NovelInfo novelInfo : window.gridAdapter.novels ) {
                        novelCount = novelInfo.bPlusNovel ? novelCount : novelCount + 1;
                    }
                    if ( novelCount == novelShelfSelection.getSelectedCount() ) {
                        window.allSelected = true;
                    }
                }
                window.gridAdapter.notifyDataSetChanged();
                window.refreshGridAdapter();
                // Passes the new selected count and the adapter count so updateTitleCount can set
                // the toolbar alpha and the title actions.
                window.updateTitleCount( novelShelfSelection.getSelectedCount(), window.gridAdapter
                                                                                                            .getCount() );
            }
        }
        else {
            NovelInfo item = ( NovelInfo ) ( window.gridAdapter.getItem
                                                                           ( position - (
                                                                           window.gridView.headerViewInfos.size() * 3 ) ) );
            // A null item is ignored in display mode.
            if ( item != null ) {
                if ( item.bPlusNovel ) {
                    window.presenter.onAddItemClick();
                }
                else {
                    window.presenter.onItemClick( item );
                }
            }
        }
    }
}
