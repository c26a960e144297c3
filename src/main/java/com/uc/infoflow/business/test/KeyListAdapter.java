/*
 * List adapter over a caller-owned list of server parameter keys, held by reference. Each row is a
 * single TextView whose value is looked up in UcParamService on every getView, so values changed
 * elsewhere appear once the list redraws.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;

import java.util.ArrayList;

/** One row per server parameter key: the key and, below it, its current value. */
final class KeyListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList keys;

    KeyListAdapter(Context context, ArrayList keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public final int getCount() {
        return keys.size();
    }

    @Override
    public final Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // TextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String key = (String) keys.get(position);
        String value = UcParamService.getInstance().getUcParam(key);
        // A null value shows the key alone, while an empty value still adds the line break and an
        // empty second line.
        textView.setText(value == null ? key : key + "\n" + value);
        textView.setTextColor(ResTools.getColor("default_grayblue"));
        textView.setPadding(30, 20, 30, 20);
        return textView;
    }
}
