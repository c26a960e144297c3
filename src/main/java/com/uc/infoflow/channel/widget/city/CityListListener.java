/*
 * Handles taps on the city list: onNoniusClick moves the inner list to the given position, and
 * onItemClick reports a tapped city to the window's observer.
 */
package com.uc.infoflow.channel.widget.city;

import android.view.View;
import android.widget.AdapterView;

import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.framework.ui.widget.listview.ListViewWithNonius;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class CityListListener implements ListViewWithNonius.ListViewNoniusListener {
    final CitySelectWindow window;

    CityListListener(CitySelectWindow citySelectWindow) {
        this.window = citySelectWindow;
    }

    @Override
    public final void onNoniusClick(View view, int pos) {
        this.window.listView.innerListView.setSelection(pos);
    }

    @Override
    public final void onItemClick(AdapterView arg0, View view, int pos, long arg3) {
        // pos indexes window.cityItems directly, which holds because the adapter was given that
        // same list.
        CityInfo item = (CityInfo) this.window.cityItems.get(pos);
        String cityName = item.name;
        // Only city rows (type 3) act; headers and the placeholder row are ignored.
        if (item.mType == 3) {
            Params actionParams = Params.obtain();
            actionParams.put(ParamKeys.CITY_NAME, cityName);
            actionParams.put(ParamKeys.DISMISS_PANEL, true);
            // Action 207 carries the city name and a dismiss flag.
            this.window.uiObserver.handleAction(207, actionParams, null);
            actionParams.recycle();
        }
    }
}
