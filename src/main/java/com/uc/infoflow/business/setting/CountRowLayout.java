/*
 * Horizontal row of exactly two CountItemViews, built by bindItems from parallel title and count
 * arrays. setClickListeners gives each item a RowClickListener that sends the matching action to
 * the row's observer. setCount2 updates one item's count by index. bindItems must run first; until
 * then the other two methods do nothing.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

public final class CountRowLayout extends LinearLayout {
    /**
     * Package-visible so that RowClickListener can reach it when a click arrives.
     */
    IUiObserver observer;
    private List items;

    public CountRowLayout(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
    }

    /**
     * titles and counts each need at least two entries, or the indexing throws.
     */
    public final void bindItems(String[] titles, int[] counts) {
        this.items = new ArrayList();
        for (int i = 0; i < 2; i++) {
            CountItemView itemView = new CountItemView(this.getContext());
            String title = titles[i];
            if (itemView.titleView != null) {
                itemView.titleView.setText(title);
            }

            itemView.setCount(counts[i]);
            // Each item is 44dp square with a 20dp left gap.
            LayoutParams lp = new LayoutParams(ResTools.dpToPxI((float) 44), ResTools.dpToPxI((float) 44));
            lp.leftMargin = ResTools.dpToPxI((float) 20);
            lp.gravity = Gravity.CENTER_VERTICAL;
            this.addView(itemView, lp);
            this.items.add(itemView);
        }
    }

    public final void setClickListeners(int[] actions) {
        // Runs only after bindItems has produced both items; actions needs at least two entries.
        if (this.items != null && 2 == this.items.size()) {
            for (int i = 0; i < 2; i++) {
                CountItemView itemView = (CountItemView) this.items.get(i);
                itemView.setOnClickListener(new RowClickListener(this, actions, i));
            }

        }
    }

    public final void setCount2(int index, int count) {
        // Out-of-range indexes and negative counts are ignored; for example, index 2 or count -1
        // changes nothing.
        if (this.items != null && this.items.size() > index && index >= 0) {
            if (count < 0) {
                return;
            }

            CountItemView itemView = (CountItemView) this.items.get(index);
            itemView.setCount(count);
        }
    }
}
