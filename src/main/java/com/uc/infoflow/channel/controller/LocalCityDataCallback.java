/*
 * Receives city data read from local storage and pushes it into the open city selection window,
 * refreshing both the list adapter and the container of per-row views. When no city panel exists,
 * the data is dropped.
 */
package com.uc.infoflow.channel.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowCityDataCallback;
import com.uc.framework.ui.widget.listview.ListViewWithNonius;
import com.uc.infoflow.channel.widget.city.CitySelectWindow;

import java.util.List;

final class LocalCityDataCallback implements IInfoFlowCityDataCallback {
    final ChannelCityController cityController;

    LocalCityDataCallback(ChannelCityController channelCityController) {
        cityController = channelCityController;
    }

    @Override
    public final void onReadLocalData(List list) {
        if (cityController.cityPanel != null) {
            CitySelectWindow cityWindow = cityController.cityPanel;
            cityWindow.setCityList(list);
            // The adapter is pointed at the window's own item list before notifyDataSetChanged, so
            // the refresh and the rebuild below both read what setCityList just received.
            cityWindow.listAdapter.items = cityWindow.cityItems;
            ListViewWithNonius nonius = cityWindow.listView;
            nonius.adapter.notifyDataSetChanged();
            // The container is rebuilt from scratch so that views from the previous list do not
            // remain. Each added view is tagged with its adapter position, and positions whose
            // getItemView returns null are skipped.
            nonius.itemContainer.removeAllViews();
            nonius.itemContainer.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < nonius.adapter.getCount(); i++) {
                View separatorview = nonius.adapter.getItemView(i);
                if (separatorview != null) {
                    separatorview.setTag(i);
                    if (separatorview != null) {
                        nonius.itemContainer.addView(separatorview);
                    }
                }
            }
        }
    }
}
