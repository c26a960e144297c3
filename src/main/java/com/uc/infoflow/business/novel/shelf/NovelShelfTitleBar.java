/*
 * Title bar of the novel shelf that swaps its action items between a normal set with one edit
 * button and an edit set with select-all and a second button. It installs itself as its
 * superclass's listener, forwards every action click to the listener given at construction, and
 * then switches its own items by action id. The state field records which set is showing, so
 * repeated calls do not rebuild the items.
 */
package com.uc.infoflow.business.novel.shelf;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.framework.ui.widget.titlebar.ITitleBarListener;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.infoflow.R;

import java.util.ArrayList;
import java.util.List;

public final class NovelShelfTitleBar extends ActionTitleBar implements ITitleBarListener {
    protected ITitleBarListener listener;
    TitleState state = TitleState.StateNone;

    public NovelShelfTitleBar(Context context, ITitleBarListener iTitleBarListener) {
        super(context, iTitleBarListener);
        listener = iTitleBarListener;
        setListener(this);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
    }


    @Override
    public final void onTitleBarActionItemClick(int id) {
        if (listener != null) {
            listener.onTitleBarActionItemClick(id);
        }
        // Only 90023 (the edit item built by showNormalMode), 90025 (the second edit-mode item)
        // and 90028 change the items; 90027, the select-all item, is only forwarded.
        if (90023 == id) {
            showEditMode();
        } else if (90025 == id) {
            showNormalMode();
        } else if (90028 == id) {
            showEditMode();
        }
    }

    public final void updateState(boolean rankInfoIsNull, boolean isEditMode) {
        // Clearing the items resets state to StateNone, so the next showEditMode or showNormalMode
        // call rebuilds its set.
        if (rankInfoIsNull) {
            setActionItems(null);
            state = TitleState.StateNone;
        } else if (isEditMode) {
            showEditMode();
        } else {
            showNormalMode();
        }
    }

    public final void showEditMode() {
        // Skips rebuilding when the edit set is already showing.
        if (state != TitleState.StateEdit) {
            List<TitleBarItem> list = new ArrayList<>();
            TitleBarItem titlebaritem = new TitleBarItem(getContext());
            titlebaritem.actionId = 90027;
            titlebaritem.setText(ResTools.getUCString(R.string.select_all));
            titlebaritem.setTextColorName("constant_yellow");
            list.add(titlebaritem);
            TitleBarItem titlebaritem1 = new TitleBarItem(getContext());
            titlebaritem1.actionId = 90025;
            titlebaritem1.setText(ResTools.getUCString(R.string.infoflow_channel_edit_title_tips4));
            titlebaritem1.setTextColorName("constant_yellow");
            list.add(titlebaritem1);
            setActionItems(list);
            state = TitleState.StateEdit;
        }
    }

    private void showNormalMode() {
        if (state != TitleState.StateNormal) {
            List<TitleBarItem> list = new ArrayList<>();
            TitleBarItem titlebaritem = new TitleBarItem(getContext());
            titlebaritem.actionId = 90023;
            titlebaritem.setText(ResTools.getUCString(R.string.edit));
            titlebaritem.setTextColorName("constant_yellow");
            list.add(titlebaritem);
            setActionItems(list);
            state = TitleState.StateNormal;
        }
    }

    protected static enum TitleState {
        StateNone,
        StateNormal,
        StateEdit,
        StateSelectAll
    }
}
