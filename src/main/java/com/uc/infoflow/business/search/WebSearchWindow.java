/*
 * Web search screen whose layout and address depend on searchType. The hint text is chosen per
 * type, and only type 1 gets the hotword list and the history list. handleAction removes a history
 * entry or runs a search. A search formats the web search address with the encoded keyword, the
 * search type and the code from SearchCodeMapper, loads it through showUrl, fills the input field,
 * adds the word to the history and reports it. Window state changes resume or pause the web
 * widget.
 */
package com.uc.infoflow.business.search;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AppPlatform;
import com.uc.framework.WindowParams;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.search.history.SearchTagView;
import com.uc.infoflow.business.search.history.HistoryManager;
import com.uc.infoflow.business.search.hotword.HotwordManager;
import com.uc.util.base.string.StringUtils;

import java.net.URLEncoder;
import java.util.List;

public final class WebSearchWindow extends AbstractSearchWindow {
    private LinearLayout contentLayout;
    private LinearLayout inputRow;
    /**
     * Holds the same value as the inherited searchType; the methods of this class read this copy.
     */
    private int searchType;
    private String sourceTag;

    public WebSearchWindow(Context context, int searchType, String sourceTag, ISearchViewCallBack callback, WindowParams params, AppPlatform contextHelper) {
        super(context, callback, searchType, params, contextHelper);
        this.searchType = searchType;
        this.sourceTag = sourceTag;
        this.callback = callback;
        hideTitleBar();
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentContainer.addView(this.contentLayout, getContentLayoutParams());
        initInputView();
        initWebView();
        addWebViewToContent();
        // Types other than 1 get only the input row and the web widget, so historyView and
        // recommendView stay null for them.
        if (this.searchType == 1) {
            initRecommendView();
            addRecommendView();
            initHistoryView();
            addHistoryView();
        }
        // The theme is applied last so every view built above gets styled.
        onThemeChange();
    }

    @Override
    public final void initInputView() {
        this.inputRow = new LinearLayout(getContext());
        this.inputRow.setOrientation(LinearLayout.HORIZONTAL);
        this.searchInputView = new SearchInputView(getContext(), this.callback, this.sourceTag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.inputRow.addView(this.searchInputView, layoutParams);
        int dimen = (int) Theme.getDimen(R.dimen.titlebar_height);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.addView(this.inputRow, layoutParams2);
        // Types other than 1, 2 and 3 get no hint here.
        switch (this.searchType) {
            case 1:
                this.searchInputView.setHint(ResTools.getUCString(R.string.subscribe_search_hint));
                return;
            case 2:
                this.searchInputView.setHint(ResTools.getUCString(R.string.wemedia_search_hint));
                return;
            case 3:
                this.searchInputView.setHint(ResTools.getUCString(R.string.infoflow_search_hint_article));
                return;
            default:
                return;
        }
    }

    @Override
    protected final void addWebViewToContent() {
        if (this.webWidget != null) {
            this.contentLayout.addView(this.webWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Hidden until the first showUrl; until then any lists take the space below the input
            // row.
            this.webWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // inputRow is null until initInputView runs, so child views are styled only once it
        // exists.
        if (this.inputRow != null) {
            this.searchInputView.onThemeChange();
            if (this.historyView != null) {
                this.historyView.onThemeChange();
            }
            if (this.recommendView != null) {
                this.recommendView.onThemeChange();
            }
        }
    }

    @Override
    protected final void notifyBack() {
        if (this.callback != null && this.searchInputView != null) {
            this.callback.onClickBack(this.searchInputView.searchText);
        }
    }

    @Override
    public final void addHistoryView() {
        if (this.historyView != null) {
            // Web search keeps its history in the wemedia list, which addWemediaKeyword below also
            // writes to.
            List webHistory = HistoryManager.getInstance().wemediaHistory;
            if (webHistory != null && webHistory.size() > 0) {
                this.historyView.setHistory(webHistory);
                // Unlike the hotword list, the history takes MATCH_PARENT height and fills the
                // rest of the column.
                this.contentLayout.addView(this.historyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public final void addRecommendView() {
        if (this.recommendView != null) {
            List list = HotwordManager.getInstance().getHotwords();
            if (list != null && list.size() > 0) {
                this.recommendView.setHotwords(list);
                this.contentLayout.addView(this.recommendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            // remove a history entry
            case 358:
                int position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                HistoryManager.getInstance();
                // Read before the removal so the report carries the removed word.
                String keyword = HistoryManager.getWemediaKeyword(position);
                SearchTagView historyItem = (SearchTagView) params.get(ParamKeys.ITEM);
                this.historyView.removeItem(position, historyItem);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("6", this.sourceTag, keyword);
                break;
            // search again with a history entry
            case 359:
                position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                HistoryManager.getInstance();
                keyword = HistoryManager.getWemediaKeyword(position);
                // A null or empty keyword does nothing.
                if (StringUtils.isNotEmpty(keyword)) {
                    // With searchType 1, sourceTag "3" and keyword "news today", the arguments are
                    // "news+today", 1 and 10003; with searchType 2 the code is -1, because
                    // SearchCodeMapper has no pair for that type.
                    String format = String.format(ParamUtil.getParamValue("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(keyword), Integer.valueOf(this.searchType), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchType, this.sourceTag))});
                    showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    this.searchInputView.setText(keyword);
                    this.searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addWemediaKeyword(keyword);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("5", this.sourceTag, keyword);
                    break;
                }
                break;
            // search for the word given with the action
            case 547:
                // A missing or non-String keyword ignores the action.
                if (params.get(ParamKeys.KEYWORD) instanceof String) {
                    keyword = (String) params.get(ParamKeys.KEYWORD);
                    String format2 = String.format(ParamUtil.getParamValue("infoflow_websearch_addr"), new Object[]{URLEncoder.encode(keyword), Integer.valueOf(this.searchType), Integer.valueOf(SearchCodeMapper.mapSearchCode(this.searchType, this.sourceTag))});
                    showUrl(UcParamUtil.generateUcParamFromUrl(format2));
                    this.searchInputView.setText(keyword);
                    this.searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addWemediaKeyword(keyword);
                    InfoFlowStatReporter.getInstance();
                    // The reports use "5" for a history search, "6" for a removal and "8" here.
                    InfoFlowStatReporter.reportSearch("8", this.sourceTag, keyword);
                    break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // State 6 resumes the web widget and state 7 pauses it. The widget is used without a null
        // check, so it must already have been built by initWebView, which the constructor calls.
        switch (state) {
            case (byte) 6:
                this.webWidget.resumeWeb();
                return;
            case (byte) 7:
                this.webWidget.pauseWeb();
                this.webWidget.onWindowHidden();
                return;
            default:
                return;
        }
    }
}
