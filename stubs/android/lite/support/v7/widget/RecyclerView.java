// Stand-in for the support library copy's RecyclerView (android.lite.support), under the support
// library's names where its callers' short names plainly match them, and the short names elsewhere: aBG
// is the layout manager, aBF the adapter, aFS the adapter's observable, a(OnScrollListener) adds a
// scroll listener and the adapter's a(parent) makes a view holder. It makes a view for every item (no
// recycling), lets its layout manager place and scroll them, and scrolls by drag and fling.
package android.lite.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public LayoutManager aBG;
    public Adapter aBF;
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private int scrollState = SCROLL_STATE_IDLE;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private ValueAnimator scroller;

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }
    }

    /** Tells its recycler views that the items changed. */
    public static final class AdapterObservable {
        private final List<RecyclerView> observers = new ArrayList<RecyclerView>();

        void register(RecyclerView view) {
            if (!observers.contains(view)) {
                observers.add(view);
            }
        }

        void unregister(RecyclerView view) {
            observers.remove(view);
        }

        public void notifyChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
                view.rebuild();
            }
        }
    }

    public abstract static class Adapter {
        public final AdapterObservable aFS = new AdapterObservable();

        /** Makes a holder with a new item view. */
        public abstract ViewHolder a(ViewGroup parent);

        /** Shows the item at the position in the holder. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            aFS.notifyChanged();
        }
    }

    /** Where a layout manager gets item views. */
    public static final class Recycler {
    }

    /** The state of a layout pass. */
    public static final class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        void setRecyclerView(RecyclerView view) {
            this.recyclerView = view;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Lays out the children. */
        public abstract void onLayoutChildren(Recycler recycler, State state);

        /** Scrolls horizontally by dx; returns how far it went. */
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        /** Scrolls vertically by dy; returns how far it went. */
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        /** The view of the item at the position, or null. */
        public View findViewByPosition(int position) {
            // The child index stands for the adapter position here, because rebuild adds one child
            // per item in order; the support library's findViewByPosition instead searches the
            // attached children for the holder whose layout position matches.
            if (recyclerView == null || position < 0 || position >= recyclerView.getChildCount()) {
                return null;
            }
            return recyclerView.getChildAt(position);
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.aBF == null ? 0 : recyclerView.aBF.getItemCount();
        }

        public int getWidth() {
            return recyclerView == null ? 0 : recyclerView.getWidth();
        }

        public int getHeight() {
            return recyclerView == null ? 0 : recyclerView.getHeight();
        }
    }

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        if (aBF != null) {
            aBF.aFS.unregister(this);
        }
        aBF = adapter;
        if (adapter != null) {
            adapter.aFS.register(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return aBF;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (aBG != null) {
            aBG.setRecyclerView(null);
        }
        aBG = layoutManager;
        if (layoutManager != null) {
            layoutManager.setRecyclerView(this);
        }
        requestLayout();
    }

    /** Adds a scroll listener. */
    public void a(OnScrollListener listener) {
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    /**
     * Every item gets a view at once and the old views are dropped, so there are as many views as
     * items. The support library's RecyclerView creates only the views on screen and reuses them
     * through its Recycler, and on a data change it lays out again rather than rebuilding.
     */
    void rebuild() {
        removeAllViews();
        if (aBF != null) {
            int count = aBF.getItemCount();
            for (int i = 0; i < count; i++) {
                ViewHolder holder = aBF.a(this);
                holder.position = i;
                aBF.onBindViewHolder(holder, i);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                addView(holder.itemView, params);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured here, stacked along the scroll axis, with the widest or
        // tallest taken across it; the support library hands measuring to the layout manager
        // instead.
        boolean horizontal = aBG != null && aBG.canScrollHorizontally();
        int childWidthSpec = horizontal ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthMeasureSpec;
        int childHeightSpec = horizontal ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int sumWidth = 0;
        int sumHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, childHeightSpec);
            sumWidth += child.getMeasuredWidth();
            sumHeight += child.getMeasuredHeight();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int wantWidth = horizontal ? sumWidth : maxWidth;
        int wantHeight = horizontal ? maxHeight : sumHeight;
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (aBG != null) {
            state.itemCount = aBF == null ? 0 : aBF.getItemCount();
            aBG.onLayoutChildren(recycler, state);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    private void scrollByInternal(int x, int y) {
        if (aBG == null) {
            return;
        }
        state.itemCount = aBF == null ? 0 : aBF.getItemCount();
        int consumedX = x != 0 && aBG.canScrollHorizontally() ? aBG.scrollHorizontallyBy(x, recycler, state) : 0;
        int consumedY = y != 0 && aBG.canScrollVertically() ? aBG.scrollVerticallyBy(y, recycler, state) : 0;
        if (consumedX != 0 || consumedY != 0) {
            for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
                listener.onScrolled(this, consumedX, consumedY);
            }
            invalidate();
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    public void smoothScrollBy(final int dx, final int dy) {
        stopScroll();
        if (dx == 0 && dy == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scroller = ValueAnimator.ofFloat(0f, 1f);
        // Every smooth scroll takes a fixed 250 ms with the animator's default easing, whatever
        // the distance; the support library's smoothScrollBy works out a duration from the
        // distance.
        scroller.setDuration(250);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int doneX;
            private int doneY;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                int targetX = Math.round(dx * fraction);
                int targetY = Math.round(dy * fraction);
                scrollByInternal(targetX - doneX, targetY - doneY);
                doneX = targetX;
                doneY = targetY;
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        scroller.start();
    }

    private void stopScroll() {
        if (scroller != null) {
            scroller.cancel();
            scroller = null;
        }
    }

    /** Flings with the velocity in pixels a second; false when nothing moves. */
    public boolean fling(int velocityX, int velocityY) {
        boolean horizontal = aBG != null && aBG.canScrollHorizontally();
        int velocity = horizontal ? velocityX : velocityY;
        if (aBG == null || Math.abs(velocity) < ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
            return false;
        }
        // Coasts for a quarter of a second's worth of the velocity.
        int distance = velocity / 4;
        // The support library's fling decelerates with an OverScroller and can move both axes at
        // once; here only the layout manager's axis moves, by a fixed distance.
        smoothScrollBy(horizontal ? distance : 0, horizontal ? 0 : distance);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // A touch during a smooth scroll stops the animation but is taken over only after
                // the slop. The support library intercepts at once and switches to dragging when
                // the list was settling.
                stopScroll();
                return false;
            case MotionEvent.ACTION_MOVE:
                boolean horizontal = aBG != null && aBG.canScrollHorizontally();
                float moved = horizontal ? Math.abs(event.getX() - downX) : Math.abs(event.getY() - downY);
                return moved > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                stopScroll();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(lastX - event.getX());
                int dy = Math.round(lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Dragging starts on the first move, with no touch slop taken off. The support
                // library's onTouchEvent waits for the slop and takes it off the first step.
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollByInternal(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = -Math.round(velocityTracker.getXVelocity());
                int vy = -Math.round(velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                if (!fling(vx, vy) && scroller == null) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }
}
