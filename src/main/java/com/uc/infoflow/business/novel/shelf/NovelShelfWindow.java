/*
 * Bookshelf window showing a three-column grid of books, a title bar, a delete toolbar for edit
 * mode, and an empty-state view that replaces the grid when there are no books. The presenter
 * supplies lists through refreshView. Grid taps and the title and toolbar callbacks switch
 * displayMode between DISPLAY and EDIT, with the selection held in the adapter's selectedSet and
 * mirrored by allSelected. Deleting one book hides its cell and leaves the final removal to the
 * adapter's animation, while several books are removed at once, and then the presenter deletes
 * them from the model. refreshView, updateTitleCount and updateEditState use titleBar and toolBar
 * directly, so createTitleBar and createToolBar must have run first.
 */
package com.uc.infoflow.business.novel.shelf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.imageloader.ImageLoaderManager;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NovelHandler;
import com.uc.framework.TitleBarHost;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.HeaderFooterGridView;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.framework.ui.widget.toolbar.BaseToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.stat.NovelStats;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public final class NovelShelfWindow extends TitleBarHost implements
    NovelShelfGridAdapter.INovelShelfGridDeleteAniListener, INovelShelfContract.INovelShelfView {
    private NovelInfo deletingItem;
    NovelShelfTitleBar titleBar;
    NovelShelfDeleteToolbar toolBar;
    /**
     * DISPLAY makes a tap open a book. EDIT makes a tap toggle selection and shows the delete
     * toolbar.
     */
    DisplayMode displayMode = DisplayMode.DISPLAY;
    /**
     * True when every real book, not counting the plus cell, is selected. toggleSelectAll flips it
     * and pushes it into the adapter.
     */
    boolean allSelected = false;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = null;
    private FrameLayout gridContainer;
    HeaderFooterGridView gridView;
    NovelShelfGridAdapter gridAdapter;
    private Animation showAnim;
    private Animation hideAnim;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyTipView;
    private TextView emptySubTipView;
    /**
     * Used only to post SetAdapterRunnable on API 10 and below.
     */
    private NovelHandler handler = new NovelHandler(getClass().getName());
    /**
     * Set through the presenter's constructor calling setPresenter. refreshView copies it into the
     * adapter when it creates the adapter.
     */
    INovelShelfContract.INovelShelfPresenter presenter;

    @Override
    public final void setPresenter( Object presenter ) {
        this.presenter = (INovelShelfContract.INovelShelfPresenter)presenter;
    }

    /**
     * ImageLoaderManager is initialised before the memory- and disk-cached options are built, and
     * those options are handed to the adapter later. The grid uses stretch mode 2
     * (STRETCH_COLUMN_WIDTH), has a transparent selector and no scrollbar, and its tap and
     * long-press listeners are bound to this window.
     */
    public NovelShelfWindow( Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks ) {
        super( context, iDefaultWindowCallBacks );
        ImageLoaderManager.init();
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        gridContainer = new FrameLayout( getContext() );
        gridView = new HeaderFooterGridView( getContext() );
        // The three columns must match the headers-times-three offset GridItemClickListener uses
        // to map tapped positions to adapter indexes.
        gridView.setNumColumns( 3 );
        gridView.setStretchMode( 2 );
        gridView.setCacheColorHint( 0 );
        gridView.setSelector( new ColorDrawable( 0 ) );
        gridView.setFadingEdgeLength( 0 );
        gridView.setVerticalScrollBarEnabled( false );
        gridView.setHorizontalSpacing( ResTools.getDimenInt( R.dimen.infoflow_common_dimen_35 ) );
        gridView.setVerticalSpacing( ResTools.getDimenInt( R.dimen.infoflow_common_dimen_32 ) );
        gridView.setOnItemClickListener( new GridItemClickListener( this ) );
        gridView.setOnItemLongClickListener( new NovelShelfLongClickListener( this ) );
        gridView.itemHeight = (int)( Theme.getDimen( R.dimen.novelshelf_grid_item_height ) );
        gridView.setPadding( ResTools.getDimenInt( R.dimen.infoflow_common_dimen_24 ), ResTools.getDimenInt( R.dimen.infoflow_common_dimen_24 ), ResTools
                                                                                                                                                      .getDimenInt( R.dimen.infoflow_common_dimen_24 ), 0 );
        // The grid fills the width and takes the height of its content.
        gridContainer.addView( gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        baseLayer.addView( gridContainer, getContentLayoutParams() );
        // showAnim slides from 1.0 to 0.0 and hideAnim the reverse. enterEditMode and exitEditMode
        // start them on the toolbar.
        showAnim = NovelUtils.createSlideAnimation( 1.0f, 0.0f );
        hideAnim = NovelUtils.createSlideAnimation( 0.0f, 1.0f );
    }

    /**
     * Reuses an existing bar but adds it to baseLayer on every call, and Android rejects adding a
     * view that already has a parent.
     */
    @Override
    protected final BaseTitleBar createTitleBar() {
        if ( titleBar == null ) {
            titleBar = new NovelShelfTitleBar( getContext(), this );
        }
        titleBar.setId( 4096 );
        titleBar.setTitle( ResTools.getUCString( R.string.novel_my_shelf ) );
        baseLayer.addView( titleBar, getTitleBarLayoutParams() );
        return titleBar;
    }


    @Override
    protected final BaseToolBar createToolBar() {
        if ( toolBar == null ) {
            toolBar = new NovelShelfDeleteToolbar( getContext() );
        }
        toolBar.setToolBarListener( this );
        toolBar.setId( 4097 );
        // The toolbar starts GONE and is shown only by enterEditMode.
        toolBar.setVisibility( View.GONE );
        baseLayer.addView( toolBar, getToolBarLayoutParams() );
        return toolBar;
    }

    /**
     * A null or empty list shows the empty view and returns, leaving the adapter as it was. The
     * first non-empty list creates the adapter, wires in the presenter and this window as delete
     * listener, and attaches it to the grid. Later lists only replace the novels. The edit state
     * is recomputed only on the first call or when the count changes, so swapping 5 books for 5
     * others keeps the current title state.
     */
    @Override
    public final void refreshView( List list ) {
        if ( list == null || list.size() <= 0 ) {
            showEmptyView();
            return;
        }
        if ( emptyView != null ) {
            emptyView.setVisibility( View.GONE );
        }
        gridContainer.setVisibility( View.VISIBLE );
        boolean changed = true;
        if ( gridAdapter == null ) {
            gridAdapter = new NovelShelfGridAdapter( getContext(), imageOptions );
            gridAdapter.presenter = this.presenter;
            gridAdapter.deleteAniListener = this;
            gridView.setAdapter( gridAdapter );
            gridAdapter.setNovels( list );
        }
        else {
            changed = gridAdapter.getCount() != list.size();
            gridAdapter.setNovels( list );
            // On API 10 and below the adapter is set again through a post so the grid reads it
            // again after setNovels.
            if ( Build.VERSION.SDK_INT <= 10 ) {
                handler.post( new SetAdapterRunnable( this ) );
            }
        }
        updateTitleCount( gridAdapter.selectedSet.getSelectedCount(), gridAdapter.getCount() );
        if ( changed ) {
            updateEditState( list.size() );
        }
    }

    /**
     * Treats the shelf as empty when count is at most 0, or at most 1 while deletingItem is set.
     * Empty passes true to titleBar.updateState and shows the empty view, and the current mode is
     * passed either way.
     */
    private void updateEditState( int count ) {
        if ( count <= (deletingItem == null ? 0 : 1) ) {
            titleBar.updateState( true, displayMode == DisplayMode.EDIT );
            showEmptyView();
            return;
        }
        titleBar.updateState( false, displayMode == DisplayMode.EDIT );
    }

    /**
     * Always hides the grid first. The first call inflates the empty view, tints its image and
     * texts, adds it to baseLayer and returns, since a new view is already visible. Later calls
     * only make it visible again.
     */
    private void showEmptyView() {
        gridContainer.setVisibility( View.GONE );
        if ( emptyView == null ) {
            emptyView = (LinearLayout)LayoutInflater.from( getContext() ).inflate( R.layout.novelshelf_empty_view, null );
            emptyImage = (ImageView)emptyView.findViewById( R.id.empty_view_top_img );
            emptyImage.setImageDrawable( ChannelUtils.applyNightFilterConstant( ResTools.getDrawable
                                                                                                     ( "infoflow_webview_error.png" ) ) );
            emptyTipView = (TextView)emptyView.findViewById( R.id.empty_view_tip );
            emptyTipView.setTextColor( ResTools.getColor( "default_dark" ) );
            emptySubTipView = (TextView)emptyView.findViewById( R.id.empty_view_sub_tip );
            emptySubTipView.setTextColor( ResTools.getColor( "constant_yellow" ) );
            baseLayer.addView( emptyView, getContentLayoutParams() );
            return;
        }
        emptyView.setVisibility( View.VISIBLE );
    }

    /**
     * Redraws the grid and repeats showEmptyView's tinting. emptyImage and the tip views are only
     * read when emptyView exists, because showEmptyView sets all of them together.
     */
    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if ( gridAdapter != null ) {
            gridAdapter.notifyDataSetChanged();
        }
        if ( emptyView != null ) {
            emptyImage.setImageDrawable( ChannelUtils.applyNightFilterConstant( ResTools.getDrawable
                                                                                                     ( "infoflow_webview_error.png" ) ) );
            emptyTipView.setTextColor( ResTools.getColor( "default_dark" ) );
            emptySubTipView.setTextColor( ResTools.getColor( "constant_yellow" ) );
        }
    }

    /**
     * Disables grid interaction while the single-book delete animation runs, and
     * onDeleteAnimationEnd turns it back on.
     */
    @Override
    public final void onDeleteAnimationBegin( NovelInfo novelInfo ) {
        if ( gridView != null ) {
            gridView.interactionEnabled = false;
        }
    }

    /**
     * Clears the animation on every attached child so no visible cell keeps an animation after the
     * removal.
     */
    @Override
    public final void onDeleteAnimationEnd( NovelInfo novelInfo ) {
        if ( gridView != null ) {
            gridView.interactionEnabled = true;
            for ( int i = 0; i < gridView.getChildCount(); i++ ) {
                View view = gridView.getChildAt( i );
                if ( view != null ) {
                    view.clearAnimation();
                }
            }
        }
    }

    /**
     * The toolbar is fully opaque only when at least one book is selected, and half transparent
     * otherwise. In EDIT the title shows the selected count. When the selection is positive and
     * equals the total, the select-all actions are installed once, tracked through titleBar.state,
     * and any other count returns the bar to showEditMode. For example, 3 of 3 switches to the
     * select-all actions, while 0 of 0 and 2 of 3 do not.
     */
    final void updateTitleCount( int selectedCount, int totalCount ) {
        if ( selectedCount > 0 ) {
            toolBar.setAlpha( 1.0f );
        }
        else {
            toolBar.setAlpha( 0.5f );
        }
        if ( displayMode != DisplayMode.EDIT ) {
            titleBar.setTitle( ResTools.getUCString( R.string.novel_my_shelf ) );
        }
        else {
            titleBar.setTitle( ResTools.getUCString( R.string.novel_my_shelf ) + " (" + String
                                                                                                   .format( ResTools
                                                                                                                                                  .getUCString
                                                                                                                                                      ( R.string.checkbox_already_selected ), selectedCount ) + ")" );
            if ( selectedCount <= 0 || selectedCount != totalCount ) {
                titleBar.showEditMode();
            }
            else if ( titleBar.state != NovelShelfTitleBar.TitleState.StateSelectAll ) {
                // Everything is selected: offer "cancel select all" and "done".
                List<TitleBarItem> items = new ArrayList<>();
                TitleBarItem cancelItem = new TitleBarItem( titleBar.getContext() );
                cancelItem.actionId = 90028;
                cancelItem.setText( ResTools.getUCString( R.string.cancel_select_all ) );
                cancelItem.setTextColorName( "constant_yellow" );
                items.add( cancelItem );
                TitleBarItem doneItem = new TitleBarItem( titleBar.getContext() );
                doneItem.actionId = 90025;
                doneItem.setText( ResTools.getUCString( R.string.infoflow_channel_edit_title_tips4 ) );
                doneItem.setTextColorName( "constant_yellow" );
                items.add( doneItem );
                titleBar.setActionItems( items );
                titleBar.state = NovelShelfTitleBar.TitleState.StateSelectAll;
            }
        }
    }

    /**
     * Sets the adapter again only on API 10 and below, and only while the grid is scrolled to its
     * first position.
     */
    final void refreshGridAdapter() {
        if ( Build.VERSION.SDK_INT <= 10 && gridView != null && gridView.getFirstVisiblePosition() == 0 ) {
            gridView.setAdapter( gridAdapter );
        }
    }

    /**
     * Only acts from DISPLAY. If there is no adapter yet, the mode still becomes EDIT but the
     * toolbar is not shown.
     */
    final void enterEditMode() {
        if ( displayMode == DisplayMode.DISPLAY ) {
            displayMode = DisplayMode.EDIT;
            if ( gridAdapter != null ) {
                gridAdapter.notifyDataSetChanged();
                gridAdapter.setEditMode( displayMode == DisplayMode.EDIT );
                refreshGridAdapter();
                toolBar.setVisibility( View.VISIBLE );
                toolBar.startAnimation( showAnim );
            }
        }
    }

    /**
     * Only acts from EDIT. The title state is recomputed and allSelected cleared before the
     * adapter leaves edit mode. hideAnim starts at once, and NovelShelfHideRunnable is posted 250
     * ms later.
     */
    private void exitEditMode() {
        if ( displayMode == DisplayMode.EDIT ) {
            displayMode = DisplayMode.DISPLAY;
            if ( gridAdapter != null ) {
                updateEditState( gridAdapter.getCount() );
                allSelected = false;
                if ( gridAdapter != null ) {
                    gridAdapter.setEditMode( displayMode == DisplayMode.EDIT );
                    refreshGridAdapter();
                }
            }
            toolBar.startAnimation( hideAnim );
            postDelayed( new NovelShelfHideRunnable( this ), 250 );
        }
    }

    /**
     * Ignored outside EDIT. The flipped flag is applied to every cell through setAllSelected, then
     * the grid and title count are refreshed so the title actions follow the new selection.
     */
    private void toggleSelectAll() {
        if ( displayMode == DisplayMode.EDIT ) {
            allSelected = !allSelected;
            boolean allSelected = this.allSelected;
            gridAdapter.setAllSelected(allSelected);
            gridAdapter.notifyDataSetChanged();
            refreshGridAdapter();
            updateTitleCount(gridAdapter.selectedSet.getSelectedCount(), gridAdapter.getCount());
        }
    }

    /**
     * 90023 enters edit mode with a zero count and reports an edit click. 90027 and 90028 both
     * toggle select-all. 90025 leaves edit mode. The base class receives every id afterwards.
     */
    @Override
    public final void onTitleBarActionItemClick( int actionId ) {
        if ( 90023 == actionId ) {
            enterEditMode();
            updateTitleCount( 0, gridAdapter.getCount() );
            NovelStats.InstanceHolder.getInstance();
            NovelStats.reportBookshelfClick( "edit" );
        }
        else if ( 90027 == actionId ) {
            toggleSelectAll();
        }
        else if ( 90025 == actionId ) {
            exitEditMode();
            updateTitleCount( 0, gridAdapter.getCount() );
        }
        else if ( 90028 == actionId ) {
            toggleSelectAll();
        }
        super.onTitleBarActionItemClick( actionId );
    }

    /**
     * Id 30100 belongs to the delete toolbar item. The selected positions are turned into books,
     * taken off the grid first, and then handed to the presenter for removal from the model and
     * services.
     */
    @Override
    public final void onToolBarItemClick( ToolBarItem item ) {
        super.onToolBarItemClick( item );
        switch ( item.mId ) {
            case 30100:
                NovelShelfSelection selectedSet = gridAdapter.selectedSet;
                List<NovelInfo> arrayList = new ArrayList( selectedSet.getSelectedCount() );
                List<NovelInfo> novels = gridAdapter.novels;
                // Positions are adapter indexes into novels, and they must be read before
                // deleteItems changes that list.
                for ( Integer position : (List<Integer>) selectedSet.selectedPositions ) {
                    arrayList.add( novels.get( position.intValue() ) );
                }
                deleteItems( arrayList );
                presenter.onDeleteNovels( arrayList );
                break;
        }
    }

    /**
     * State 1 makes the presenter reload the shelf.
     */
    @Override
    protected final void onWindowStateChange( byte state ) {
        super.onWindowStateChange( state );
        if ( state == 1 ) {
            presenter.onShelfViewShow();
        }
    }

    /**
     * The title state is updated with the expected remaining count before anything is removed. A
     * single book whose index is below count minus 2 is hidden and animated, and
     * DeleteAnimationEndRunnable removes it later; otherwise it is removed at once. For example,
     * with 6 items, indexes 0 to 3 animate and 4 and 5 do not. Several books are removed together.
     */
    private void deleteItems( List<NovelInfo> itemsToDelete ) {
        updateEditState( gridAdapter.getCount() - itemsToDelete.size() );
        if ( itemsToDelete.size() == 1 ) {
            NovelShelfGridAdapter novelShelfGridAdapter = gridAdapter;
            NovelInfo novelInfo = itemsToDelete.get( 0 );
            if ( novelShelfGridAdapter.novels != null && novelInfo != null ) {
                int indexOf = novelShelfGridAdapter.novels.indexOf( novelInfo );
                if ( indexOf < novelShelfGridAdapter.getCount() - 2 ) {
                    novelShelfGridAdapter.clickedItem = novelInfo;
                    novelShelfGridAdapter.hiddenPosition = indexOf;
                    // The redraw with the hidden slot happens before notifyBlocked is set.
                    // DeleteAnimationEndRunnable sets it back to false.
                    novelShelfGridAdapter.notifyDataSetChanged();
                    novelShelfGridAdapter.notifyBlocked = true;
                    if ( novelShelfGridAdapter.deleteAniListener != null ) {
                        novelShelfGridAdapter.deleteAniListener.onDeleteAnimationBegin(novelShelfGridAdapter.clickedItem);
                    }
                }
                else {
                    novelShelfGridAdapter.novels.remove( novelInfo );
                    novelShelfGridAdapter.hiddenPosition = -1;
                    novelShelfGridAdapter.notifyDataSetChanged();
                }
            }
        }
        else {
            NovelShelfGridAdapter adapter = gridAdapter;
            adapter.resetHiddenState();
            if ( adapter.novels != null ) {
                adapter.novels.removeAll( itemsToDelete );
            }
            adapter.notifyDataSetChanged();
            refreshGridAdapter();
        }
        // The selection is cleared after every delete, and edit mode ends once one item or none is
        // left.
        gridAdapter.setAllSelected( false );
        if ( gridAdapter.getCount() <= 1 ) {
            exitEditMode();
        }
        updateTitleCount( gridAdapter.selectedSet.getSelectedCount(), gridAdapter.getCount() );
    }

    enum DisplayMode {
        DISPLAY,
        EDIT
    }
}
