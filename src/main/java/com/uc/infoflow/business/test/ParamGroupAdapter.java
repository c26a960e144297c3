/*
 * Feeds a list of ParamGroup objects to an expandable list. Each group row shows the group name
 * with an all-check box, and each child row shows one child name, checked when that name is in the
 * group's selectedItems. The adapter keeps no selection state of its own and reads the groups list
 * it was given on every bind, so changes made to those ParamGroup objects appear when the list is
 * redrawn. Taps on a group's check box go to a GroupToggleListener that holds the adapter and the
 * group position.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.CheckBox;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

import java.util.ArrayList;

public final class ParamGroupAdapter extends BaseExpandableListAdapter {
    ArrayList groups;
    private LayoutInflater inflater;

    public ParamGroupAdapter(Context context, ArrayList arrayList) {
        this.groups = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // The child count is the size of the attributes map, while child rows read their text from
        // childNames by the same index, so childNames must hold at least that many entries for
        // every row to bind.
        return ((ParamGroup) this.groups.get(groupPosition)).attributes.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return ((ParamGroup) this.groups.get(groupPosition)).mName;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((ParamGroup) this.groups.get(groupPosition)).attributes.get(Integer.valueOf(childPosition));
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.settings_list_item_parent, parent, false);
        }
        // The group name is also stored as the view's tag, so a recycled row carries the name of
        // the group it currently shows.
        convertView.setTag(getGroup(groupPosition).toString());
        TextView title = (TextView) convertView.findViewById(R.id.list_item_text_view);
        title.setText(getGroup(groupPosition).toString());
        title.setTextColor(ResTools.getColor("default_grayblue"));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.parent_all_check);
        check.setChecked(((ParamGroup) this.groups.get(groupPosition)).checked);
        // A fresh listener is attached on each bind, so a recycled row's check box always toggles
        // the group it now displays.
        check.setOnClickListener(new GroupToggleListener(this, groupPosition));
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.settings_list_item_child, parent, false);
        }
        CheckedTextView child = (CheckedTextView) convertView.findViewById(R.id.list_item_text_child);
        child.setTextColor(ResTools.getColor("default_grayblue"));
        child.setText((CharSequence) ((ParamGroup) this.groups.get(groupPosition)).childNames.get(childPosition));
        child.setChecked(((ParamGroup) this.groups.get(groupPosition)).selectedItems.contains(child.getText().toString()));
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int type, int position) {
        return true;
    }
}
