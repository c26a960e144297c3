/*
 * A frame holding a list and a full-page state text stacked on top of each other. setState picks
 * which one is visible; on a list with header rows it keeps the list and puts the state into the
 * list itself. The page starts in LOADING, and onDataChanged and refreshAll move it to NORMAL when
 * the adapter has rows, or to EMPTY or ERROR. The adapter and list are given this page, and
 * handleAction passes any action on to the observer given at construction.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.xmlylistview.BaseXmlyAdapter;
import com.uc.infoflow.business.audios.xmlylistview.XmlyAdapter;
import com.uc.infoflow.business.audios.xmlylistview.XmlyBaseListView;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

/**
 * One audio list page (an album's tracks, the subscriptions, a search result): the list of one
 * channel id, or a text saying it is loading, empty or failed. The rows come from the shared
 * models; the page is told of their changes by onDataChanged. Scrolling near the end asks for the
 * next page (action 389 with the page's column). columnType is the page's column name, or the
 * keyword on a search page.
 */
public class XmlyWindowContentTab extends FrameLayout implements IUiObserver, AbsListView.OnScrollListener, View.OnClickListener {
    public enum States {
        LOADING,
        NORMAL,
        EMPTY,
        ERROR
    }

    /**
     * Column name the list uses when columnType is not a name ending in "_column", as on a search
     * page.
     */
    private static final String SEARCH_COLUMN = "audio_search";
    public XmlyBaseListView listView;
    public BaseXmlyAdapter adapter;
    public TextView emptyView;
    /**
     * An extra listener a caller may set; it gets every scroll event before this page's own
     * end-of-list check.
     */
    public AbsListView.OnScrollListener scrollListener;
    public int tabIndex;
    public String columnType;
    private String channelId;
    private final IUiObserver observer;
    /**
     * Kept even while the views are missing, so setupListView can show the last state once they
     * are rebuilt.
     */
    private States state = States.LOADING;

    public XmlyWindowContentTab(Context context, int tabIndex, String channelId, String columnType, IUiObserver observer) {
        super(context);
        this.tabIndex = tabIndex;
        this.columnType = columnType;
        this.observer = observer;
        this.adapter = new XmlyAdapter(this);
        setupListView();
        initContent(channelId);
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
        // The adapter and list each hold their own copy of the id, so every change must go through
        // here to keep the three equal.
        this.adapter.categoryId = channelId;
        if (this.listView != null) {
            this.listView.channelId = channelId;
        }
    }

    /**
     * Shows the rows the models hold for the channel.
     */
    public final void updateChannel(String channelId) {
        setChannelId(channelId);
        // Unlike initContent, the state is not forced back to LOADING; refreshAll decides from the
        // rows the adapter now has.
        refreshAll();
    }

    /**
     * Starts the page over for a channel: no rows until its data comes.
     */
    public final void initContent(String channelId) {
        setChannelId(channelId);
        // Example: switching a page to a channel not yet loaded shows the loading text until
        // onDataChanged or refreshAll finds rows.
        setState(States.LOADING);
    }

    /**
     * Builds the list and the state text when the page has none (a page taken off its pager drops
     * them).
     */
    public final void setupListView() {
        if (this.listView == null) {
            this.listView = new XmlyBaseListView(getContext(), this);
            // Example: "subscribe_column" is kept as is, while a keyword such as "jazz" or an
            // empty columnType gives the search column name.
            this.listView.columnName = StringUtils.isNotEmpty(this.columnType) && this.columnType.endsWith("_column") ? this.columnType : SEARCH_COLUMN;
            this.listView.channelId = this.channelId;
            this.listView.setAdapter(this.adapter);
            this.listView.setOnScrollListener(this);
            addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (this.emptyView == null) {
            this.emptyView = new TextView(getContext());
            this.emptyView.setGravity(Gravity.CENTER);
            this.emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
            this.emptyView.setOnClickListener(this);
            addView(this.emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Colours and visibility are reapplied since either view may be new.
        onThemeChanged();
        setState(this.state);
    }

    public final void setState(States state) {
        this.state = state;
        // The state is stored first, so a call made while the views are gone is not lost.
        if (this.emptyView == null || this.listView == null) {
            return;
        }
        // A list with a header (the album window's) stays shown with its header; the footer tells
        // the state instead of the text over the page.
        if (state != States.NORMAL && this.listView.getHeaderViewsCount() > 0) {
            this.emptyView.setVisibility(GONE);
            this.listView.setVisibility(VISIBLE);
            // Only LOADING and EMPTY get list states of their own; ERROR becomes IDEL.
            this.listView.setState(state == States.LOADING ? XmlyBaseListView.State.LOADING
                    : state == States.EMPTY ? XmlyBaseListView.State.NO_MORE_DATA : XmlyBaseListView.State.IDEL);
            return;
        }
        switch (state) {
            case NORMAL:
                this.emptyView.setVisibility(GONE);
                this.listView.setVisibility(VISIBLE);
                return;
            case EMPTY:
                this.emptyView.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                break;
            case ERROR:
                this.emptyView.setText(ResTools.getUCString(R.string.infoflow_network_error));
                break;
            default:
                this.emptyView.setText(ResTools.getUCString(R.string.infoflow_loading));
                break;
        }
        // Every state but NORMAL ends here: the list is hidden and the text is shown over the
        // whole page.
        this.listView.setVisibility(GONE);
        this.emptyView.setVisibility(VISIBLE);
    }

    /**
     * A model change of this page's data: the rows are reloaded, the list learns whether more
     * pages may come, and the page shows the rows or why there are none.
     */
    public final void onDataChanged(boolean isShown, NotifyItem notifyItem) {
        if (notifyItem == null || this.listView == null) {
            return;
        }
        // The adapter hears the state first, so its rows are current before getCount is checked
        // below.
        this.adapter.onNotifyStateChanged(notifyItem.state);
        if (notifyItem.state == NotifyItem.State.LOAD_SUCCESS) {
            this.listView.setState(XmlyBaseListView.State.IDEL);
        } else if (notifyItem.state == NotifyItem.State.NO_MORE || notifyItem.state == NotifyItem.State.LOAD_ERROR) {
            this.listView.setState(XmlyBaseListView.State.NO_MORE_DATA);
        }
        // Rows already held win over a failure: with rows the page goes NORMAL whatever the state;
        // with none, LOAD_ERROR shows the error text and any other state the empty text.
        showRowsOr(notifyItem.state == NotifyItem.State.LOAD_ERROR ? States.ERROR : States.EMPTY);
    }

    /**
     * Reloads every row from the models.
     */
    public final void refreshAll() {
        this.adapter.notifyDataSetChanged();
        // Example: a page still LOADING with no rows stays on the loading text, so a refresh
        // before the first answer does not flash the no-data text.
        if (this.state != States.LOADING || this.adapter.getCount() > 0) {
            showRowsOr(States.EMPTY);
        }
    }

    private void showRowsOr(States noRows) {
        setState(this.adapter.getCount() > 0 ? States.NORMAL : noRows);
    }

    public final void onThemeChanged() {
        setBackgroundColor(ResTools.getColor("default_white"));
        if (this.emptyView != null) {
            this.emptyView.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (this.listView != null) {
            this.listView.setBackgroundColor(ResTools.getColor("default_white"));
        }
    }

    /**
     * A failed page is asked for again by a tap on its text.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.emptyView && this.state == States.ERROR && this.listView != null) {
            setState(States.LOADING);
            // The list is reset to IDEL before loadMore, since onDataChanged set it to
            // NO_MORE_DATA after the failure.
            this.listView.setState(XmlyBaseListView.State.IDEL);
            this.listView.loadMore();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Returns false when no observer was given, so the action counts as not handled.
        return this.observer != null && this.observer.handleAction(actionId, params, result);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Three rows before the end the next page is asked for.
        if (scrollState == SCROLL_STATE_IDLE && this.listView != null && this.adapter.getCount() > 0
                && this.listView.getLastVisiblePosition() >= this.listView.getHeaderViewsCount() + this.adapter.getCount() - 3) {
            // Example: with one header and 20 rows, positions 0 to 20 in all, loading starts when
            // the last visible position is 18 or more, and only once scrolling has stopped.
            this.listView.loadMore();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing else happens here; scroll events are only forwarded to the caller's listener.
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
