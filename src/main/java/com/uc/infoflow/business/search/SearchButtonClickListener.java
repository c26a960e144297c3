package com.uc.infoflow.business.search;

import android.view.View;

import com.uc.util.base.string.StringUtils;

/**
 * With the button in SEARCH mode, this clears focus and searches. In any other mode it reports a
 * cancel.
 */
final class SearchButtonClickListener implements View.OnClickListener {
    final SearchInputView inputView;

    SearchButtonClickListener(SearchInputView searchInputView) {
        this.inputView = searchInputView;
    }

    @Override
    public final void onClick(View v) {
        if (this.inputView.callBack != null) {
            if (this.inputView.buttonAction == SearchInputView.ButtonAction.SEARCH) {
                SearchInputView searchInputView = this.inputView;
                searchInputView.hideKeyboard();
                String trim = searchInputView.editText.getText().toString().trim();
                // Blank or whitespace-only input keeps the previous keyword, so a search never
                // sends an empty trimmed string over an existing one.
                searchInputView.searchText = !StringUtils.isNotEmpty(trim) ? searchInputView.searchText : trim;
                searchInputView.callBack.onSearch(searchInputView.searchText, searchInputView.sourceId);
                return;
            }
            this.inputView.callBack.onSearchCancel(this.inputView.searchText, this.inputView.sourceId);
        }
    }
}
