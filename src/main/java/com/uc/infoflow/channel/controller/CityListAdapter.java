/*
 * Supplies city rows and index headers to a list that has an index bar. Rows come from the public
 * items list, which callers fill or replace. getView, getItemViewType and getNoniusView all read
 * rows through getItem, so an out-of-range position yields an empty CityInfo instead of an
 * exception.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.city.CityInfo;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.listview.ListViewWithNonius;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.city.CityItemView;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 城市列表适配器
public final class CityListAdapter extends ListViewWithNonius.NoniusAdapter {
    /**
     * May be set to null, in which case getCount reports zero rows.
     */
    public List items = new ArrayList();  // 数据源
    private final String indexKey = "#";  // 索引词

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            // Returning a fresh CityInfo instead of null keeps the casts and field reads in
            // getView and getItemViewType from failing.
            return new CityInfo();
        }
        return items.get(position);
    }

    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        CityInfo data = (CityInfo) getItem(pos);
        if (convertView == null) {
            // A new row view is built only when the list has none to recycle. A recycled view is
            // refilled through setData, which relies on the list handing back a view of the same
            // type.
            convertView = CityItemView.create(
                            SystemContextHolder.AppContext.getContext(), data);
        } else {
            ((CityItemView) convertView).setData(data);
        }
        return convertView;
    }

    @Override
    public final int getItemViewType(int pos) {
        CityInfo data = (CityInfo) getItem(pos);
        // Must stay between 0 and 4, because the list requires each type to be below
        // getViewTypeCount.
        return data.mType;
    }

    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    // 列表中索引灰条的实例化
    @Override
    public final View getNoniusView(int pos) {
        TextView nonius = null;
        Context ctx = SystemContextHolder.AppContext.getContext();
        String headerText = null;

        CityInfo item = (CityInfo) getItem(pos);
        // Position 0 always gets the "#" header. Later rows get a header only when their type is
        // 2, and then it shows their own index text. Every other row returns null, so no bar is
        // drawn for it.
        if (pos == 0) {
            headerText = indexKey;
        } else if (item != null && item.mType == 2) {
            headerText = item.indexText;
        }

        if (!StringUtils.isEmpty(headerText)) {
            nonius = new TextView(ctx);
            nonius.setTextColor(ResTools.getColor("default_gray50"));
            float textSize = (float) ResTools.getDimenInt(R.dimen.infoflow_select_city_nonius_text_size);

            // The unit matches the pixel dimension read above.
            nonius.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            nonius.setText(headerText);
            nonius.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return nonius;
    }
}
