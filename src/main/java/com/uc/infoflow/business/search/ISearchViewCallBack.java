/*
 * Events that the search input and search window send to their owner: back, clear, barcode and
 * edit-text clicks, text changes, search or cancel with the typed text and a source id, and
 * opening a URL.
 */
package com.uc.infoflow.business.search;

import com.uc.framework.IDefaultWindowCallBacks;

public interface ISearchViewCallBack extends IDefaultWindowCallBacks {
    void onClickBack(String text);

    void onClickBarcode();

    void onClickClear(String text);

    void onClickEditText(String text);

    void onClickSubSearch(int index);

    void onFirstTextChange(String text, String sourceId);

    void onSearch(String text, String sourceId);

    void onSearchCancel(String text, String sourceId);

    void openUrl(String url);
}
