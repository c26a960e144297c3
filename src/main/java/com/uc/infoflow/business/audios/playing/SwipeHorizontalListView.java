/*
 * A horizontal list that snaps item by item. fling turns the gesture velocity into an estimated
 * travel distance using a logarithmic deceleration model, moves mCurrentPosition by at most one
 * item, and scrolls to position * itemWidth over half the computed duration. onScroll reports the
 * leftmost item index, mCurrentX / itemWidth, to an optional listener before the base class
 * scrolls. Both methods divide by itemWidth, so it must be non-zero first. A clicked item view is
 * passed the click when it is itself an OnClickListener.
 */
package com.uc.infoflow.business.audios.playing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.uc.framework.ui.widget.listview.HorizontalListView;
import com.uc.util.base.log.Log;

public final class SwipeHorizontalListView extends HorizontalListView implements AdapterView.OnItemClickListener {

    /**
     * Equals ln(0.78)/ln(0.9), about 2.358. fling raises the log term by s_lg/(s_lg-1), about
     * 1.736, to get distance, and calcDuration uses 1/(s_lg-1), about 0.736, to get time.
     */
    private static float s_lg = (float) (Math.log(0.78) / Math.log(0.9));

    public static interface OnScrollListener extends HorizontalListView.OnScrollStateChangedListener {
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount);
    }

    private float density;
    private float friction;
    protected int itemWidth;
    private int mCurrentPosition;

    private OnScrollListener scrollListener;

    protected SwipeHorizontalListView() {
        super(null, null);
    }

    @Override
    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollListener != null) {
            scrollListener.onScroll(null, mCurrentX / itemWidth, getChildCount(), mItemCount);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected boolean fling(float velocityX, float velocityY) {
        // 根据惯性距离或速度切换到相邻的一项
        velocityX *= 1.5f;
        float flippedX = (int) (-velocityX);

        float velocity = (float) Math.sqrt((flippedX * flippedX) + (velocityY * velocityY));
        // Cosine of the fling angle. At zero speed it is set to 1, and calcLogDistance(0) is
        // negative infinity, so totaldistance rounds to 0.
        float ang = (velocity == 0) ? 1 : flippedX / velocity;
        double logdistance = calcLogDistance(velocity);
        long totaldistance = Math.round(density * friction * Math.exp(logdistance
                * (s_lg / (s_lg - 1.0))) * ang);
        int maxLength = (int) totaldistance / itemWidth;
        maxLength = Math.abs(maxLength);
        int position = mCurrentPosition;

        // Even a short distance advances one item when the scaled velocity exceeds 800, e.g. a raw
        // 600 becomes 900. Negative velocity moves forward, positive moves back, and zero stays
        // put.
        if ((maxLength > 0) || Math.abs(velocityX) > 800) {
            if (velocityX < 0) {
                position = mCurrentPosition + 1;
            } else if (velocityX > 0) {
                position = mCurrentPosition - 1;
            }
        }

        mCurrentPosition = position;
        scrollTo(position * itemWidth, calcDuration(velocityX) / 2);
        Log.i("SwipeList", "maxLength:" + maxLength + " position:" + position + " duration:"
                + calcDuration(velocityX));

        return true;
    }

    private double calcLogDistance(float velocity) {
        return (Math.log(Math.abs(velocity) * 0.45f / (density * friction)));
    }

    private int calcDuration(float velocity) {
        return (int) (Math.exp(calcLogDistance(velocity) / (s_lg - 1.0)) * 1000);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view != null && view instanceof OnClickListener) {
            ((OnClickListener) view).onClick(view);
        }
    }
}
