/*
 * Video search screen: a vertical column holding the input row, a hidden web widget, the hotword
 * list and the video search history, each list added only when it has entries. handleAction
 * removes a history entry or runs a search. A search builds the video search address from a server
 * parameter and the encoded keyword, shows it through showUrl, puts the word in the input field,
 * stores it in the video history and reports the search with this window's source tag.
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

public final class VideoSearchWindow extends AbstractSearchWindow {
    private LinearLayout contentLayout;
    private LinearLayout inputRow;
    /**
     * Set only after the base constructor returns; read when the input view is built and in every
     * search report.
     */
    String sourceTag;

    public VideoSearchWindow(Context context, int searchType, String sourceTag, ISearchViewCallBack callback, WindowParams params, AppPlatform contextHelper) {
        super(context, callback, searchType, params, contextHelper);
        this.sourceTag = sourceTag;
        this.callback = callback;
        // The order of the calls below sets the order of children in the column: input row, web
        // widget, hotwords, history.
        hideTitleBar();
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentContainer.addView(this.contentLayout, getContentLayoutParams());
        initInputView();
        initWebView();
        addWebViewToContent();
        initRecommendView();
        addRecommendView();
        initHistoryView();
        addHistoryView();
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
        this.searchInputView.setHint(ResTools.getUCString(R.string.video_search_hint));
    }

    @Override
    protected final void addWebViewToContent() {
        if (this.webWidget != null) {
            this.contentLayout.addView(this.webWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Stays hidden until the first showUrl, which shows it and hides both lists.
            this.webWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        super.onThemeChange();
        // inputRow is null until initInputView runs, so child views are styled only once the input
        // row exists.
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
            List videoHistory = HistoryManager.getInstance().videoHistory;
            // A null or empty history adds no view, so this call leaves the history list out of
            // the column.
            if (videoHistory != null && videoHistory.size() > 0) {
                this.historyView.setHistory(videoHistory);
                this.contentLayout.addView(this.historyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
                // The keyword is read before the item is removed, so the report names the removed
                // word.
                String keyword = HistoryManager.getVideoKeyword(position);
                SearchTagView historyItem = (SearchTagView) params.get(ParamKeys.ITEM);
                this.historyView.removeItem(position, historyItem);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportSearch("6", this.sourceTag, keyword);
                break;
            // search again with a history entry
            case 359:
                position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                HistoryManager.getInstance();
                keyword = HistoryManager.getVideoKeyword(position);
                // A null or empty keyword does nothing.
                if (StringUtils.isNotEmpty(keyword)) {
                    // The server parameter is formatted with three arguments: the same fixed name
                    // twice and the URL-encoded keyword, so "cat video" becomes "cat+video". The
                    // result goes through generateUcParamFromUrl before it is loaded.
                    String format = String.format(ParamUtil.getParamValue("infoflow_video_search_addr"), new Object[]{"ucnews-iflow", "ucnews-iflow", URLEncoder.encode(keyword)});
                    showUrl(UcParamUtil.generateUcParamFromUrl(format));
                    this.searchInputView.setText(keyword);
                    this.searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addVideoKeyword(keyword);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("5", this.sourceTag, keyword);
                    break;
                }
                break;
            // search for the word given with the action
            case 547:
                // A missing or non-String keyword ignores the action; unlike the history case, no
                // emptiness check is made.
                if (params.get(ParamKeys.KEYWORD) instanceof String) {
                    keyword = (String) params.get(ParamKeys.KEYWORD);
                    String format2 = String.format(ParamUtil.getParamValue("infoflow_video_search_addr"), new Object[]{"ucnews-iflow", "ucnews-iflow", URLEncoder.encode(keyword)});
                    showUrl(UcParamUtil.generateUcParamFromUrl(format2));
                    this.searchInputView.setText(keyword);
                    this.searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addVideoKeyword(keyword);
                    InfoFlowStatReporter.getInstance();
                    // The reports use "5" for a history search, "6" for a removal and "8" here,
                    // each with the source tag and the keyword.
                    InfoFlowStatReporter.reportSearch("8", this.sourceTag, keyword);
                    break;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
