/*
 * Routes taps and long presses on the edit grid by cell type, and reports the outcome when editing
 * ends. setChannelList resets the session and builds a new adapter; finishEditing sends the list
 * and the flags through action 202 and then drops the adapter. After that, grid taps and
 * exitEditMode do nothing until setChannelList runs again. channelsChanged and openedChannel
 * gather the session's changes between those two calls.
 */
package com.uc.infoflow.channel.widget.channeledit;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.channeledit.dragview.CellType;
import com.uc.infoflow.channel.widget.channeledit.dragview.SelectionsManageView;

import java.util.List;

/**
 * Window for editing the channel tabs: a tap on another channel adds it, in the edit mode (a long
 * press) a tap removes a subscribed channel and a drag moves it, and a tap on a subscribed channel
 * outside the edit mode opens it. Leaving the window sends the new list as action 202.
 */
public final class ChannelEditWindow extends DefaultWindow implements ChannelGridAdapter.ChannelEditViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final IUiObserver observer;
    private SelectionsManageView gridView;
    private ChannelGridAdapter adapter;
    /**
     * Set when onSelectionChanged reports any addition or removal; cleared by setChannelList.
     */
    private boolean channelsChanged;
    /**
     * The channel tapped to open; it is also sent as CHANGED_CHANNEL and turns on NEED_REFRESH.
     */
    private ChannelItem openedChannel;

    public ChannelEditWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver observer) {
        super(context, callBacks);
        this.observer = observer;
    }

    @Override
    protected View createContentView() {
        // setChannelList and isEditing use gridView, so the content view must exist before they
        // are called.
        this.gridView = new SelectionsManageView(getContext());
        int padding = ResTools.dpToPxI(8.0f);
        this.gridView.setPadding(padding, 0, padding, 0);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);
        this.gridView.setBackgroundColor(ResTools.getColor("default_white"));
        return this.gridView;
    }

    /**
     * Shows the channels: subscribed ones in tab order, then the others.
     */
    public final void setChannelList(List channelList) {
        // Each new list starts a fresh session with no changes recorded.
        this.channelsChanged = false;
        this.openedChannel = null;
        // The grid shows as current the channel marked selected: the one on the tabs (marked current).
        for (Object item : channelList) {
            ((ChannelItem) item).selected = ((ChannelItem) item).current;
        }
        this.adapter = ChannelGridAdapter.create(getContext(), channelList, this);
        // The grid always starts out of the edit mode for a new list.
        this.gridView.setEditable(false);
        this.gridView.setDragAdapter(this.adapter);
    }

    public final boolean isEditing() {
        // The edit mode is identified by the grid's state object being an EditState.
        return this.gridView.state instanceof SelectionsManageView.EditState;
    }

    /**
     * Leaves the edit mode; true if it was on.
     */
    public final boolean exitEditMode() {
        // Returns false when there is no adapter, for example after finishEditing.
        return this.adapter != null && this.adapter.setEditMode(false, true);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.adapter == null) {
            return;
        }
        // Branch order matters: in the edit mode a subscribed cell is removed rather than opened,
        // while fixed cells open in either mode; headers and fill cells do nothing.
        CellType type = this.adapter.getType(position);
        if (type == CellType.UNSELECTED) {
            this.adapter.select(position);
        } else if (type == CellType.SELECTED && isEditing()) {
            this.adapter.unselect(position);
        } else if (type == CellType.SELECTED || type == CellType.FIXED) {
            Object item = this.adapter.getItem(position);
            if (item instanceof ChannelItem) {
                onChannelItemClick((ChannelItem) item);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (this.adapter == null) {
            return false;
        }
        CellType type = this.adapter.getType(position);
        // Long presses on other cells return false, so they are not consumed.
        if (type != CellType.SELECTED && type != CellType.FIXED) {
            return false;
        }
        // The edit mode is switched on before the drag starts from the pressed cell.
        this.adapter.setEditMode(true, true);
        this.gridView.startDrag(position);
        return true;
    }

    @Override
    public final void onChannelItemClick(ChannelItem channelItem) {
        this.openedChannel = channelItem;
        // Marks the tapped channel so the grid shows it as the current one.
        this.adapter.markSelected(channelItem);
        // The host sends the list on and takes the window down; then the tapped channel opens
        // on the tabs (action 30).
        this.callBacks.onWindowExitEvent(false);
        // One Params object is obtained and recycled around a single handleAction call.
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_ID, channelItem.id);
        this.observer.handleAction(30, params, null);
        params.recycle();
    }

    @Override
    public final void onSelectionChanged(List added, List removed) {
        // Null or empty lists leave the flag as it is; it is never cleared here.
        if ((added != null && !added.isEmpty()) || (removed != null && !removed.isEmpty())) {
            this.channelsChanged = true;
        }
    }

    /**
     * Sends the edited list to the observer (action 202) and asks the window's host to close it.
     */
    public final void finishEditing() {
        if (this.adapter == null) {
            return;
        }
        this.adapter.listDirty = true;
        // The list is read after listDirty is set.
        List list = this.adapter.getList();
        // Opening a channel alone, with no other edits, still reports changed as true.
        boolean changed = this.channelsChanged || !this.adapter.selectedIds.isEmpty()
                || !this.adapter.deselectedIds.isEmpty() || this.openedChannel != null;
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_LIST, list);
        params.put(ParamKeys.CHANGED_CHANNEL, this.openedChannel);
        params.put(ParamKeys.CHANNELS_CHANGED, changed);
        // The id is whatever selectionStack.peek returns, or -1 when the stack is empty.
        params.put(ParamKeys.CHANNEL_ID, this.adapter.selectionStack.isEmpty() ? -1L : (Long) this.adapter.selectionStack.peek());
        params.put(ParamKeys.NEED_REFRESH, this.openedChannel != null);
        this.observer.handleAction(202, params, null);
        params.recycle();
        // With the adapter gone, a second call returns early, and later clicks and exitEditMode
        // are ignored.
        this.adapter = null;
    }
}
