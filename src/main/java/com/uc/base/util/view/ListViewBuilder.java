/*
 * Wraps AbsGridViewBuilder for a ListView. The static factory stands in for the private
 * constructor, and the overrides only narrow their return type. build makes a ListView, applies
 * the shared settings, the divider height and the adapter.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/**
 * Builds a ListView over a data source, each item shown by the config of its class.
 */
public class ListViewBuilder extends AbsGridViewBuilder {

    private ListViewBuilder(IDataSource dataSource, IDelegate delegate, ItemViewConfig... configs) {
        super(dataSource, delegate, configs);
    }

    public static ListViewBuilder newInstance(IDataSource dataSource, IDelegate delegate, ItemViewConfig... configs) {
        return new ListViewBuilder(dataSource, delegate, configs);
    }

    /**
     * Each override calls the parent and returns this, so
     * newInstance(...).useCommonConfig().setDividerHeight(1).build(context) type-checks.
     */
    @Override
    public ListViewBuilder useCommonConfig() {
        super.useCommonConfig();
        return this;
    }

    @Override
    public ListViewBuilder setDividerHeight(int height) {
        super.setDividerHeight(height);
        return this;
    }

    @Override
    public ListViewBuilder setSelector(Drawable drawable) {
        super.setSelector(drawable);
        return this;
    }

    public ListView build(Context context) {
        ListView listView = new ListView(context);
        apply(listView);
        // A negative dividerHeight leaves the ListView's own divider height.
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }
        listView.setAdapter(createAdapter());
        return listView;
    }
}
