/*
 * Shows a titled, line-wrapping panel of hot search words, one HotwordItemView per entry, numbered
 * from 1 in list order. setHotwords rebuilds all entry views from a list of HotwordItem and gives
 * each its rank and color. onThemeChange repaints the panel and the title. Clicks on entries go
 * straight from each view to the observer passed in here.
 */
package com.uc.infoflow.business.search.hotword;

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

public final class HotwordListView extends LinearLayout {
    private ArrayList items;
    private IUiObserver observer;
    private AutoNextLineLayout itemsLayout;
    private TextView titleView;
    private int type;

    public HotwordListView(Context context, int type, IUiObserver obv) {
        super(context);
        observer = obv;
        this.type = type;
        // The title sits above the wrapping items area.
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = ResTools.dpToPxI(15.0f);
        titleParams.topMargin = ResTools.dpToPxI(12.0f);
        titleParams.bottomMargin = ResTools.dpToPxI(6.0f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(13.0f));
        titleView.setText(ResTools.getUCString(R.string.search_hotword));
        addView(titleView, titleParams);
        itemsLayout = new AutoNextLineLayout(getContext());
        // The items area is full width less its 12dp side margins. Spacing
        // applies between items on a row and between rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = ResTools.dpToPxI(12.0f);
        params.rightMargin = ResTools.dpToPxI(12.0f);
        itemsLayout.horizontalSpacing = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        itemsLayout.verticalSpacing = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        addView(itemsLayout, params);
        onThemeChange();
    }

    /**
     * A null list, which HotwordManager.getHotwords returns when its switch is off, leaves the
     * current entries as they are.
     */
    public final void setHotwords(List list) {
        if (list != null) {
            itemsLayout.removeAllViews();
            items = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                HotwordItem item = (HotwordItem) list.get(i);
                HotwordItemView itemView = new HotwordItemView(getContext(), observer);
                // A null item still gets a view, left empty with the default rank 0 and the
                // first-place color.
                if (item != null) {
                    itemView.rank = i;
                    itemView.wordView.setText(item.word);
                    // The rank is the list index and the label is one higher: the third item has
                    // rank 2 and label 3.
                    itemView.rankView.setText(String.valueOf(itemView.rank + 1));
                    itemView.updateRankColor();
                }
                itemsLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                items.add(itemView);
            }
        }
    }

    /**
     * The constructor calls this once; calling it again after a theme switch refreshes the colors.
     */
    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        titleView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
