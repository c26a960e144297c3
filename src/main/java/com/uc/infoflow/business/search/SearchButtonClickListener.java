/*
 * Handles the search button of a SearchInputView, which acts as search or cancel depending on its
 * buttonAction; nothing happens while the input view has no callback.
 */
package com.uc.infoflow.business.search;

import android.view.View;

import com.uc.util.base.string.StringUtils;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchInputView inputView;

    SearchButtonClickListener(SearchInputView searchInputView) {
        this.inputView = searchInputView;
    }

    @Override
    public final void onClick(View v) {
        if (this.inputView.callBack != null) {
            if (this.inputView.buttonAction == SearchInputView.ButtonAction.SEARCH) {
                this.inputView.hideKeyboard();
                String trim = this.inputView.editText.getText().toString().trim();
                // A blank entry keeps the earlier query: "  " trims to "" and searchText stays as
                // it was, while " cats " becomes "cats".
                this.inputView.searchText = !StringUtils.isNotEmpty(trim) ? this.inputView.searchText : trim;
                this.inputView.callBack.onSearch(this.inputView.searchText, this.inputView.sourceId);
                return;
            }
            // Any action other than SEARCH ends in a cancel carrying the current query.
            this.inputView.callBack.onSearchCancel(this.inputView.searchText, this.inputView.sourceId);
        }
    }
}
