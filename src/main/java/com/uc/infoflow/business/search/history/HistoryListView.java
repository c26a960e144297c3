/*
 * Shows a titled, line-wrapping panel of search history tags and removes entries from the history
 * with an animation. setHistory rebuilds the tags from a list of HistoryItem and binds each one to
 * its index. removeItem first deletes the entry from one of HistoryManager's lists, chosen by
 * type. Only if that succeeds does it fade out the tags from that position onward, handing a
 * second animator to FadeEndListener. The items list, itemsLayout, observer and type are shared
 * with HistoryFadeListener and HistoryRefreshTask, which read the tags and rebuild them.
 */
package com.uc.infoflow.business.search.history;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.AutoNextLineLayout;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class HistoryListView extends LinearLayout {
    /**
     * SearchTagView instances in display order, matching itemsLayout's children; null until
     * setHistory is first called with a list.
     */
    ArrayList items;
    IUiObserver observer;
    AutoNextLineLayout itemsLayout;
    private TextView titleView;
    /**
     * Chooses the backing history list: 6 is video, 7 is audio, and any other value is wemedia.
     */
    int type;

    public HistoryListView(Context context, int type, IUiObserver obv) {
        super(context);
        observer = obv;
        this.type = type;
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = ResTools.dpToPxI(15.0f);
        titleParams.topMargin = ResTools.dpToPxI(12.0f);
        titleParams.bottomMargin = ResTools.dpToPxI(12.0f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(13.0f));
        titleView.setText(ResTools.getUCString(R.string.search_history));
        addView(titleView, titleParams);
        itemsLayout = new AutoNextLineLayout(getContext());
        LayoutParams itemsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemsParams.leftMargin = ResTools.dpToPxI(12.0f);
        itemsParams.rightMargin = ResTools.dpToPxI(12.0f);
        itemsLayout.horizontalSpacing = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        itemsLayout.verticalSpacing = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        addView(itemsLayout, itemsParams);
        onThemeChange();
    }

    public final void setHistory(List list) {
        // A null list leaves the current tags untouched, while an empty list clears them.
        if (list != null) {
            itemsLayout.removeAllViews();
            items = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                HistoryItem item = (HistoryItem) list.get(i);
                SearchTagView searchTagView = new SearchTagView(getContext(), observer);
                // Each tag is bound to its index, which later serves as its position for removal
                // and click actions.
                searchTagView.bind(i, item);
                itemsLayout.addView(searchTagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                items.add(searchTagView);
            }
        }
    }

    public final void removeItem(int position, SearchTagView item) {
        boolean result;
        // Each branch reports false for a position outside 0..size-1, such as position 3 in a
        // 3-item list, and then nothing is removed or animated.
        if (6 == type) {
            HistoryManager.getInstance();
            result = HistoryManager.removeVideoKeyword(position);
        } else if (7 == type) {
            List list = HistoryManager.getInstance().audioHistory;
            if (position < 0 || position > list.size() - 1) {
                result = false;
            } else {
                list.remove(position);
                result = true;
            }
        } else {
            HistoryManager.getInstance();
            result = HistoryManager.removeWemediaKeyword(position);
        }
        // The animation needs both a tag and a real removal; with a null item the model still
        // changes but the view does not.
        if (item != null && result) {
            ValueAnimator translateAnimator = new ValueAnimator();
            translateAnimator.setDuration(200);
            translateAnimator.setFloatValues(0.0f, 1.0f);
            translateAnimator.addUpdateListener(new AlphaUpdateListener(this, position));
            ValueAnimator fadeAnimator = new ValueAnimator();
            fadeAnimator.setDuration(200);
            fadeAnimator.setFloatValues(0.0f, 1.0f);
            // Fades every tag from position to the end of items, not only the removed one.
            fadeAnimator.addUpdateListener(new HistoryFadeListener(this, position));
            fadeAnimator.addListener(new FadeEndListener(this, position, translateAnimator));
            fadeAnimator.start();
        }
    }

    /**
     * Reapplies the background and title colors from the current theme; the constructor calls it
     * once so the panel starts themed.
     */
    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        titleView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
