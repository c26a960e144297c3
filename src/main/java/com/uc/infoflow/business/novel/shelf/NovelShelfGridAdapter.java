/*
 * Binds a list of NovelInfo entries to book cells of a grid, drawing a cover, title, update dot
 * and, in edit mode, a check mark for each position. Callers hand in data with setNovels and
 * switch modes with setEditMode; both clear the hidden-cell state and rebind through
 * notifyDataSetChanged, which does nothing while notifyBlocked is set. Selection lives in
 * selectedSet as list positions, set one at a time or all at once by setAllSelected. When
 * hiddenPosition marks a cell, getView hides it, records the grid coordinates of it and of every
 * later cell in itemPositions, and posts a staggered NovelShelfAnimationRunnable for each later
 * cell.
 */
package com.uc.infoflow.business.novel.shelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;
import java.util.List;

public class NovelShelfGridAdapter extends BaseAdapter{
    NovelInfo clickedItem;

    INovelShelfGridDeleteAniListener deleteAniListener;
    /**
     * Selected cells as positions into novels, not as NovelInfo objects; getView reads it only in
     * edit mode.
     */
    NovelShelfSelection selectedSet;
    private Context mContext = null;
    private final int itemWidth = 240;
    private int itemHeight;
    List<NovelInfo> novels = null;
    private boolean editMode = false;
    /**
     * Position of the cell drawn invisible; -1 means none, and every check in getView requires it
     * to be at least 0.
     */
    int hiddenPosition = -1;
    /**
     * Left/top of each cell at or after hiddenPosition, keyed by distance from it: with
     * hiddenPosition 2, cell 2 is stored under key 0 and cell 4 under key 2.
     */
    HashMap<Integer, Point> itemPositions = new HashMap<Integer, Point>();
    /**
     * While true, notifyDataSetChanged does nothing, so rebind requests made in the meantime are
     * dropped rather than queued.
     */
    boolean notifyBlocked = false;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = null;
    INovelShelfContract.INovelShelfPresenter presenter;
    private final int animDelayStep = 60;
    Handler mHandler = new Handler();
    /**
     * Raised by one for each animation runnable that getView posts.
     */
    int pendingAnimCount = 0;

    static final String TAG = NovelShelfGridAdapter.class.getSimpleName();

    public NovelShelfGridAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        mContext = context;
        imageOptions = options;
        itemHeight = (int) Theme.getDimen(R.dimen.novelshelf_grid_item_height);
        selectedSet = new NovelShelfSelection();
    }

    /**
     * Rebuilds the selection from scratch: true selects every position except bPlusNovel entries,
     * which draw the add tile, and false empties it. No rebind is triggered here, so callers must
     * refresh the grid themselves.
     */
    public final void setAllSelected(boolean flag) {
        if (flag) {
            selectedSet.clear();
            for (int i = 0; i < novels.size(); i++) {
                NovelInfo novelinfo = novels.get(i);
                if (!novelinfo.bPlusNovel) {
                    NovelShelfSelection selectionset = selectedSet;
                    selectionset.addPosition(i);
                }
            }
        } else {
            selectedSet.clear();
        }
    }

    public final void setNovels(List<NovelInfo> list) {
        // Cleared before the list is swapped so an old hidden index and old coordinates do not
        // apply to the new data; the selection is left as it was.
        resetHiddenState();
        novels = list;
        notifyDataSetChanged();
    }

    public final void setEditMode(boolean editMode) {
        resetHiddenState();
        this.editMode = editMode;
        notifyDataSetChanged();
        // Leaving edit mode drops the selection; entering edit mode keeps whatever was already
        // selected.
        if (!this.editMode) {
            selectedSet.clear();
        }
    }

    public void notifyDataSetChanged() {
        if (!notifyBlocked) {
            super.notifyDataSetChanged();
        }
    }

    public int getCount() {
        // A null list, as before the first setNovels call, counts as empty.
        return novels == null ? 0 : novels.size();
    }

    final void resetHiddenState() {
        hiddenPosition = -1;
        itemPositions.clear();
    }

    public Object getItem(int i) {
        // An index past the end, or a null list, yields null, which makes getView skip binding for
        // that cell.
        return novels != null && novels.size() > i ? ((Object) (novels.get(i))) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ItemViewHolder holder;
        // Reuses a recycled view only if it carries an ItemViewHolder; otherwise it inflates a
        // fresh cell and caches its child lookups in a new holder.
        if (view == null || !(view.getTag() instanceof ItemViewHolder)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.novel_bookshelf_book, null);
            HardwareUtil.setLayerType(view, View.LAYER_TYPE_SOFTWARE);
            holder = new ItemViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.bookshelf_bookimage);
            holder.nameView = (TextView) view.findViewById(R.id.bookshelf_bookname);
            holder.updateTip = (ImageView) view.findViewById(R.id.novel_update);
            holder.titleView = (TextView) view.findViewById(R.id.bookshelf_booktitle);
            holder.colorView = view.findViewById(R.id.bookshelf_bookcolor);
            holder.nightCover = view.findViewById(R.id.novel_bookshelf_nightcover);
            holder.checkBox = (ImageView) view.findViewById(R.id.novel_shelf_item_checkbox);
            holder.bgContainer = (FrameLayout) view.findViewById(R.id.bookshelf_book_bg_container);
            holder.borderView = view.findViewById(R.id.novel_shelf_item_border);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        view.setMinimumHeight(itemHeight);
        // The hidden cell keeps its old content, made invisible, and still falls through to the
        // position recording below.
        if (hiddenPosition >= 0 && hiddenPosition == i) {
            view.setVisibility(View.INVISIBLE);
        } else {
            // false for the add item in edit mode, which then skips the position tracking below
            boolean continueLayout = true;
            view.setVisibility(View.VISIBLE);
            NovelInfo novelinfo = (NovelInfo) getItem(i);
            if (holder != null && novelinfo != null) {
                Theme theme = ThemeManager.getInstance().theme;
                if (editMode) {
                    // A selected cell gets the constant_black25 overlay and the checked icon; an
                    // unselected one gets the constant_black10 overlay only when themeType is 1,
                    // and its check mark is cleared.
                    if (selectedSet.containsPosition(i)) {
                        holder.nightCover.setVisibility(View.VISIBLE);
                        holder.nightCover.setBackgroundColor(theme.getColor("constant_black25"));
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setImageDrawable(theme.getDrawable("novel_edit_selected.png"));
                    } else {
                        if (theme.themeType == 1) {
                            holder.nightCover.setVisibility(View.VISIBLE);
                            holder.nightCover.setBackgroundColor(theme.getColor("constant_black10"));
                        } else {
                            holder.nightCover.setVisibility(View.GONE);
                        }
                        holder.checkBox.setVisibility(View.GONE);
                        holder.checkBox.setImageDrawable(null);
                    }
                } else {
                    holder.nightCover.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.GONE);
                }
                // bPlusNovel entries draw the add tile with all book content blanked. In edit mode
                // the tile is dimmed to half alpha and getView returns before any position
                // tracking or animation, so it takes no part in the shift of the other cells.
                if (novelinfo.bPlusNovel) {
                    if (editMode) {
                        continueLayout = false;
                        holder.colorView.setAlpha(0.5F);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        holder.colorView.setAlpha(1.0F);
                        continueLayout = true;
                    }
                    theme = ThemeManager.getInstance().theme;
                    view.setBackgroundDrawable(null);
                    holder.colorView.setBackgroundDrawable(theme.getDrawable("novel_shelf_add.png"));
                    holder.cover.setBackgroundDrawable(null);
                    holder.cover.setImageDrawable(null);
                    holder.cover.setVisibility(View.GONE);
                    holder.updateTip.setVisibility(View.GONE);
                    holder.titleView.setText("");
                    holder.nameView.setText("");
                    holder.borderView.setBackgroundDrawable(null);
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    if (novelinfo.isShowNew) {
                        updateUpdateTip(holder, true);
                    } else {
                        updateUpdateTip(holder, false);
                    }
                    String name = novelinfo.novelName;
                    holder.titleView.setText(name);
                    int color = theme.getColor("default_dark");
                    holder.titleView.setTextColor(color);
                    // Outside edit mode this overrides the GONE set above and shows the
                    // constant_black10 overlay for themeType 1.
                    if (theme.themeType == 1 && !editMode) {
                        holder.nightCover.setVisibility(View.VISIBLE);
                        holder.nightCover.setBackgroundColor(theme.getColor("constant_black10"));
                    }
                    holder.colorView.setBackgroundColor(theme.getColor("default_background_gray"));
                    holder.cover.setVisibility(View.VISIBLE);
                    // The default cover and the visible name are what the cell shows when the URL
                    // is empty, when the loader is not initialised, or until a load completes.
                    holder.cover.setImageDrawable(theme.getDrawable("novel_bookshelf_default.png"));
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(theme.getColor("default_dark"));
                    holder.nameView.setText(name);
                    holder.borderView.setVisibility(View.VISIBLE);
                    holder.borderView.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_gray10"), 255, 1.0F));
                    String coverUrl = novelinfo.coverImageUrl;
                    ImageView coverView = holder.cover;
                    com.nostra13.universalimageloader.core.DisplayImageOptions options = imageOptions;
                    TextView nameView = holder.nameView;
                    com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                    // Cancels any load still bound to this recycled ImageView so a result meant
                    // for the previous book cannot land on this cell.
                    if (imageLoader.isInited()) {
                        imageLoader.cancelDisplayTask(coverView);
                    }
                    if (!StringUtils.isEmpty(coverUrl) && imageLoader.isInited()) {
                        List list = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(coverUrl, imageLoader.getMemoryCache());
                        // A memory-cache hit is shown at once and the name text is hidden; a miss
                        // starts an asynchronous load that passes nameView to
                        // ImageLoadHideListener.
                        if (list.size() > 0) {
                            Bitmap bitmap = (Bitmap) list.get(0);
                            coverView.setImageBitmap(bitmap);
                            if (nameView != null) {
                                nameView.setVisibility(View.GONE);
                            }
                        } else {
                            if (nameView != null) {
                                imageLoader.displayImage(coverUrl, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(coverView), options, new ImageLoadHideListener(nameView));
                            } else {
                                imageLoader.displayImage(coverUrl, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(coverView), options, null);
                            }
                        }
                    }
                }
            }
            if (!continueLayout) {
                view.clearAnimation();
                return view;
            }
            view.setVisibility(View.VISIBLE);
        }
        // getLeft and getTop give the view's last layout, which is 0,0 for a freshly inflated
        // view.
        if (hiddenPosition >= 0 && i >= hiddenPosition) {
            Point point = new Point(view.getLeft(), view.getTop());
            itemPositions.put(i - hiddenPosition, point);
        }
        if (hiddenPosition >= 0 && i > hiddenPosition && i >= 0) {
            pendingAnimCount = pendingAnimCount + 1;
            // Each cell after the hidden one starts 60 ms after its predecessor: with
            // hiddenPosition 2, cell 3 starts at 0 ms, cell 4 at 60 ms and cell 5 at 120 ms. Every
            // rebind while hiddenPosition is set posts another runnable for each such cell.
            mHandler.postDelayed(new NovelShelfAnimationRunnable(this, i, view), (i - hiddenPosition - 1) * 60);
        }
        return view;
    }

    /**
     * Shows the update dot beside the title when flag is true and hides it otherwise.
     */
    private static void updateUpdateTip(ItemViewHolder itemviewholder, boolean flag) {
        if (flag) {
            android.widget.LinearLayout.LayoutParams  layoutparams = new android.widget.LinearLayout.LayoutParams(
                    ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6),
                    ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6));
            // Centres the dot on the title's first line: with a 40 px line height and a 12 px dot,
            // the top margin is (40 - 12) / 2 = 14 px plus the title's top padding.
            layoutparams.topMargin = (int) (0.5D * (double) (itemviewholder.titleView.getLineHeight() - ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6))) +
                    itemviewholder.titleView.getPaddingTop();
            layoutparams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_3);
            itemviewholder.updateTip.setLayoutParams(layoutparams);
            itemviewholder.updateTip.setVisibility(View.VISIBLE);
            itemviewholder.updateTip.setImageDrawable(ResTools.getDrawable("update_tip.png"));
        } else {
            itemviewholder.updateTip.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the child views of one inflated cell; stored as the view's tag so getView can
     * recognise reusable views.
     */
    public static final class ItemViewHolder {
        public ImageView cover = null;
        public TextView nameView = null;
        public FrameLayout bgContainer = null;
        public View colorView = null;
        public View borderView = null;
        public ImageView updateTip = null;
        public TextView titleView = null;
        public View nightCover = null;
        public ImageView checkBox = null;

    }

    /**
     * Callbacks around the deletion animation of one novel; the adapter holds one in
     * deleteAniListener.
     */
    public static interface INovelShelfGridDeleteAniListener{

        public abstract void onDeleteAnimationBegin(NovelInfo novelinfo);

        public abstract void onDeleteAnimationEnd(NovelInfo novelinfo);

    }
}
