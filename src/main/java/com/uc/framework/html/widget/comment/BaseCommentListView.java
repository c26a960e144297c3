/*
 * Provides the shared paging list for comment screens. A footer row shows the load state and asks
 * for more items when tapped, and a scroll listener asks when the list settles near its end; both
 * go through setState. Entering LOADING is the only transition that notifies the observer (action
 * 434), and the state leaves LOADING only when a caller calls setState again. Subclasses can block
 * every transition by overriding canLoadMore. After the first draw a delayed task is posted once.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.thread.ThreadManager;

public abstract class BaseCommentListView extends ListViewEx {
    /**
     * Forwards scroll states to the image loader, which pauses loading during flings but not
     * during ordinary scrolls.
     */
    com.nostra13.universalimageloader.core.listener.PauseOnScrollListener imageLoader;
    protected IUiObserver uiObserver;
    LinearLayout footerLayout;
    private TextView footerText;
    /**
     * Cleared by the first dispatchDraw so the delayed task is posted only once per view.
     */
    private boolean pendingInitialLoad = true;
    private Runnable delayedTask = new InitialDrawTask(this);

    protected boolean canLoadMore() {
        return true;
    }

    public BaseCommentListView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        setCacheColorHint(0);
        // Over-scroll mode 2 is OVER_SCROLL_NEVER; the call is guarded because the method exists
        // only from API level 9.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(2);
        }
        this.imageLoader = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true);
        setOnItemClickListener(new CommentItemClickListener(this));
        setOnScrollListener(new ListScrollListener(this));
        setVerticalFadingEdgeEnabled(false);
        ViewHelper.setLayoutDirection(this, 0);
        this.footerLayout = new LinearLayout(getContext());
        this.footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.footerLayout.setBackgroundColor(0);
        this.footerLayout.setGravity(Gravity.CENTER);
        this.footerLayout.setOnClickListener(new FooterClickListener(this));
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_bottom_statebar_height);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenInt);
        this.footerLayout.setLayoutParams(layoutParams);
        addFooterView(this.footerLayout);
        this.footerText = new TextView(getContext());
        this.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_bottom_statebar_text_size));
        this.footerLayout.addView(this.footerText);
        // Set directly rather than through setState, so the footer starts in LOADING without
        // sending action 434 to the observer.
        this.state = State.LOADING;
        this.footerText.setText(ResTools.getUCString(R.string.infoflow_loading));
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setSelector(new ColorDrawable(0));
    }

    protected void onScroll(int i) {
    }

    /**
     * Field initializers run before the constructor body, which replaces this value with LOADING,
     * so IDEL is never the initial state.
     */
    State state = State.IDEL;

    public enum State {
        IDEL,
        LOADING,
        NETWORK_ERROR,
        NO_MORE_DATA
    }

    /** Starts loading more items when the list is idle or the last load failed. */
    static void requestLoadMore(BaseCommentListView view) {
        // LOADING and NO_MORE_DATA are left alone, so repeated taps while a load runs do not send
        // action 434 again.
        switch (view.state) {
            case IDEL:
            case NETWORK_ERROR:
                view.setState(State.LOADING);
                break;
            default:
                break;
        }
    }

    public final void setState(State state) {
        // Ignored when the new state is null or unchanged, once NO_MORE_DATA is reached (it is
        // final), or while canLoadMore is false. For example, after NO_MORE_DATA a later LOADING
        // request changes nothing.
        if (state != null && this.state != state && State.NO_MORE_DATA != this.state && canLoadMore()) {
            this.state = state;
            switch (this.state) {
                case NETWORK_ERROR:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_network_error));
                    return;
                case NO_MORE_DATA:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                    return;
                case LOADING:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_loading));
                    // Only this branch notifies the observer; with no observer the footer text
                    // still changes.
                    if (this.uiObserver != null) {
                        this.uiObserver.handleAction(434, null, null);
                        return;
                    }
                    return;
                case IDEL:
                    this.footerText.setText(ResTools.getUCString(R.string.infoflow_load_more));
                    return;
                default:
                    return;
            }
        }
    }

    public void onThemeChanged() {
        setDivider(new ColorDrawable(ResTools.getColor("default_gray10")));
        this.footerText.setTextColor(ResTools.getColor("default_gray50"));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The delayed task runs on the UI thread 500 ms after the first frame; later draws do not
        // repost it.
        if (this.pendingInitialLoad) {
            this.pendingInitialLoad = false;
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.delayedTask, 500);
        }
    }
}
