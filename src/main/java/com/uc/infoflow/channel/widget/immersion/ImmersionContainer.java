/*
 * Hosts the immersion cards in a list with a fixed 300 dp footer whose text tracks the load state.
 * setLoadState changes that text and, on entering LOADING, reports action 395 to the observer;
 * loadMoreIfIdle enters LOADING from IDEL or NETWORK_ERROR. Commands sent to the container go on
 * to every child view that processes commands, and cards moved to the recycler's scrap heap are
 * unbound. Children are drawn in reverse order.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;

public final class ImmersionContainer extends ListViewEx implements AbsListView.RecyclerListener, IUiCommandProcessor {
    private LinearLayout footerLayout;
    private TextView footerText;
    /**
     * Starts as null, so the IDEL set at the end of the constructor always takes effect and fills
     * the footer text.
     */
    InfoFlowListView.State loadState;
    private final IUiObserver observer;


    public ImmersionContainer(Context context, IUiObserver iUiObserver) {
        super(context);

        observer = iUiObserver;
        setCacheColorHint(Color.TRANSPARENT);
        // setOverScrollMode exists from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setVerticalFadingEdgeEnabled(false);
        setDivider(null);

        // A transparent cache hint and selector keep the list from painting its own colour under
        // or over the cards.
        ColorDrawable selector = new ColorDrawable(Color.TRANSPARENT);
        setSelector(selector);

        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setBackgroundColor(Color.TRANSPARENT);
        footerLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The whole footer area is clickable, not only its text.
        footerLayout.setOnClickListener(new CardClickListener(this));
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ResTools.dpToPxI
                        (300f)));

        addFooterView(footerLayout);

        footerText = new TextView(getContext());
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_bottom_statebar_text_size));
        footerText.setTextColor(Color.parseColor("#33ffffff"));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_5);
        textParams.setMargins(0, topMargin, 0, 0);
        footerLayout.addView(footerText, textParams);

        Drawable drawable = ResTools.getDrawableSmart("scrollbar_thumb.9.png");
        Utilities.setScrollbarVerticalThumbDrawable(this, drawable);
        // Must run after footerText is created, since setLoadState writes to it; the listener
        // registered next unbinds recycled cards.
        setLoadState(InfoFlowListView.State.IDEL);
        setRecyclerListener(this);
    }

    // Draws children in reverse order so upper cards are painted over lower ones.
    @Override
    protected final int getChildDrawingOrder(int countIndex, int order) {
        // E.g. with three children, step 0 draws child 2 and step 2 draws child 0, so the first
        // child is drawn last.
        return countIndex > 0 ? countIndex - 1 - order : super.getChildDrawingOrder(countIndex, order);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requesting layout on attach makes the list lay out its children again once it is in a
        // window.
        requestLayout();
    }

    public final void setLoadState(InfoFlowListView.State state) {
        if (state != null) {
            // Repeating the current state does nothing, so action 395 is sent only on a change
            // into LOADING, not on every call while loading.
            if (loadState == state) {
                return;
            }
            loadState = state;
            switch (loadState) {
                case IDEL: {
                    footerText.setText(ResTools.getUCString(R.string.infoflow_load_more));
                    break;
                }

                case LOADING: {
                    footerText.setText(ResTools.getUCString(R.string.infoflow_loading));
                    observer.handleAction(395, null, null);
                    break;
                }

                case NO_MORE_DATA: {
                    footerText.setText(ResTools.getUCString(R.string.infoflow_load_no_data));
                    break;
                }

                case NETWORK_ERROR: {
                    footerText.setText(ResTools.getUCString(R.string.infoflow_network_error));
                    break;
                }
            }
        }
    }

    // Starts loading again from the footer, unless loading is running or no more data is left.
    void loadMoreIfIdle() {
        switch (loadState) {
            case IDEL:
            case NETWORK_ERROR:
                setLoadState(InfoFlowListView.State.LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        // Every child gets the same params and result objects; their return values are ignored and
        // the container always reports the command as handled.
        int childCount = getChildCount();
        for (int c = 0; c < childCount; c++) {
            View child = getChildAt(c);
            if (child instanceof IUiCommandProcessor) {
                ((IUiCommandProcessor) child).processCommand(commandId, params, result);
            }
        }

        return true;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Cards are unbound when the list recycles them, before they are handed out for another
        // position.
        if (view instanceof AbstractInfoFlowCard) {
            AbstractInfoFlowCard card = (AbstractInfoFlowCard) view;
            card.unbind();
        }
    }
}
