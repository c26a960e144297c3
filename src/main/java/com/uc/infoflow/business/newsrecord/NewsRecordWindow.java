/*
 * Builds the history window: a title bar with edit and select-all controls, a record list, and an
 * empty-state block offering a link to another channel. Row actions from the list reach this
 * window's handleAction first; selection actions are handled here, and anything else goes to the
 * observer, the controller. Leaving edit mode by delete copies the selection, animates the rows
 * out of edit mode and, when the last row's animation ends, sends the delete through the observer.
 */
package com.uc.infoflow.business.newsrecord;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.layout.LayerLayoutParams;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.titlebar.EditTitleBar;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.base.view.SelectableItemView;

import java.util.ArrayList;
import java.util.List;

public final class NewsRecordWindow extends DefaultWindow implements EditTitleBar.IOnAllSelectChangeListener, IUiObserver {
    NewsRecordAdapter adapter;
    EditTitleBar titleBar;
    EndTransactionTask listView;
    LinearLayout emptyLayout;
    private RelativeLayout rootLayout;
    private TextView noDataText;
    private TextView gotoText;
    private TextView gotoOtherChannelText;
    /**
     * The controller's handler; actions this window does not handle are forwarded to it.
     */
    IUiObserver observer;

    public NewsRecordWindow(Context context, IDefaultWindowCallBacks callBacks, IUiObserver uiObserver) {
        super(context, callBacks);
        observer = uiObserver;
        // listView must already exist here, built by createContentView; the list's row actions
        // come to this window, not straight to the controller.
        listView.observer = this;
        setTitle(ResTools.getUCString(R.string.news_record));
        // onThemeChange needs the views from createContentView, as it colours them.
        onThemeChange();
    }

    @Override
    protected final View createContentView() {
        // Half the title bar height, used as bottom padding to lift the centred empty block.
        int dimenInt = ResTools.getDimenInt(R.dimen.titlebar_height) / 2;
        rootLayout = new RelativeLayout(getContext());
        emptyLayout = new LinearLayout(getContext());
        // Hidden until a load finds no records; RecordLoadCallback switches it.
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setPadding(0, 0, 0, dimenInt);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.addView(emptyLayout, layoutparams);
        int paddingLeft = ResTools.getDimenInt(R.dimen.push_record_goto_text_padding_left);
        int paddingTop = ResTools.getDimenInt(R.dimen.push_record_goto_text_padding_top);
        noDataText = new TextView(getContext());
        noDataText.setText(ResTools.getUCString(R.string.news_record_no_data_text));
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        emptyLayout.addView(noDataText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gotoText = new TextView(getContext());
        gotoText.setText(ResTools.getUCString(R.string.news_record_goto_text));
        gotoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        LinearLayout.LayoutParams gotoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gotoParams.setMargins(0, paddingTop, 0, 0);
        emptyLayout.addView(gotoText, gotoParams);
        gotoOtherChannelText = new TextView(getContext());
        // Clicking the link sends action 373 to the controller.
        gotoOtherChannelText.setOnClickListener(new GotoChannelClickListener(this));
        gotoOtherChannelText.setText(ResTools.getUCString(R.string.news_record_goto_other_channel));
        gotoOtherChannelText.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        gotoOtherChannelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.push_record_no_data_text_size));
        LinearLayout.LayoutParams channelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        channelParams.setMargins(0, ResTools.getDimenInt(R.dimen.push_record_no_data_margin_top), 0, 0);
        emptyLayout.addView(gotoOtherChannelText, channelParams);
        listView = new EndTransactionTask(getContext());
        adapter = new NewsRecordAdapter(this);
        listView.setAdapter(adapter);
        // The list is added after the empty block, so it fills the layout and is drawn over it;
        // after a load only one of the two is visible.
        rootLayout.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayerLayoutParams abstractWxParams = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        abstractWxParams.type = 1;
        // rootLayout is attached to baseLayer here and also returned.
        baseLayer.addView(rootLayout, abstractWxParams);
        return rootLayout;
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        // The title bar reports select-all changes back to onAllSelectChange.
        titleBar = new EditTitleBar(getContext(), this);
        titleBar.setLayoutParams(getTitleBarLayoutParams());
        titleBar.setId(4096);
        titleBar.setAllSelectChangeListener((EditTitleBar.IOnAllSelectChangeListener) this);
        baseLayer.addView(titleBar);
        return titleBar;
    }

    @Override
    protected final ToolBar createToolBar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        noDataText.setTextColor(ResTools.getColor("default_gray50"));
        gotoText.setTextColor(ResTools.getColor("default_gray50"));
        gotoOtherChannelText.setTextColor(ResTools.getColor("default_grayblue"));
        gotoOtherChannelText.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, 12F));
        // The list restyles its divider and selector too.
        listView.onThemeChanged();
    }

    @Override
    public final void onTitleBarActionItemClick(int actionId) {
        super.onTitleBarActionItemClick(actionId);
        // 90023 enters edit mode, 90024 leaves it and deletes the selection, 90025 leaves it
        // without deleting; see changeEditMode.
        if (90023 == actionId)
            changeEditMode(true, false);
        else if (90024 == actionId)
            changeEditMode(false, false);
        else if (90025 == actionId)
            changeEditMode(false, true);
    }

    private void changeEditMode(boolean editMode, boolean canceled) {
        // With no records there is nothing to animate or select, so the mode stays unchanged.
        if (adapter == null || adapter.getCount() <= 0)
            return;
        boolean deleting;
        int lastItemIndex;
        // Only leaving edit mode without cancelling deletes: changeEditMode(false, false).
        if (!editMode && !canceled)
            deleting = true;
        else
            deleting = false;
        ArrayList selectedItems = new ArrayList();
        if (deleting)
            selectedItems.addAll(adapter.getSelectedList());
        // Finds the last visible row; if none is visible it stays -1, no listener is attached and
        // no delete is sent.
        lastItemIndex = -1;
        for (int j = 0; j < listView.getChildCount(); j++)
            if (listView.getChildAt(j) instanceof SelectableItemView)
                lastItemIndex = j;

        // Only the last item view reports the end of its animation, so the deletion runs once
        for (int k = 0; k < listView.getChildCount(); k++) {
            View view = listView.getChildAt(k);
            if (view instanceof SelectableItemView)
                if (k == lastItemIndex && deleting)
                    ((SelectableItemView) view).animateEditMode(editMode, new SelectionAnimListener(this, selectedItems));
                else
                    ((SelectableItemView) view).animateEditMode(editMode, null);
        }

        // The adapter and the list's click listener take the new mode only after the animations
        // start.
        adapter.editMode = editMode;
        listView.setEditMode(editMode);
        // Every mode change starts with nothing selected.
        setItemsSelected(false);
    }

    /**
     * Updates the adapter's items, then each visible row's content view and check box, so both
     * agree.
     */
    private void setItemsSelected(boolean selected) {
        if (adapter != null)
            adapter.setAllSelected(selected);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (view instanceof SelectableItemView) {
                SelectableItemView itemView = (SelectableItemView) view;
                if (itemView.contentView != null)
                    itemView.contentView.setSelected(selected);
                itemView.checkBox.setCheckedState(selected, false, true);
            }
        }

    }

    /**
     * Returns the selected count after the change, for the title bar to show; a null list counts
     * as 0.
     */
    @Override
    public final int onAllSelectChange(boolean selected) {
        setItemsSelected(selected);
        List list = adapter.getSelectedList();
        if (list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        boolean handled = false;
        // 381 refreshes the title bar's selected count from the adapter.
        if (381 == actionId) {
            List list = adapter.getSelectedList();
            titleBar.updateSelectedCount(list != null ? list.size() : 0);
            handled = true;
        } else if (383 == actionId) {
            if (params.get(ParamKeys.ITEM_INDEX) instanceof Integer) {
                int j = ((Integer) params.get(ParamKeys.ITEM_INDEX, Integer.valueOf(-1))).intValue();
                // Negative positions are ignored.
                if (j >= 0) {
                    boolean clicked = false;
                    // A visible row is toggled by clicking its check box, so the row updates
                    // itself; the row counts as found even without a check box.
                    for (int k = 0; k < listView.getChildCount(); k++) {
                        View view = listView.getChildAt(k);
                        if ((view instanceof SelectableItemView) && ((SelectableItemView) view).position == j) {
                            SelectableItemView itemView = (SelectableItemView) view;
                            if (itemView.checkBox != null)
                                itemView.checkBox.performClick();
                            clicked = true;
                            break;
                        }
                    }

                    // The item has no view on screen: toggle its selection in the adapter
                    if (!clicked && adapter != null) {
                        NewsRecordAdapter recordAdapter = adapter;
                        Object item = adapter.getItem(j);
                        boolean selected;
                        // Example: an item that was selected becomes unselected; an item that is
                        // not an INormalListItem is left as it is.
                        if (item instanceof INormalListItem)
                            selected = !((INormalListItem) item).isSelected();
                        else
                            selected = true;
                        item = recordAdapter.getItem(j);
                        if (item instanceof INormalListItem)
                            ((INormalListItem) item).setSelected(selected);
                    }
                }
            }
            // 383 counts as handled even when the index is missing or no row matches.
            handled = true;
        }
        // Unhandled actions return the observer's result; handled ones, or any with no observer,
        // return true.
        if (!handled && observer != null)
            return observer.handleAction(actionId, params, resultParams);
        else
            return true;
    }
}
