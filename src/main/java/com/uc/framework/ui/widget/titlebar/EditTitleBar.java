/*
 * Title bar with an edit mode: the edit action swaps the actions for delete and cancel, hides the
 * back button and title, and shows a select-all checkbox with a selected-count label. Delete or
 * cancel restores the single edit action. The bar registers itself as the inherited listener, so
 * each action id reaches onTitleBarActionItemClick, is forwarded to the caller's listener first,
 * and only then changes the mode. setSelectedCount stores the total that decides whether the
 * checkbox reads as all selected.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.view.NormalCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 带编辑功能的TitleBar
 */
public final class EditTitleBar extends ActionTitleBar implements ITitleBarListener {
    /**
     * 已选数量的文本
     */
    protected TextView selectedCountText;

    /**
     * 全选的checkbox
     */
    protected NormalCheckBox selectAllBox;

    /**
     * 对于全选 checkbox勾选事件的回调
     */
    protected IOnAllSelectChangeListener allSelectListener;

    /**
     * The caller's listener, kept apart from the inherited slot that points at this object.
     */
    protected ITitleBarListener listener;
    private int selectedCount;

    public EditTitleBar(Context context, ITitleBarListener listener) {
        super(context, null);
        this.listener = listener;
        // Routing the inherited listener through setListener makes back, search and action clicks
        // all arrive in onTitleBarActionItemClick below.
        setListener(this);
    }

    public void setAllSelectChangeListener(final IOnAllSelectChangeListener listener) {
        allSelectListener = listener;
    }

    @Override
    protected void createViews() {
        super.createViews();
        // 全选的按钮
        selectAllBox = new NormalCheckBox(getContext());
        selectAllBox.setVisibility(View.INVISIBLE);
        int margin = ResTools.getDimenInt(R.dimen.checkbox_margin_left);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(selectAllBox, lp);

        selectedCountText = new TextView(getContext());
        selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
        selectedCountText.setVisibility(View.INVISIBLE);
        String text = String.format(ResTools.getUCString(R.string.checkbox_already_selected), 0); // 已经选中0个
        selectedCountText.setText(text);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Aligned to the title's left edge, so it takes the title's place while the title is
        // hidden.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        addView(selectedCountText, layoutParams);

        selectAllBox.onCheckedChangeListener = new AllSelectCheckListener(this);
    }

    @Override
    public void onTitleBarActionItemClick(int actionItemId) {

        if (listener != null) {
            // Forwarded before the mode switch, so the caller sees the id while the bar is still
            // in its previous state.
            listener.onTitleBarActionItemClick(actionItemId);
        }
        // 编辑
        if (90023 == actionItemId) {
            // 展示编辑按钮 [删除][取消]
            List<TitleBarItem> items = new ArrayList<TitleBarItem>();
            TitleBarItem titleBarItem = new TitleBarItem(getContext());
            titleBarItem.actionId = 90024;
            titleBarItem.setText(ResTools.getUCString(R.string.delete));
            titleBarItem.setTextColorName("constant_red");
            items.add(titleBarItem);

            TitleBarItem cancelItem = new TitleBarItem(getContext());
            cancelItem.actionId = 90025;
            cancelItem.setText(ResTools.getUCString(R.string.delete));
            cancelItem.setText(ResTools.getUCString(R.string.button_cancel));
            cancelItem.setTextColorName("default_grayblue");
            items.add(cancelItem);
            setActionItems(items);
            // INVISIBLE rather than GONE keeps the back button's and title's space, so views
            // placed relative to them stay put.
            backButton.setVisibility(View.INVISIBLE);
            // 隐藏标题, 显示checkBox
            titleView.setVisibility(View.INVISIBLE);
            selectAllBox.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.VISIBLE);
            // Entering edit mode starts from zero selected, which also unchecks the select-all
            // box.
            updateSelectedCount(0);

            // 删除
        } else if (90024 == actionItemId) {
            // 删除事件 完事之后 应该重置状态
            showNormalActions();
            // 取消
        } else if (90025 == actionItemId) {
            // 恢复原来的按钮 [编辑]
            showNormalActions();
        }
    }

    /**
     * 恢复为[编辑]按钮的状态
     */
    private void showNormalActions() {
        List<TitleBarItem> nomalItems = new ArrayList<TitleBarItem>();
        TitleBarItem nomalItem = new TitleBarItem(getContext());
        nomalItem.actionId = 90023;
        nomalItem.setText(ResTools.getUCString(R.string.edit));
        nomalItem.setTextColorName("default_grayblue");
        nomalItems.add(nomalItem);
        setActionItems(nomalItems);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectedCountText.setVisibility(View.INVISIBLE);
        updateSelectedCount(0);
    }

    /**
     * Records the total item count; above zero the edit action returns, which also leaves edit
     * mode, and at zero the action list is emptied.
     */
    public void setSelectedCount(int selectedCount) {
        // 数量大于0时恢复为[编辑]按钮, 否则清空按钮
        this.selectedCount = selectedCount;
        if (this.selectedCount > 0) {
            showNormalActions();
        } else {
            setActionItems(new ArrayList<TitleBarItem>());
        }
    }

    // 更新选中变化的时候状态
    public void updateSelectedCount(int selectedCount) {
        selectedCountText.setText(String.format(ResTools.getUCString(R.string.checkbox_already_selected), selectedCount));
        // Checked only when the count equals the stored total: with total 5, a count of 5 checks
        // the box while 3 or 0 unchecks it. With a total of 0, a count of 0 still unchecks because
        // this branch comes first.
        if (selectedCount == 0) {
            selectAllBox.setCheckedState(false, false, true);
        } else {
            if (selectedCount == this.selectedCount) {
                // 全选
                selectAllBox.setCheckedState(true, false, true);
            } else {
                selectAllBox.setCheckedState(false, false, true);
            }
        }
    }

    public interface IOnAllSelectChangeListener {
        /**
         * Returns the selected count after the toggle; AllSelectCheckListener passes it to
         * updateSelectedCount.
         */
        int onAllSelectChange(boolean isChecked);
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // 更新主题
        selectedCountText.setTextColor(ResTools.getColor("default_gray50"));
    }
}
