/*
 * Hosts the city picker window: a title bar over a ListViewWithNonius of city rows. The
 * constructor builds cityItems through setCityList, hands that list to a CityListAdapter and wires
 * CityListListener for taps. Closing through title bar item 90001 or a back key release sends
 * action 209 to the IUiObserver, while a city choice goes out from the listener as action 207.
 */
package com.uc.infoflow.channel.widget.city;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.listview.ListViewWithNonius;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.controller.CityListAdapter;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CitySelectWindow extends TitleBarHost {
    /**
     * Flattened rows in display order: located header (0), current city (3) or placeholder (4),
     * then optionally a header (1) with selectable cities, then section headers (2) with every
     * city. The adapter holds this same instance, so it is refilled in place, never replaced.
     */
    public List cityItems;
    private String currentCity;
    private Comparator cityComparator;
    public CityListAdapter listAdapter;
    public ListViewWithNonius listView;
    /**
     * Package-private so CityListListener can report selections through it.
     */
    IUiObserver uiObserver;

    public CitySelectWindow(Context context, String cityName, IDefaultWindowCallBacks windowCallBacks, IUiObserver uiObserver) {
        super(context, windowCallBacks);
        this.cityItems = new ArrayList();
        this.currentCity = null;
        this.listView = null;
        this.listAdapter = null;
        this.cityComparator = new CityComparator(this);
        // cityItems must be created and currentCity set before setCityList runs, because it fills
        // the one and reads the other.
        this.currentCity = cityName;
        this.uiObserver = uiObserver;
        // With null input only the two leading rows are built.
        setCityList(null);
        getTitleBar().setTitle(ResTools.getUCString(R.string.infoflow_select_city_title));
        this.listAdapter = new CityListAdapter();
        CityListAdapter cityListAdapter = this.listAdapter;
        // The adapter gets the list instance itself, not a copy.
        cityListAdapter.items = this.cityItems;
        this.listView = new ListViewWithNonius(getContext(), new CityListListener(this), cityListAdapter);
        this.contentContainer.addView(this.listView, getContentLayoutParams());
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        return super.createTitleBar();
    }

    @Override
    protected final View createContentView() {
        // Returns null; the list is added to contentContainer in the constructor instead.
        return null;
    }

    @Override
    public final void onTitleBarActionItemClick(int itemId) {
        switch (itemId) {
            case 90001:
                closeWindow();
                return;
            default:
                super.onTitleBarActionItemClick(itemId);
                return;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key up closes the window. Every other key event returns false
        // without reaching super.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        closeWindow();
        return true;
    }

    private void closeWindow() {
        Params actionParams = Params.obtain();
        actionParams.put(ParamKeys.DISMISS_FLAG, true);
        // Action 209 carries DISMISS_FLAG true; the params are recycled once handleAction returns.
        this.uiObserver.handleAction(209, actionParams, null);
        actionParams.recycle();
    }

    /**
     * Selectable cities appear twice, sorted under the type 1 header and again in their section,
     * as the same CityInfo objects with mType forced to 3.
     */
    public final void setCityList(List cityList) {
        this.cityItems.clear();

        // Located city header, then the current city (or an empty placeholder)
        CityInfo header = new CityInfo();
        header.mType = 0;
        this.cityItems.add(header);

        if (!StringUtils.isEmpty(this.currentCity)) {
            header = new CityInfo();
            header.mType = 3;
            header.name = this.currentCity;
        } else {
            header = new CityInfo();
            header.mType = 4;
        }
        this.cityItems.add(header);

        // Selectable cities, sorted, under their own header
        List hotCityList = new ArrayList();
        if (cityList == null || cityList.size() == 0) {
            hotCityList = null;
        } else {
            for (CityInfo city : (List<CityInfo>) cityList) {
                if (city != null && city.selectable) {
                    city.mType = 3;
                    hotCityList.add(city);
                }
            }
            if (hotCityList.size() > 0) {
                // Sorting runs before the header is inserted at index 0, so the header stays
                // first: selectable A (sortKey 1) and C (sortKey 5) become header, C, A.
                Collections.sort(hotCityList, this.cityComparator);
                header = new CityInfo();
                header.mType = 1;
                hotCityList.add(0, header);
            }
        }
        if (hotCityList != null && hotCityList.size() > 0) {
            this.cityItems.addAll(hotCityList);
        }

        // All cities, grouped by section
        List sectionList = buildSectionItems(cityList);
        if (sectionList != null && sectionList.size() > 0) {
            this.cityItems.addAll(sectionList);
        }
    }

    /**
     * Expects cities grouped by sectionTitle: a header is emitted whenever the title changes, so
     * titles A, A, B give header A, two cities, header B, one city, and a title that reappears
     * later gets a second header. Null entries are skipped.
     */
    private static List buildSectionItems(List cityList) {
        if (cityList == null || cityList.size() == 0) {
            return null;
        }
        List sectionItems = new ArrayList();

        String currentSection = ((CityInfo) cityList.get(0)).sectionTitle;
        CityInfo sectionHeader = new CityInfo();
        sectionHeader.mType = 2;
        sectionHeader.sectionTitle = currentSection;
        sectionItems.add(sectionHeader);

        Iterator iterator = cityList.iterator();
        while (iterator.hasNext()) {
            CityInfo city = (CityInfo) iterator.next();
            if (city != null) {
                city.mType = 3;
                if (!StringUtils.equals(city.sectionTitle, currentSection)) {
                    currentSection = city.sectionTitle;
                    sectionHeader = new CityInfo();
                    sectionHeader.mType = 2;
                    sectionHeader.sectionTitle = currentSection;
                    sectionItems.add(sectionHeader);
                }
                sectionItems.add(city);
            }
        }

        return sectionItems;
    }
}
