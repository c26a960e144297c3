/*
 * Lays a vertical index bar, right-aligned and vertically centred, over a full-size ListView in a
 * FrameLayout. Row taps go straight from the ListView to the listener. Touch on the bar is handled
 * by onIndexTouch. It finds the bar child under the finger and reports that child's Integer tag as
 * a list position through onNoniusClick. Only children tagged with an Integer count.
 */
package com.uc.framework.ui.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list with an index bar (the nonius) down its right side: the adapter gives a label view for
 * the positions that start a section; touching a label, or sliding over the bar, reports the
 * position it stands for.
 */
public class ListViewWithNonius extends FrameLayout {

    /**
     * Hears taps on the list's rows and touches on the index bar.
     */
    public interface ListViewNoniusListener extends AdapterView.OnItemClickListener {
        void onNoniusClick(View view, int position);
    }

    /**
     * The list's adapter, which also gives each section's index label.
     */
    public abstract static class NoniusAdapter extends BaseAdapter {
        /**
         * The index label for the position, or null where no section starts.
         */
        public abstract View getNoniusView(int position);

        /**
         * Returns exactly what getNoniusView does, null included.
         */
        public final View getItemView(int position) {
            return getNoniusView(position);
        }
    }

    public final ListView innerListView;
    public final LinearLayout itemContainer;
    public final NoniusAdapter adapter;
    /**
     * May be null; in that case rows get a null item listener and bar touches report nothing.
     */
    private final ListViewNoniusListener listener;

    public ListViewWithNonius(Context context, ListViewNoniusListener listener, NoniusAdapter adapter) {
        super(context);
        this.listener = listener;
        this.adapter = adapter;
        this.innerListView = new ListView(context);
        this.innerListView.setAdapter(adapter);
        this.innerListView.setOnItemClickListener(listener);
        // The list is added first and the bar second, so the bar is drawn over the list and
        // receives touches before it.
        addView(this.innerListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.itemContainer = new LinearLayout(context);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.itemContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onIndexTouch(event);
            }
        });
        addView(this.itemContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /**
     * Every action returns true, so the bar consumes the whole gesture and keeps getting MOVE
     * events after DOWN.
     */
    private boolean onIndexTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // UP, CANCEL and other actions end here, consumed but not reported.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // y is in the bar's own coordinates, because the touch listener is on itemContainer, and
        // the children's top and bottom use those same coordinates.
        int y = (int) event.getY();
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            View label = this.itemContainer.getChildAt(i);
            // Top is inclusive and bottom exclusive. With 40-pixel labels, y=80 falls on the third
            // label (80 to 120), not the second.
            if (y >= label.getTop() && y < label.getBottom() && label.getTag() instanceof Integer) {
                if (this.listener != null) {
                    this.listener.onNoniusClick(label, (Integer) label.getTag());
                }
                // Only the first matching child is reported, even when the listener is null.
                break;
            }
        }
        return true;
    }
}
