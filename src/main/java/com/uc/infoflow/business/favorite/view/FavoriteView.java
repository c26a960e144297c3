/*
 * Puts the favourites list and an empty-state view into one frame, both filling it, with the empty
 * view on top because it is added second. The frame builds the list adapter and passes on the view
 * callback it receives, so item clicks reach that callback through the adapter's listeners. Theme
 * changes go first to the empty view, then to the list, and then reset this frame's own
 * background. The public adapter, items and loading fields are for callers; this class itself
 * never reads items or loading.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.UICallBacks;
import com.uc.infoflow.base.view.SelectableItemView;
import com.uc.infoflow.business.account.personal.IScrollListener;

import java.util.ArrayList;

public final class FavoriteView extends FrameLayout implements IScrollListener {
    public FavoriteAdapter adapter;
    private IFavoriteViewCallback callback;
    public EmptyFavoriteView emptyView;
    public ArrayList items;
    public FavoriteListView listView;
    public boolean loading;

    /**
     * onTabChanged is part of the contract but is not called from this class.
     */
    public interface IFavoriteViewCallback extends UICallBacks {
        void onItemClick(SelectableItemView selectableItemView);

        void onItemLongClick(SelectableItemView selectableItemView);

        void onTabChanged(boolean z);
    }

    public FavoriteView(Context context, IFavoriteViewCallback callback) {
        super(context);
        this.callback = callback;
        this.listView = new FavoriteListView(getContext());
        addView(this.listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adapter = new FavoriteAdapter(getContext(), this.callback);
        this.listView.setAdapter(this.adapter);
        this.emptyView = new EmptyFavoriteView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty view is then set to GONE until showEmptyView is called.
        layoutParams.gravity = Gravity.CENTER;
        addView(this.emptyView, layoutParams);
        this.emptyView.setVisibility(View.GONE);
        onThemeChange();
    }

    public final void onThemeChange() {
        if (this.emptyView != null) {
            this.emptyView.onThemeChange();
        }
        if (this.listView != null) {
            this.listView.onThemeChange();
        }
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    /**
     * Static with an empty body, so calling it has no effect.
     */
    public static void clear() {
    }

    /**
     * Sets VISIBLE. The list stays underneath, and nothing in this class hides the empty view
     * again.
     */
    public final void showEmptyView() {
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // A null listener is ignored instead of clearing the one already set. The listener goes to
        // the inner list, not to this frame.
        if (listener != null) {
            this.listView.setOnScrollListener(listener);
        }
    }
}
