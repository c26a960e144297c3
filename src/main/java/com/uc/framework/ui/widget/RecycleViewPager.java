/*
 * Keeps a window of adapter-made pages around the current tab. TabPager's snapToTab calls
 * onCurrentTabChanging, which runs populate to create or recycle the pages near the target before
 * the pages slide. Pages are held in a sparse array keyed by adapter position, and layoutPages
 * places each one by that key rather than by child order. setAdapter links the adapter back to
 * this pager, so the adapter's notifyDataSetChanged reaches dataSetChanged, which moves, drops and
 * refills pages and re-aligns the scroll. getTabCount reports the adapter's count, so TabPager's
 * clamping, edges and fling targets follow the adapter.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link TabPager} whose pages come from an adapter: only the page in view and a few on each
 * side exist, and pages leaving that range are handed back to the adapter, which may reuse one for
 * a page coming in.
 */
public class RecycleViewPager extends TabPager {

    /**
     * Each hook delegates down a chain: instantiateItem to createPage, destroyItem to destroyPage,
     * and reuseItem to reuseTabAt, then rebindItem, then isViewFromPage. A subclass may override
     * any link of a chain.
     */
    public abstract static class RecyclePageAdapter {
        public static final int POSITION_UNCHANGED = -1;
        public static final int POSITION_NONE = -2;

        /**
         * Set by setAdapter when this adapter is installed and cleared when another replaces it;
         * while it is null, notifyDataSetChanged does nothing.
         */
        RecycleViewPager pager;

        public abstract int getCount();

        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        /**
         * The page for the position, under the other name adapters make it by.
         */
        public Object createPage(ViewGroup container, int position) {
            // With this default, populate stores nothing for the position and adds no view.
            return null;
        }

        public void destroyItem(ViewGroup container, int position, Object page) {
            destroyPage(container, position, page);
        }

        public void destroyPage(ViewGroup container, int position, Object page) {
            if (page instanceof View) {
                // Only View pages are removed from the pager here; any other page object is left
                // as it is.
                container.removeView((View) page);
            }
        }

        /**
         * Turns a page made for oldPosition into the page for newPosition; false if it cannot.
         */
        public boolean reuseItem(Object page, int oldPosition, int newPosition) {
            // With no link of the chain overridden, isViewFromPage answers false, and populate
            // builds a new page instead of reusing one.
            return reuseTabAt(page, oldPosition, newPosition);
        }

        public boolean reuseTabAt(Object page, int oldPosition, int newPosition) {
            return rebindItem(page, oldPosition, newPosition);
        }

        public boolean rebindItem(Object page, int oldPosition, int newPosition) {
            return isViewFromPage(page, oldPosition, newPosition);
        }

        public boolean isViewFromPage(Object page, int oldPosition, int newPosition) {
            return false;
        }

        /**
         * The page's position in the changed data, POSITION_UNCHANGED, or POSITION_NONE if it is
         * gone.
         */
        public int getItemPosition(Object page) {
            // With this default, every page keeps its position when the data changes.
            return POSITION_UNCHANGED;
        }

        public final void notifyDataSetChanged() {
            if (this.pager != null) {
                this.pager.dataSetChanged();
            }
        }
    }

    private RecyclePageAdapter adapter;
    /**
     * Keys are adapter positions, not child indexes; a position missing from the array means it
     * has no page yet.
     */
    private final SparseArray<Object> pages = new SparseArray<Object>();
    /**
     * Children registered here are asked first in childClaims; adding the same child twice has no
     * effect.
     */
    private final ArrayList<ScrollableChildView> scrollableChildren = new ArrayList<ScrollableChildView>();
    /**
     * How many pages are kept on each side of the one in view (the larger of the two names).
     */
    public int cachedPageCount = 1;
    public int preloadCount = 1;
    public boolean shadowEnabled;
    public int scrollMode;
    public int animationDuration;

    public RecycleViewPager(Context context) {
        super(context);
    }

    public final void setAdapter(RecyclePageAdapter adapter) {
        // The old pages are destroyed through the old adapter, before it is replaced; with no old
        // adapter, the array is only cleared.
        for (int i = this.pages.size() - 1; i >= 0; i--) {
            if (this.adapter != null) {
                this.adapter.destroyItem(this, this.pages.keyAt(i), this.pages.valueAt(i));
            }
        }
        this.pages.clear();
        if (this.adapter != null) {
            // The old adapter is unhooked, so its notifyDataSetChanged no longer reaches this
            // pager.
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.pager = this;
        }
        // currentTab is set directly rather than through snapToTab, so no onTabChangeStart is
        // sent; populate(0) then builds pages 0 through keep.
        this.currentTab = 0;
        populate(0);
        scrollTo(0, 0);
        requestLayout();
        // The first page is entered from no page (-1), so its owner loads it as after a switch.
        if (adapter != null && this.tabPagerListener != null) {
            this.tabPagerListener.onTabChanged(0, -1);
        }
    }

    public final RecyclePageAdapter getAdapter() {
        return this.adapter;
    }

    public final void addScrollableChild(ScrollableChildView child) {
        if (child != null && !this.scrollableChildren.contains(child)) {
            this.scrollableChildren.add(child);
        }
    }

    public final void registerPage(ScrollableChildView child) {
        // Same as addScrollableChild.
        addScrollableChild(child);
    }

    public final void removeScrollableChild(ScrollableChildView child) {
        this.scrollableChildren.remove(child);
    }

    @Override
    protected boolean childClaims(MotionEvent event) {
        for (ScrollableChildView child : this.scrollableChildren) {
            // Only a child whose getTabIndex matches the current tab may claim the move; if none
            // does, TabPager's search of the current page's views decides.
            if (child.getTabIndex() == this.currentTab && child.determineTouchEventPriority(event)) {
                return true;
            }
        }
        return super.childClaims(event);
    }

    public final void setCurrentItem(int position, boolean smooth) {
        // Clamping or wrapping of the position happens in snapToTab.
        snapToTab(position, smooth);
    }

    public final void setCurrentPage(int position, boolean smooth) {
        snapToTab(position, smooth);
    }

    @Override
    public int getTabCount() {
        // With no adapter there are no tabs, so snapToTab returns at once.
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    @Override
    public View getTabViewAt(int position) {
        // Null for a position outside the kept window, or for a page that is not a View.
        Object page = this.pages.get(position);
        return page instanceof View ? (View) page : null;
    }

    public final View getPageView(int position) {
        return getTabViewAt(position);
    }

    public final List<View> getAttachedViews() {
        // A new list on each call, in ascending position order because the sparse array keeps its
        // keys sorted; non-View pages are left out.
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < this.pages.size(); i++) {
            if (this.pages.valueAt(i) instanceof View) {
                views.add((View) this.pages.valueAt(i));
            }
        }
        return views;
    }

    @Override
    protected void onCurrentTabChanging(int index) {
        // Runs before the scroll starts, so the pages around the target exist when they slide into
        // view.
        populate(index);
    }

    /**
     * Makes the pages around the position exist and lets go of the others, reusing them where the
     * adapter can.
     */
    private void populate(int center) {
        if (this.adapter == null) {
            return;
        }
        int count = this.adapter.getCount();
        // keep is at least 1. With center 5, keep 1 and count 10, the window is 4..6; with count
        // 0, last is -1 and the fill loop does not run.
        int keep = Math.max(1, Math.max(this.cachedPageCount, this.preloadCount));
        int first = Math.max(0, center - keep);
        int last = Math.min(count - 1, center + keep);
        // Positions that hold a page outside the window; these can be reused for missing
        // positions, and any left over are destroyed at the end.
        ArrayList<Integer> spare = new ArrayList<Integer>();
        for (int i = 0; i < this.pages.size(); i++) {
            int position = this.pages.keyAt(i);
            if (position < first || position > last) {
                spare.add(position);
            }
        }
        for (int position = first; position <= last; position++) {
            // A position that already has a page keeps it.
            if (this.pages.get(position) != null) {
                continue;
            }
            Object page = null;
            // Tries the oldest spare first, e.g. the page at 3 for position 6 when moving from 5
            // to 6 with keep 1. A successful reuse moves the page to its new key.
            while (page == null && !spare.isEmpty()) {
                int oldPosition = spare.remove(0);
                Object candidate = this.pages.get(oldPosition);
                if (this.adapter.reuseItem(candidate, oldPosition, position)) {
                    this.pages.remove(oldPosition);
                    page = candidate;
                } else {
                    // A page the adapter refuses goes to the back of the spares and stays a
                    // candidate for the next missing position; this position then gets a new page.
                    spare.add(oldPosition);
                    break;
                }
            }
            if (page == null) {
                page = this.adapter.instantiateItem(this, position);
                // A view that already has a parent is not added again.
                if (page instanceof View && ((View) page).getParent() == null) {
                    addView((View) page);
                }
            }
            if (page != null) {
                this.pages.put(position, page);
            }
        }
        // Spares that were not reused leave the array and go to the adapter for destruction.
        for (int oldPosition : spare) {
            Object page = this.pages.get(oldPosition);
            if (page != null && (oldPosition < first || oldPosition > last)) {
                this.pages.remove(oldPosition);
                this.adapter.destroyItem(this, oldPosition, page);
            }
        }
        requestLayout();
    }

    final void dataSetChanged() {
        if (this.adapter == null) {
            return;
        }
        // The pages are re-keyed into a fresh array, so a page can move onto a position that
        // another page is leaving.
        SparseArray<Object> moved = new SparseArray<Object>();
        for (int i = 0; i < this.pages.size(); i++) {
            int position = this.pages.keyAt(i);
            Object page = this.pages.valueAt(i);
            int newPosition = this.adapter.getItemPosition(page);
            // POSITION_UNCHANGED means the page keeps its current key.
            if (newPosition == RecyclePageAdapter.POSITION_UNCHANGED) {
                newPosition = position;
            }
            // A page is destroyed if it is gone, out of the new count, or aiming at a key already
            // taken; for a shared key, the page with the lower old position wins.
            if (newPosition == RecyclePageAdapter.POSITION_NONE || newPosition >= this.adapter.getCount() || moved.get(newPosition) != null) {
                this.adapter.destroyItem(this, position, page);
            } else {
                moved.put(newPosition, page);
            }
        }
        this.pages.clear();
        for (int i = 0; i < moved.size(); i++) {
            this.pages.put(moved.keyAt(i), moved.valueAt(i));
        }
        int count = this.adapter.getCount();
        // With a count of 0 this gives 0, and populate then destroys every page, because the
        // window is empty.
        this.currentTab = Math.max(0, Math.min(this.currentTab, count - 1));
        populate(this.currentTab);
        // Re-aligns without animation, at the stride of width plus spacing, e.g. tab 2 at 1080
        // plus 20 is 2200.
        scrollTo(this.currentTab * (getWidth() + getPageSpacing()), 0);
    }

    @Override
    protected void layoutPages(int width, int height) {
        for (int i = 0; i < this.pages.size(); i++) {
            Object page = this.pages.valueAt(i);
            // Only views parented here are laid out, each at its adapter position, e.g. position 3
            // with width 1080 and spacing 0 starts at 3240.
            if (page instanceof View && ((View) page).getParent() == this) {
                int left = this.pages.keyAt(i) * (width + getPageSpacing());
                ((View) page).layout(left, 0, left + width, height);
            }
        }
    }
}
