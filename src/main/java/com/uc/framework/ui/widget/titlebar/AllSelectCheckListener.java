/*
 * Relays the edit bar's select-all checkbox: each toggle asks the registered listener for the
 * resulting selected count and feeds it into updateSelectedCount.
 */
package com.uc.framework.ui.widget.titlebar;

import com.uc.infoflow.base.view.NormalCheckBox;

final class AllSelectCheckListener implements NormalCheckBox.OnCheckedChangeListener {
    AllSelectCheckListener(EditTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onCheckedChanged(NormalCheckBox checkbox, boolean isChecked) {
        if (titleBar.allSelectListener != null) {
            titleBar.updateSelectedCount(titleBar.allSelectListener.onAllSelectChange(isChecked));
        }
    }
    
    private final EditTitleBar titleBar;
}
