/*
 * Backs the drag-and-drop channel edit grid, keeping channels in the fixed, subscribed and
 * unsubscribed sections of DragGridAdapter. create splits the incoming list and seeds a stack of
 * selected channel ids. select, unselect and reorderCells turn grid positions into section indexes
 * and update flags and the added/removed id sets before the base class moves cells.
 * updateSelectionState then marks the channel on top of the stack as selected. getCellView binds
 * and colours ChannelCellViews, setEditMode switches them in or out of edit mode, and getList
 * writes the sections back into one list when listDirty is set.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.channeledit.dragview.CellType;
import com.uc.infoflow.channel.widget.channeledit.dragview.DragGridAdapter;
import com.uc.infoflow.channel.widget.channeledit.dragview.SelectionsManageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * 频道列表Adapter
 */
public final class ChannelGridAdapter extends DragGridAdapter
{
    /**
     * Marks that no channel is selected.
     */
    private final long emptyId;
    private Context mContext;
    private Paint strokePaint;
    private Paint textPaint;
    ChannelEditViewListener listener;
    long selectedChannelId;
    /**
     * rebuildList rebuilds mList only when this is true; otherwise getList returns the list given
     * to create.
     */
    boolean listDirty;
    /**
     * After create this is the caller's own list object, so rebuildList clears and refills that
     * same list.
     */
    private List mList = new ArrayList();
    /**
     * Ids of channels added by select or removed by unselect; neither set is cleared in this
     * class.
     */
    Set selectedIds = new HashSet();
    Set deselectedIds = new HashSet();
    /**
     * Selected channel ids as Longs; the top is the current channel, and markSelected can push
     * duplicates.
     */
    Stack selectionStack = new Stack();

    /**
     * 频道 编辑listener
     */
    interface ChannelEditViewListener
    {
        /**
         * item cell点击事件
         */
        public abstract void onChannelItemClick(ChannelItem channelItem);

        /**
         * 选择中的频道改变回调
         */
        public abstract void onSelectionChanged(List added, List removed);
    }

    private ChannelGridAdapter(List top, List need, List other)
    {
        super(top, need, other);
        emptyId = -1L;
        selectedChannelId = -1L;
        listDirty = false;
        float strokeWidth = ResTools.getDimen(R.dimen.iflow_channellist_grid_item_stroke_width);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Run here as well, so both paints have colours before the first draw.
        onThemeChange();
    }

    /**
     * 创建ChannelGridAdapter 对象
     * @param channelItems  所有频道列表
     */
    public static ChannelGridAdapter create(Context context, List channelItems, ChannelEditViewListener listener)
    {
        List fixlist = new ArrayList();
        List allist = new ArrayList();
        List delist = new ArrayList();
        Stack selectstack = new Stack();
        ChannelItem channelItem;
        for (Iterator iterator = channelItems.iterator(); iterator.hasNext();)
        {
            channelItem = (ChannelItem)iterator.next();
            // Fixed wins over subscribed, so a fixed channel never lands in the other two
            // sections.
            if (channelItem.isFixed())
            {
                //固定的
                fixlist.add(channelItem);
            }
            else if (channelItem.subscribed)
            {
                allist.add(channelItem);
            }
            else
            {
                delist.add(channelItem);
            }
            // Pushed in list order, so the last selected channel ends on top; e.g. A and C
            // selected gives selectedChannelId C, and none selected gives -1.
            if (channelItem.selected)
            {
                selectstack.add(Long.valueOf(channelItem.id));
            }
        }
        ChannelGridAdapter griadpt = new ChannelGridAdapter(fixlist, allist, delist);
        griadpt.mContext = context;
        griadpt.mList = channelItems;
        griadpt.listener = listener;
        griadpt.selectionStack = selectstack;
        long selectid;
        if (selectstack.isEmpty())
        {
            selectid = griadpt.emptyId;
        }
        else
        {
            selectid = (Long)selectstack.peek();
        }
        griadpt.selectedChannelId = selectid;
        return griadpt;
    }

    /**
     * 将频道设为当前选中项并压入选择栈
     */
    void markSelected(ChannelItem channelItem)
    {
        selectionStack.push(channelItem.id);
        // Only the fixed and subscribed sections are cleared; unsubscribed items keep their flags.
        for (Object item : fixedItems)
        {
            ((ChannelItem)item).selected = channelItem == item;
        }
        for (Object item : selectedItems)
        {
            ((ChannelItem)item).selected = channelItem == item;
        }
        // Set last, so it holds even when the item is in neither section.
        channelItem.selected = true;
    }

    @Override
	public View getCellView(int pos, View convertView)
    {
        CellType celltype = getType(pos);
        View view = convertView;
        if ((celltype == CellType.FIXED) || (celltype == CellType.SELECTED) || (celltype == CellType.UNSELECTED) || (celltype == CellType.SELECTED_FILL))
        {
            // Reuses convertView only if it is a ChannelCellView.
            if ((convertView == null) || (!(convertView instanceof ChannelCellView)))
            {
                int height = ResTools.getDimenInt(R.dimen.iflow_channeledit_grid_item_text_height);
                view = new ChannelCellView(mContext, textPaint);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                view.setLayoutParams(lp);
            }

            ChannelCellView channelcellview = (ChannelCellView)view;
            if (celltype == CellType.SELECTED_FILL)
            {
                // Fill cells are bound to a blank ChannelItem.
                channelcellview.bindItem(new ChannelItem());
            }
            else
            {
                ChannelItem channelItem = (ChannelItem)getItem(pos);
                boolean editable = manageView.state instanceof SelectionsManageView.EditState;

                channelcellview.bindItem(channelItem);
                channelcellview.setEditable(editable, false);

                CellTitleView celltitleview = channelcellview.titleView;
                // Both branches set the same background; only the text colour marks the selected
                // channel.
                if (celltitleview.channelItem.selected)
                {
                    celltitleview.mPaint.setColor(ResTools.getColor("default_background_gray"));
                    celltitleview.textView.setTextColor(ResTools.getColor("constant_yellow"));
                }
                else
                {
                    celltitleview.mPaint.setColor(ResTools.getColor("default_background_gray"));
                    celltitleview.textView.setTextColor(ResTools.getColor("default_grayblue"));
                }
                celltitleview.invalidate();

                ChannelCellView.CellHolder cellholder = (ChannelCellView.CellHolder)channelcellview.cornerView;
                // Clears any drawable left on a reused view's corner holder.
                cellholder.drawable = null;

                channelcellview.hotLabel.setTextColor(ResTools.getColor("default_white"));
                int txtsize = ResTools.getDimenInt(R.dimen.iflow_channeledit_hot_text_height);
                // The corner radius is half the hot label text-height dimension.
                ShapeDrawable shapedrawable = CustomizedUiUtils.getRoundRectShapeDrawable(txtsize / 2, ResTools.getColor("constant_red"));
                channelcellview.hotLabel.setBackgroundDrawable(shapedrawable);
            }
            return view;

        }
        else
        {
            // Other cell types get no new view here, just the convertView passed in, which may be
            // null.
            return view;
        }
    }

    /**
     * 主题改变通知
     */
    public final void onThemeChange()
    {
        strokePaint.setColor(ResTools.getColor("constant_yellow"));
        textPaint.setColor(ResTools.getColor("default_gray50"));
    }

    public final List getList()
    {
        rebuildList();
        return mList;
    }

    void rebuildList()
    {
        if (listDirty)
        {
            mList.clear();
            // Writes the sections in the order fixed, subscribed, unsubscribed, and resets
            // subscribed on each item to match its section.
            for (Iterator fixed = fixedItems.iterator(); fixed.hasNext();)
            {
                ChannelItem item = (ChannelItem)fixed.next();
                item.subscribed = true;
                mList.add(item);
            }
            for (Iterator selected = selectedItems.iterator(); selected.hasNext();)
            {
                ChannelItem item = (ChannelItem)selected.next();
                item.subscribed = true;
                mList.add(item);
            }
            for (Iterator unselected = unselectedItems.iterator(); unselected.hasNext();)
            {
                ChannelItem item = (ChannelItem)unselected.next();
                item.subscribed = false;
                mList.add(item);
            }
            listDirty = false;
        }
    }

    /**
     * 设置view编辑模式
     */
    public final boolean setEditMode(boolean isEditMode, boolean isAnimation)
    {
        // Returns false and changes nothing when the grid is already in the wanted mode.
        if (manageView.state instanceof SelectionsManageView.EditState != isEditMode)
        {
            manageView.setEditable(isEditMode);
            for (int i = 0; i < getCount(); i++)
            {
                // getChildAt returns null past the child count; the instanceof check skips that as
                // well as non-cell views.
                View view = manageView.getChildAt(i);
                if ((view instanceof ChannelCellView))
                {
                    ChannelCellView channelcellview = (ChannelCellView)view;
                    channelcellview.setEditable(isEditMode, isAnimation);
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
	public void unselect(int pos)
    {
        // Turns a grid position into a subscribed-section index; e.g. headerCount 1 and 2 fixed
        // channels turn pos 4 into index 1.
        int index = (pos - headerCount) - fixedItems.size();
        // Read before super.unselect moves the item to the other section.
        ChannelItem channelitem = (ChannelItem)selectedItems.get(index);
        channelitem.subscribed = false;
        channelitem.edited = false;
        deselectedIds.add(channelitem.id);
        super.unselect(pos);
        // Removes only the first matching id; updateSelectionState then selects the new top, or
        // the first fixed channel if the stack is empty.
        selectionStack.remove(Long.valueOf(channelitem.id));
        updateSelectionState();

    }

    @Override
	public void select(int pos)
    {
        // headerCount is subtracted twice, along with the fixed, subscribed and fill cells; e.g.
        // header 1, fixed 2, subscribed 5 and fill 1 turn pos 11 into index 1.
        int index = (pos - headerCount - fixedItems.size() - selectedItems.size() - getFillCount()) - headerCount;
        ChannelItem channelitem = (ChannelItem)unselectedItems.get(index);
        channelitem.subscribed = true;
        channelitem.edited = true;
        selectedIds.add(channelitem.id);
        super.select(pos);
        // The added channel goes on top of the stack, so updateSelectionState selects it.
        selectionStack.push(channelitem.id);
        updateSelectionState();

    }

    @Override
	public void reorderCells(int pos, int target)
    {
        // Same index rule as unselect; only the dragged channel is marked edited, before the base
        // class moves it.
        int index = pos - headerCount - fixedItems.size();
        ChannelItem channelitem = (ChannelItem)selectedItems.get(index);
        channelitem.edited = true;
        super.reorderCells(pos, target);
    }

    private void updateSelectionState()
    {
        long selectid;
        if (selectionStack.isEmpty())
        {
            java.util.Iterator iterator1;
            for (iterator1 = fixedItems.iterator(); iterator1.hasNext(); ((ChannelItem)iterator1.next()).selected = false);
            for (iterator1 = selectedItems.iterator(); iterator1.hasNext(); ((ChannelItem)iterator1.next()).selected = false);
            for (iterator1 = unselectedItems.iterator(); iterator1.hasNext(); ((ChannelItem)iterator1.next()).selected = false);
            // With an empty stack the first fixed channel is selected, or none if there are no
            // fixed channels.
            if (!fixedItems.isEmpty())
            {
                ((ChannelItem)fixedItems.get(0)).selected = true;
            }
        }
        else
        {
            if (!selectionStack.isEmpty())
            {
                selectid = (Long)selectionStack.peek();
            }
            else
            {
                selectid = emptyId;
            }
            java.util.Iterator iterator;
            for (iterator = fixedItems.iterator(); iterator.hasNext();)
            {
                ChannelItem channelItem = (ChannelItem)iterator.next();
                // Matches by id, so every fixed or subscribed item whose id equals the top id is
                // selected.
                channelItem.selected = channelItem.id == selectid;
            }

            for (iterator = selectedItems.iterator(); iterator.hasNext();)
            {
                ChannelItem channelItem = (ChannelItem)iterator.next();
                channelItem.selected = channelItem.id == selectid;
            }

            // Unsubscribed channels are never left selected.
            for (iterator = unselectedItems.iterator(); iterator.hasNext(); ((ChannelItem)iterator.next()).selected = false);
        }
    }
}
