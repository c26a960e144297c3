/*
 * A list view with a footer bar that shows the load-more state and asks the observer for more
 * data. A four-value State drives the footer text through setState. Entering LOADING sends action
 * 454 to the observer, and NO_MORE_DATA is final. loadMore and triggerLoadMore start a load only
 * from IDLE or NETWORK_ERROR. onThemeChange recolors the list and the footer text.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class MyPostMsgListView extends ListViewEx {
    // 底部加载状态条
    private LinearLayout footerLayout;
    // 底部加载状态条文本
    private TextView footerText;
    protected IUiObserver observer;
    
    public enum State {
        IDLE, LOADING, NETWORK_ERROR, NO_MORE_DATA
    };

    /**
     * Declared IDLE, but the constructor moves it straight to LOADING without notifying the
     * observer.
     */
    State loadState = State.IDLE;

    // 空闲或网络错误时开始加载更多
    static void triggerLoadMore(MyPostMsgListView view) {
        // Same rule as loadMore, as a static entry point: a load already running, or NO_MORE_DATA,
        // sends nothing.
        switch (view.loadState) {
            case IDLE :
            case NETWORK_ERROR :
                view.setState(State.LOADING);
                break;
            default :
                break;
        }
    }

    public MyPostMsgListView(Context context, IUiObserver o) {
        super(context);

        this.observer = o;
        
        // 加载底部状态条
        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setBackgroundColor(Color.TRANSPARENT);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setOnClickListener(new MyPostMsgClickListener(this));
        int barHeight = ResTools.getDimenInt(R.dimen.infoflow_bottom_statebar_height);
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, barHeight));
        // 加入底部状态条
        addFooterView(footerLayout);

        // 正在加载文本
        footerText = new TextView(getContext());
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
            .getDimen(R.dimen.infoflow_bottom_statebar_text_size));
        footerLayout.addView(footerText);

        // 设置加载中状态，此处不通知观察者
        loadState = State.LOADING;
        footerText.setText(ResTools
            .getUCString(R.string.infoflow_loading));

        setOnScrollListener(new MyPostMsgScrollListener(this));

        // Must come after footerText is created, since onThemeChange sets its color.
        onThemeChange();
    }
    
    public final void setState(State state) {
        // Null, the current state, and any change once NO_MORE_DATA is reached are ignored, so 454
        // goes out once per move into LOADING. For example, IDLE to LOADING sends 454, a second
        // setState(LOADING) does nothing, and after NO_MORE_DATA even IDLE is refused.
        if (state == null || this.loadState == state || State.NO_MORE_DATA == loadState) {
            return;
        }

        loadState = state;
        switch (this.loadState) {
            case NETWORK_ERROR :
                footerText.setText(ResTools
                    .getUCString(R.string.infoflow_network_error));
                break;
            case LOADING :
                footerText.setText(ResTools
                    .getUCString(R.string.infoflow_loading));
                // With no observer only the footer text changes.
                if(observer != null){
                    observer.handleAction(454, null, null);
                }
                break;
            case NO_MORE_DATA :
                footerText.setText(ResTools
                    .getUCString(R.string.infoflow_load_no_data));
                break;
            case IDLE :
            default :
                footerText.setText(ResTools
                    .getUCString(R.string.infoflow_load_more));
                break;
        }
    }

    public final void loadMore() {
        // From LOADING or NO_MORE_DATA nothing happens, so repeated calls while a load runs send
        // no second 454.
        switch (loadState) {
            case IDLE :
            case NETWORK_ERROR :
                setState(State.LOADING);
                break;
            default :
                break;
        }
    }

    public final void onThemeChange() {
        Utilities.setScrollbarVerticalThumbDrawable(this, ResTools
            .getDrawable("scrollbar_thumb.9.png"));
        setBackgroundColor(ResTools
            .getColor("default_white"));
        setCacheColorHint(ResTools
            .getColor("constant_white_transparent"));
        setDivider(null);
        setSelector(CustomizedUiUtils.getPressStateListDrawable(
            Color.TRANSPARENT, ResTools
                .getColor("default_gray10")));

        footerText.setTextColor(ResTools
            .getColor("default_gray50"));
    }
}
