/*
 * ListView that, after drawing its rows, draws a copy of the current section's header over its top
 * edge. Each frame, dispatchDraw finds the section of the first visible adapter row and gets or
 * reuses a header view from the SectionedBaseAdapter. It measures and lays out that view itself,
 * then draws it shifted up once the next section's header row reaches it. The pinned view is only
 * drawn, never added as a child, so touches in its area go to the rows beneath.
 */
package com.uc.infoflow.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose sectioned adapter's current section header stays pinned at the top; the next
 * header pushes it up as it arrives. Item clicks go to an ItemClickCallback with the adapter
 * position.
 */
public class PinnedHeaderListView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * Told of a click on a row, with the row's position in the adapter.
     */
    public static abstract class ItemClickCallback {
        public abstract void onItemClick(int position);
    }

    private ItemClickCallback itemClickCallback;
    private View pinnedHeader;
    /**
     * -1 until a header has been pinned; while it is -1, the adapter gets no view to reuse.
     */
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calling setOnItemClickListener later replaces this listener, and the ItemClickCallback
        // then stops firing.
        super.setOnItemClickListener(this);
    }

    public final void setOnItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions count the list's own header views first; clicks on those give a negative
        // value and are dropped. With one header view, a click at list position 3 reaches the
        // callback as 2.
        int adapterPosition = position - getHeaderViewsCount();
        if (this.itemClickCallback != null && adapterPosition >= 0) {
            this.itemClickCallback.onItemClick(adapterPosition);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so that the pinned header paints over them.
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = getSectionedAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        // Nothing is pinned while list header views are at the top (first below 0), when the
        // adapter isn't sectioned, or when there are no children.
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = adapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        if (section != this.pinnedSection || this.pinnedHeader == null) {
            // When the section changes, the old header view is passed back for reuse and the
            // adapter rebinds it to the new section; the first time, it gets null and builds one.
            this.pinnedHeader = adapter.getSectionHeaderView(section, this.pinnedSection < 0 ? null : this.pinnedHeader, this);
            this.pinnedSection = section;
        }
        // The width is fixed to the list's inner width and the height left unspecified, so the
        // header takes its natural height. This runs every frame because the list never lays this
        // view out itself.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.pinnedHeader.measure(widthSpec, heightSpec);
        this.pinnedHeader.layout(0, 0, this.pinnedHeader.getMeasuredWidth(), this.pinnedHeader.getMeasuredHeight());
        // The header of the next section, once it reaches the pinned one, pushes it up.
        int offset = 0;
        // Child i shows adapter position first + i, and only the first header row below the top
        // row matters. With a 40px pinned header and the next header row's top at 25, offset is
        // -15 and the pinned header is drawn 15px higher; a row top at 40 or lower leaves offset
        // 0.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < this.pinnedHeader.getMeasuredHeight()) {
                    offset = top - this.pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        // Shifts right past the left padding and by the push-up offset; save and restore keep the
        // shift off later drawing.
        canvas.translate(getPaddingLeft(), offset);
        this.pinnedHeader.draw(canvas);
        canvas.restore();
    }

    private SectionedBaseAdapter getSectionedAdapter() {
        ListAdapter adapter = getAdapter();
        // Adding header or footer views makes ListView wrap the adapter, so it is unwrapped to
        // reach the sectioned one. Any other adapter turns pinning off.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }
}
