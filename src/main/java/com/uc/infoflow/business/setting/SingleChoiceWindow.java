/*
 * A title-bar window that lists CheckItems and keeps exactly the selected index checked. Each
 * click arrives through handleAction, where the action id is looked up in itemValues to find its
 * row and move the check mark. The action is then passed on to the outer observer. itemViews and
 * itemValues are parallel lists filled in the same order, so an index in one matches the other.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of CheckItems. Each item's SettingEntry.actionId is both its click action and
 * its value in itemValues, which is how a click is mapped back to a row.
 */
public final class SingleChoiceWindow extends TitleBarHost implements IUiObserver {
    private LinearLayout itemContainer;
    private List itemViews = new ArrayList();
    private List itemValues = new ArrayList();
    private IUiObserver observer;
    /**
     * The row index to check. It is reapplied on every theme change, so the check survives a
     * re-theme.
     */
    private int selectedIndex;
    private Context mContext;

    public SingleChoiceWindow(Context context, String title, int selectIndex,
    							List itemInfos, IDefaultWindowCallBacks callback, IUiObserver observer) {
        super(context, callback, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        this.observer = observer;
        mContext = context;
        selectedIndex = selectIndex;
        setTitle(DeprecatedUtils.getNotNullString(title));
        // Rows have to exist before onThemeChange, which themes them and applies selectedIndex.
        populateItems(itemInfos, selectIndex);
        onThemeChange();
    }

    private void populateItems(List itemInfos, int selectIndex) {
        this.itemContainer = new LinearLayout(this.mContext);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        // All rows share this one params object, with a fixed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height));
        int itemIndex = 0;
        // Each row is preceded by a divider, and one more follows the loop, so three items give
        // four dividers.
        while (itemIndex < itemInfos.size()) {
            SettingEntry item = (SettingEntry) itemInfos.get(itemIndex);
            beforeCreateItemView();
            CheckItem itemView = new CheckItem(this.mContext, this, item.name);
            itemView.setActionId(item.actionId);
            this.itemContainer.addView(itemView, params);
            this.itemViews.add(itemView);
            this.itemValues.add(Integer.valueOf(item.actionId));
            // A selectIndex outside the list leaves every row unchecked.
            if (itemIndex == selectIndex) {
                itemView.setChecked(true);
            }
            itemIndex++;
        }
        beforeCreateItemView();
        this.baseView.addView(this.itemContainer, getContentLayoutParams());
    }
    
    private void beforeCreateItemView() {
    	DividerFactory.createLeftMarginDivider(mContext, itemContainer);
    }

    public final void onThemeChange() {
        super.onThemeChange();
        for (CheckItem item : (List<CheckItem>) itemViews) {
            item.onThemeChange();
        }
        selectItem(this.selectedIndex);
    }

    /**
     * All rows are visited, so any earlier check is cleared. An index of -1 or beyond the end
     * unchecks everything.
     */
    private void selectItem(int index) {
        for (int i = 0; i < itemViews.size(); i++) {
            CheckItem view = (CheckItem) itemViews.get(i);
            if (i == index) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }
        }
    }

    public final boolean handleAction(int action, Params env, Params feedback) {
        // The int is boxed to an Integer for contains and indexOf. With duplicate ids the first
        // matching row wins. For example, values [5, 7, 9] and action 7 give selectedIndex 1.
        if (itemValues.contains(action)) {
            selectedIndex = itemValues.indexOf(action);
            selectItem(selectedIndex);
        }
        // The action is forwarded whether or not it matched a row; without an observer the result
        // is false.
        if (observer != null) {
            return observer.handleAction(action, env, feedback);
        }
        return false;
    }
}
