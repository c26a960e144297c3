/*
 * Orders CityInfo entries by sortKey, largest first; CitySelectWindow uses it to sort its
 * selectable cities.
 */
package com.uc.infoflow.channel.widget.city;

import com.uc.application.infoflow.model.bean.city.CityInfo;

import java.util.Comparator;

final class CityComparator implements Comparator {
    final CitySelectWindow window;

    CityComparator(CitySelectWindow citySelectWindow) {
        this.window = citySelectWindow;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        CityInfo cityInfo1 = (CityInfo) lhs;
        CityInfo cityInfo2 = (CityInfo) rhs;
        if (cityInfo1 == null || cityInfo2 == null) {
            return 0;
        }
        // Subtracting lhs from rhs gives descending order: sortKeys 5 and 9 yield 4, so 9 sorts
        // first.
        return (int) (cityInfo2.sortKey - cityInfo1.sortKey);
    }
}
