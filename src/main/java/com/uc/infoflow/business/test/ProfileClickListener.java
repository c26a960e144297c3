/*
 * Collects the attribute values of every selected item across all groups of an
 * ExpandableChoiceView. If any values are found, it sends them to the view's observer as action
 * 3002 under KEY_MOCK_ITEMS.
 */
package com.uc.infoflow.business.test;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.ArrayList;

final class ProfileClickListener implements View.OnClickListener {
    final ExpandableChoiceView owner;

    ProfileClickListener(ExpandableChoiceView choiceView) {
        this.owner = choiceView;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        for (ParamGroup paramGroup : (ArrayList<ParamGroup>) owner.groups) {
            if (paramGroup.selectedItems.size() > 0) {
                for (String item : (ArrayList<String>) paramGroup.selectedItems) {
                    String attribute;
                    // Items with no attribute entry, or with a null or empty one, are dropped, so
                    // only non-empty values reach the list.
                    if (paramGroup.attributes.containsKey(item)) {
                        attribute = (String) paramGroup.attributes.get(item);
                    } else {
                        attribute = "";
                    }
                    if (attribute != null && attribute.length() > 0) {
                        arrayList.add(attribute);
                    }
                }
            }
        }
        if (arrayList.size() > 0) {
            Params params = Params.obtain();
            params.put(ParamKeys.KEY_MOCK_ITEMS, arrayList);
            this.owner.mUiObserver.handleAction(3002, params, null);
            // The Params object is recycled as soon as handleAction returns, so it is used for
            // this one call only.
            params.recycle();
        }
    }
}
