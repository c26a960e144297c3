/*
 * Lets subclasses build an AbsListView backed by an adapter. The adapter reads the data source on
 * each call, picks for each item the first registered config whose data class the item belongs to,
 * and uses that config's index as the view type. Views are recycled only when they are instances
 * of the config's view class. Settings made through the chained setters take effect when a
 * subclass calls apply on the view it built.
 */
package com.uc.base.util.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a list-like view over a data source: each item is shown by the ItemViewConfig registered
 * for its class, which makes and fills its views.
 */
public abstract class AbsGridViewBuilder {

    /** Makes and fills the views of one class of items. */
    public static abstract class ItemViewConfig {
        public abstract View createView();

        public abstract void updateItemView(int position, Object item, View itemView);

        public abstract Class getDataClass();

        public abstract Class getViewClass();
    }

    /** Hands the items to show; the list is read again on every change. */
    public interface IDataSource {
        List getDataList();
    }

    /** Tells which items can be tapped. */
    public interface IDelegate {
        boolean isEnabled(int position);
    }

    protected final IDataSource dataSource;
    protected final IDelegate delegate;
    /**
     * Searched in order, and the first match wins, so a config for a subclass must come before one
     * for its superclass.
     */
    protected final ArrayList<ItemViewConfig> configs = new ArrayList<ItemViewConfig>();
    /**
     * -1 means not set.
     */
    protected int dividerHeight = -1;
    protected Drawable selector;
    protected boolean commonConfig;

    protected AbsGridViewBuilder(IDataSource dataSource, IDelegate delegate, ItemViewConfig... configs) {
        this.dataSource = dataSource;
        this.delegate = delegate;
        this.configs.addAll(Arrays.asList(configs));
    }

    /** Uses the shared look: no scrollbar fading and no cache colour hint. */
    public AbsGridViewBuilder useCommonConfig() {
        commonConfig = true;
        return this;
    }

    public AbsGridViewBuilder setDividerHeight(int height) {
        dividerHeight = height;
        return this;
    }

    public AbsGridViewBuilder setSelector(Drawable drawable) {
        selector = drawable;
        return this;
    }

    /** Gives the built view the adapter and the settings made on this builder. */
    protected void apply(AbsListView view) {
        if (selector != null) {
            view.setSelector(selector);
        }
        if (commonConfig) {
            view.setCacheColorHint(0);
            view.setScrollbarFadingEnabled(true);
            view.setFadingEdgeLength(0);
        }
    }

    /** The adapter that shows the data source through the configs. */
    protected BaseAdapter createAdapter() {
        return new ConfigAdapter();
    }

    /**
     * isInstance is false for null, so a null item always reaches the exception.
     */
    final ItemViewConfig findConfig(Object item) {
        for (ItemViewConfig config : configs) {
            if (config.getDataClass() != null && config.getDataClass().isInstance(item)) {
                return config;
            }
        }
        // Thrown from getView or getItemViewType for an item no config claims.
        throw new IllegalStateException("no ItemViewConfig for " + (item == null ? "null" : item.getClass().getName()));
    }

    private final class ConfigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List list = dataSource.getDataList();
            // A null list shows as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Fetched again on each call; the list must still hold the positions that getCount
            // reported.
            return dataSource.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // At least 1, even with no configs.
            return Math.max(1, configs.size());
        }

        @Override
        public int getItemViewType(int position) {
            // findConfig returns a member of configs or throws, so this index is always from 0 to
            // size - 1, under getViewTypeCount.
            return configs.indexOf(findConfig(getItem(position)));
        }

        @Override
        public boolean areAllItemsEnabled() {
            // With a delegate, the list asks isEnabled for each position.
            return delegate == null;
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate == null || delegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            ItemViewConfig config = findConfig(item);
            View view = convertView;
            // A recycled view is reused only if it is an instance of the config's view class; a
            // config with a null view class always gets a new view.
            if (view == null || config.getViewClass() == null || !config.getViewClass().isInstance(view)) {
                view = config.createView();
            }
            config.updateItemView(position, item, view);
            return view;
        }
    }
}
