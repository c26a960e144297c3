/*
 * ListView base for the audio lists. It adds footer text driven by its State, asks its observer
 * for pages with action 389, and notes when the list flings. Every scroll listener, the view's own
 * and any set from outside, is wrapped in a ScrollListenerWrapper built with this view. loadMore
 * moves the state from IDEL to LOADING, and only setState moves it again. The code that receives a
 * page must therefore call setState with IDEL or NO_MORE_DATA, or loadMore stays blocked.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.card2.AudioCardBase;
import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;

/**
 * The audio list: cards of one column (columnName, e.g. "album_track_column"), a footer telling
 * the paging state, and paging by action 389 when loadMore is called. Item clicks go to the
 * observer as action 388; while the list flings, clicks only move the selection.
 */
public class XmlyBaseListView extends ListView implements AbsListView.OnScrollListener {
    public enum State {
        IDEL,
        LOADING,
        NO_MORE_DATA
    }

    /**
     * Receives action 389 for paging. loadMore does nothing while it is null.
     */
    public IUiObserver uiObserver;
    /** Told of every scroll state change, whatever listener was set from outside. */
    AbsListView.OnScrollListener scrollStateListener;
    AudioCardBase selectedCard;
    /**
     * True only while the scroll state is FLING.
     */
    boolean ignoreClicks;
    /**
     * Sent as FROM with each page request.
     */
    public String columnName;
    /** Id of the album or list whose pages are asked for. */
    public String channelId;
    public String selectedItemId;
    public TextView footerView;
    /**
     * Starts at IDEL, and only setState changes it.
     */
    public State state = State.IDEL;

    public XmlyBaseListView(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
        // Registered as its own scroll state listener, so onScrollStateChanged below keeps
        // ignoreClicks current.
        this.scrollStateListener = this;
        this.footerView = new TextView(context);
        this.footerView.setGravity(Gravity.CENTER);
        this.footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.ximalaya_playing_header_textsize));
        this.footerView.setTextColor(ResTools.getColor("default_gray50"));
        int padding = ResTools.dpToPxI(12.0f);
        this.footerView.setPadding(0, padding, 0, padding);
        // Added with no data object and as not selectable, so the footer can never be clicked as
        // an item.
        addFooterView(this.footerView, null, false);
        setDivider(null);
        setOnItemClickListener(new ItemClickListener(this));
        // Calls super directly, since this class's override would wrap again. Null means no
        // outside listener has been set yet.
        super.setOnScrollListener(new ScrollListenerWrapper(this, null));
        // Gives the footer its first text.
        setState(State.IDEL);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Every outside listener is wrapped with this view, so setting a new one replaces the
        // previous wrapper.
        super.setOnScrollListener(new ScrollListenerWrapper(this, listener));
    }

    /** A header sits in a wrapper of its own, whose top tells how far the list has scrolled it. */
    @Override
    public void addHeaderView(View v) {
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.addView(v);
        super.addHeaderView(wrapper);
    }

    /**
     * Asks for the next page of this column, once: a list loading or at its end asks nothing.
     */
    public final void loadMore() {
        if (this.state != State.IDEL || this.uiObserver == null) {
            return;
        }
        // The state moves to LOADING before the request is sent, so a reply that sets it back
        // during handleAction is not overwritten.
        setState(State.LOADING);
        Params params = Params.obtain();
        params.put(ParamKeys.FROM, this.columnName);
        params.put(ParamKeys.ID, this.channelId);
        params.put(ParamKeys.REQUEST_FROM, AudioConstDef.RequestFrom.LISTVIEW_BOTTOM);
        this.uiObserver.handleAction(389, params, null);
        // The Params come from a pool and are recycled right after the call, so observers must
        // copy what they need.
        params.recycle();
    }

    public final void setState(State state) {
        this.state = state;
        // The footer text follows the state. IDEL, and any other value, shows the load-more text.
        switch (state) {
            case LOADING:
                this.footerView.setText(ResTools.getUCString(R.string.infoflow_loading));
                break;
            case NO_MORE_DATA:
                this.footerView.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                break;
            default:
                this.footerView.setText(ResTools.getUCString(R.string.infoflow_load_more));
                break;
        }
    }

    /**
     * Keeps the id of the item last clicked.
     */
    final void onItemClicked(AudioItemBase item) {
        // item is dereferenced, so it must not be null.
        this.selectedItemId = item.getId();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A click that ends a fling only stops the list; it opens nothing.
        this.ignoreClicks = scrollState == SCROLL_STATE_FLING;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
