/*
 * Assembles the search window: a vertical layout holding the input row and, below it, a frame
 * where the hot word view and the web view are stacked. The SearchInputView inside gets source id
 * "0" and a scan button, and its text is what notifyBack reports. handleAction turns a keyword
 * action into a web search URL loaded through showUrl. showSuggestions brings history and hot
 * words back over the web view.
 */
package com.uc.infoflow.business.search;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.search.hotword.HotwordManager;

import java.net.URLEncoder;
import java.util.List;

public final class SearchWindow extends AbstractSearchWindow {
    private LinearLayout inputRow;
    private Button scanButton;
    private int searchMode = 0;
    private LinearLayout contentLayout;
    private FrameLayout resultContainer;

    public SearchWindow(Context context, ISearchViewCallBack callback, FrameworkWindow parent, AppPlatform appPlatform) {
        super(context, callback, 0, parent, appPlatform);
        this.searchMode = 0;
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentContainer.addView(this.contentLayout, createContentLayoutParams());
        hideTitleBar();
        // initInputView has to run before the result container is added, so that the input row
        // sits above it in contentLayout.
        initInputView();
        this.resultContainer = new FrameLayout(getContext());
        this.contentLayout.addView(this.resultContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initRecommendView();
        addRecommendView();
        // Hot words and the web view share resultContainer, a FrameLayout, so they overlap; the
        // web view is added last and starts hidden.
        initWebView();
        addWebViewToContent();
        onThemeChange();
        // searchMode stays 0 in this class, so the hint is always set here.
        if (this.searchMode == 0) {
            this.searchInputView.setHint(ResTools.getUCString(R.string.infoflow_search_hint));
        }
        onThemeChange();
    }

    @Override
    protected final void addWebViewToContent() {
        if (this.webWidget != null) {
            this.resultContainer.addView(this.webWidget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The web view takes no space until it is shown.
            this.webWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initInputView() {
        this.inputRow = new LinearLayout(getContext());
        this.inputRow.setOrientation(LinearLayout.HORIZONTAL);
        this.searchInputView = new SearchInputView(getContext(), this.callback, "0");
        this.inputRow.addView(this.searchInputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.scanButton = new Button(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = ResTools.dpToPxI(10.0f);
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.scanButton.setOnClickListener(new BarcodeClickListener(this));
        // Index 1 puts the scan button between the input field and the cancel button that
        // SearchInputView added.
        this.searchInputView.inputContainer.addView(this.scanButton, 1, lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.titlebar_height));
        lp2.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.addView(this.inputRow, lp2);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The null check skips this work whenever it runs before the constructor has built
        // contentLayout.
        if (this.contentLayout != null) {
            this.contentLayout.setBackgroundColor(0);
            this.resultContainer.setBackgroundColor(ResTools.getColor("default_white"));
            this.searchInputView.onThemeChange();
            if (ResTools.isNightMode()) {
                this.scanButton.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_scan_wt.png"));
            } else {
                this.scanButton.setBackgroundDrawable(ResTools.getDrawableSmart("infoflow_scan.png"));
            }
            if (this.historyView != null) {
                this.historyView.onThemeChange();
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
    }

    @Override
    public final void addRecommendView() {
        if (this.recommendView != null) {
            List words = HotwordManager.getInstance().getHotwords();
            // The hot word view is attached only when the manager has at least one word. Otherwise
            // it stays out of the layout, and showSuggestions has nothing visible to show for it.
            if (words != null && words.size() > 0) {
                this.recommendView.setHotwords(words);
                this.resultContainer.addView(this.recommendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params params) {
        switch (actionId) {
            // A String keyword is URL-encoded into the infoflow_websearch_addr format, together
            // with 0 and the search code for mode 0 and source "0". The URL is decorated by
            // UcParamUtil and loaded, then the keyword is written into the input and reported. Any
            // other action or keyword type is ignored, and false is always returned.
            case 547:
                Object keyword = args.get(ParamKeys.KEYWORD);
                if (keyword instanceof String) {
                    hideSoftInput();
                    String k = (String) keyword;
                    showUrl(UcParamUtil.generateUcParamFromUrl(String.format(ParamUtil.getParamValue("infoflow_websearch_addr"), URLEncoder.encode(k), Integer.valueOf(0), Integer.valueOf(SearchCodeMapper.mapSearchCode(0, "0")))));
                    this.searchInputView.setText(k);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportSearch("2", "0", k);
                    break;
                }
                break;
        }
        return false;
    }

    public final void showSuggestions() {
        // Does nothing when there is no web view.
        if (this.webWidget != null) {
            // The web view keeps its layout space while history and hot words are shown.
            this.webWidget.setVisibility(View.INVISIBLE);
            if (this.historyView != null) {
                this.historyView.setVisibility(View.VISIBLE);
            }
            if (this.recommendView != null) {
                this.recommendView.setVisibility(View.VISIBLE);
            }
        }
    }
}
