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
        if (this.inputView.searchCallback != null) {
            if (this.inputView.buttonAction == SearchInputView.ButtonAction.SEARCH) {
                SearchInputView searchInputView = this.inputView;
                searchInputView.clearInputFocus();
                String trim = searchInputView.editText.getText().toString().trim();
                // Blank or whitespace-only input keeps the previous keyword, so a search never
                // sends an empty trimmed string over an existing one.
                searchInputView.keyword = !StringUtils.isNotEmpty(trim) ? searchInputView.keyword : trim;
                searchInputView.searchCallback.onSearch(searchInputView.keyword, searchInputView.sourceTag);
                return;
            }
            this.inputView.searchCallback.onSearchCancel(this.inputView.keyword, this.inputView.sourceTag);
        }
    }
}
