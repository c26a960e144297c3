/*
 * Builds the audio search screen as one vertical column: an input row, a result view that starts
 * hidden, and hot-word and history sections that are attached only when their lists have entries.
 * Choosing a history entry or a hot word goes through showUrl. showUrl shows the results, hides
 * both sections and passes a search request (action 526) to the observer. The current result tab
 * decides whether that request is an album or a track search. refreshTabs undoes this by hiding
 * the results and bringing the sections back. Actions this class does not consume are forwarded to
 * the observer, and its answer is returned.
 */
package com.uc.infoflow.business.audios.search;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.resources.Theme;
import com.uc.framework.AppPlatform;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.XmlyWindowContentTab;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.search.AbstractSearchWindow;
import com.uc.infoflow.business.search.ISearchViewCallBack;
import com.uc.infoflow.business.search.SearchInputView;
import com.uc.infoflow.business.search.history.HistoryManager;
import com.uc.infoflow.business.search.history.SearchTagView;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public final class AudioSearchPanel extends AbstractSearchWindow
{

    /**
     * Holds, in order, the input row, the result view, then the recommend and history views;
     * addViewIfDetached appends sections here later if they were skipped at construction.
     */
    private LinearLayout contentLayout;
    private String keyword;
    private IUiObserver observer;
    /**
     * Stays hidden until showUrl gets a non-empty keyword; refreshTabs hides it again.
     */
    AudioSearchResultView audioView;
    /**
     * Null until initInputView runs, so onThemeChange skips the child views before then; it is set
     * in the same method as searchInputView.
     */
    private LinearLayout inputRow;

    /**
     * Order matters here. keyword and callback must be set before initInputView, which builds the
     * input view from both. contentLayout must exist before the input row is added to it. The
     * result view is added before the recommend and history views, so it sits directly below the
     * input row.
     */
    public AudioSearchPanel(Context context, int searchType, String initialKeyword, ISearchViewCallBack searchCallback, FrameworkWindow window, AppPlatform platform, IUiObserver uiObserver)
    {
        super(context, searchCallback, searchType, window, platform);
        keyword = initialKeyword;
        callback = searchCallback;
        observer = uiObserver;
        // The input row takes the place of the default title bar.
        titleBarView.setVisibility(View.GONE);
        setDefaultTitleEnabled(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(contentLayout, getContentLayoutParams());
        initInputView();
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        audioView = new AudioSearchResultView(getContext(), this);
        contentLayout.addView(audioView, layoutparams);
        audioView.setVisibility(View.GONE);
        // Each add method attaches its section only when its list has entries, so a section can
        // exist while still outside the layout until refreshTabs attaches it.
        initRecommendView();
        addRecommendView();
        initHistoryView();
        addHistoryView();
        onThemeChange();
    }

    @Override
    public final void initInputView()
    {
        Context context = getContext();
        inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        searchInputView = new SearchInputView(getContext(), callback, keyword);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputRow.addView(searchInputView, layoutparams);
        int i = (int)Theme.getDimen(R.dimen.titlebar_height);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        layoutparams1.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(inputRow, layoutparams1);
        searchInputView.setHint(ResTools.getUCString(R.string.audio_search_hint));
    }

    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();
        if(inputRow != null)
        {
            searchInputView.onThemeChange();
            if(historyView != null)
                historyView.onThemeChange();
            if(recommendView != null)
                recommendView.onThemeChange();
        }
    }

    @Override
    public final void addHistoryView()
    {
        if(historyView != null)
        {
            List list = HistoryManager.getInstance().audioHistory;
            if(list != null && list.size() > 0)
            {
                historyView.setHistory(list);
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayout.addView(historyView, layoutparams);
            }
        }
    }

    @Override
    public final void addRecommendView()
    {
        if(recommendView != null)
        {
            List list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getHotWords();
            if(list != null && list.size() > 0)
            {
                recommendView.setHotwords(list);
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLayout.addView(recommendView, layoutparams);
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result)
    {
        boolean flag;
        switch(actionId)
        {
            // Delete a history tag. Params must hold POSITION and ITEM (the tag), and historyView is
            // assumed non-null.
            case 358:
            {
                int position = (Integer)params.get(ParamKeys.POSITION);
                HistoryManager.getInstance().getAudioKeyword(position);
                SearchTagView tag = (SearchTagView)params.get(ParamKeys.ITEM);
                historyView.removeItem(position, tag);
                flag = true;
                break;
            }
            // Runs the history keyword at POSITION. A missing or empty keyword is consumed
            // silently. Otherwise the search is shown, the input text is set, the keyboard is
            // hidden, the keyword is added to history again and a search is reported with the
            // value 1 (hot words use 2).
            case 359:
            {
                int position = (Integer)params.get(ParamKeys.POSITION);
                String historyKeyword = HistoryManager.getInstance().getAudioKeyword(position);
                if(StringUtils.isNotEmpty(historyKeyword))
                {
                    showUrl(historyKeyword);
                    searchInputView.setText(historyKeyword);
                    searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addAudioKeyword(historyKeyword);
                    AudioStats.getInstance();
                    AudioStats.reportSearch(1, historyKeyword);
                }
                flag = true;
                break;
            }
            // A hot word's search. A KEYWORD that is not a String is consumed without effect.
            case 547:
                if(params.get(ParamKeys.KEYWORD) instanceof String)
                {
                    String hotWord = (String)params.get(ParamKeys.KEYWORD);
                    showUrl(hotWord);
                    searchInputView.setText(hotWord);
                    searchInputView.hideKeyboard();
                    HistoryManager.getInstance().addAudioKeyword(hotWord);
                    AudioStats.getInstance();
                    AudioStats.reportSearch(2, hotWord);
                }
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        if(flag)
            return true;
        else
            return observer.handleAction(actionId, params, result);
    }

    @Override
    public final void showUrl(String searchKeyword)
    {
        if(audioView != null && !StringUtils.isEmpty(searchKeyword))
        {
            audioView.setVisibility(View.VISIBLE);
            AudioSearchResultView.reportTab(getCurrentTab());
            if(historyView != null)
                historyView.setVisibility(View.GONE);
            if(recommendView != null)
                recommendView.setVisibility(View.GONE);
            Params params = Params.obtain();
            params.put(ParamKeys.IS_ALBUM_SEARCH, getCurrentTab() == 0);
            params.put(ParamKeys.SEARCH_KEYWORD, searchKeyword);
            observer.handleAction(526, params, null);
            params.recycle();
        }
    }

    public final int getCurrentTab()
    {
        return audioView.channelView.getCurrentTab();
    }

    public final void refreshTabs()
    {
        if(audioView != null && audioView.getVisibility() != View.GONE)
        {
            audioView.setVisibility(View.GONE);
            for(View tab : audioView.channelView.tabs)
            {
                if(tab instanceof XmlyWindowContentTab)
                    ((XmlyWindowContentTab)tab).setState(XmlyWindowContentTab.States.LOADING);
            }
        }
        if(recommendView != null)
        {
            // A section skipped at construction because it had no data is attached here, at the
            // end of contentLayout.
            addViewIfDetached(recommendView);
            if(recommendView.getVisibility() == View.GONE)
            {
                List list = AudioModelHolder.AudioModelHubHolder.getInstance().searchModel.getHotWords();
                if(list != null && list.size() > 0)
                    recommendView.setHotwords(list);
                recommendView.setVisibility(View.VISIBLE);
            }
        }
        if(historyView != null)
        {
            addViewIfDetached(historyView);
            if(historyView.getVisibility() == View.GONE)
            {
                List list1 = HistoryManager.getInstance().audioHistory;
                if(list1 != null && list1.size() > 0)
                    historyView.setHistory(list1);
                historyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addViewIfDetached(View view)
    {
        if(view.getParent() == null)
        {
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(view, layoutparams);
        }
    }
}
