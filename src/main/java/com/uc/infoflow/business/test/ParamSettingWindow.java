/*
 * A test window that lists every key of UcParamService's parameter map in sorted order, with an
 * add button in the title bar. reloadKeys rebuilds the keys list, which KeyListAdapter shows.
 * Tapping a row goes to ParamItemClickListener and the add button goes to ToolsItemClickListener.
 * showParamDialog opens a CDParamSettingDialog whose buttons are handled by
 * ParamSettingClickListener.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.business.setting.DividerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

public final class ParamSettingWindow extends TitleBarHost {
    /**
     * Orders keys by String.compareTo, so the sort is case-sensitive: "Zeta" comes before "alpha"
     * because upper-case letters have lower code values. An element that is not a String fails the
     * cast.
     */
    public final class KeyComparator implements Comparator {

        @Override
        public final int compare(Object obj1, Object obj2) {
            return ((String) obj1).compareTo((String) obj2);
        }
    }

    /**
     * Sorted key names; reloadKeys refills this list in place, and the same list is given to
     * KeyListAdapter.
     */
    ArrayList      keys;
    private ListViewEx keyListView;
    private KeyListAdapter    keyAdapter;
    private Button     addButton;
    private LinearLayout    contentLayout;
    UcParamService     paramService;

    /**
     * Opens an edit dialog for one key and value, with results going to ParamSettingClickListener; each
     * edit field is checked for null before use.
     */
    final void showParamDialog(String header, String body, boolean headerEditable) {
        CDParamSettingDialog dialog = new CDParamSettingDialog(getContext(),
                new ParamSettingDataSource(this, header, body));
        dialog.setDialogListener(new ParamSettingClickListener(this, dialog));
        if (dialog.headerEdit != null) {
            dialog.headerEdit.setEnabled(headerEditable);
            // a fixed key leaves only the value to edit
            if (!headerEditable && dialog.bodyEdit != null) {
                dialog.bodyEdit.requestFocus();
            }
        }
        dialog.show();
    }

    public ParamSettingWindow(Context context, IDefaultWindowCallBacks callbacks) {
        super(context, callbacks);
        keys = new ArrayList();
        paramService = UcParamService.getInstance();

        setTitle(ResTools.getUCString(R.string.test_us_params));

        // This runs before keyAdapter is created, which is why reloadKeys checks the adapter for
        // null.
        reloadKeys();

        contentLayout = new LinearLayout(getContext());
        final android.widget.LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        keyListView = new ListViewEx(getContext());
        keyAdapter = new KeyListAdapter(getContext(), keys);
        keyListView.setAdapter(keyAdapter);
        contentLayout.addView(keyListView, lp1);
        DividerFactory.createLeftMarginDivider(getContext(), contentLayout);

        addButton = new Button(getContext());
        addButton.setText(ResTools.getUCString(R.string.test_add));
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.setting_item_text_size_2));
        addButton.setTextColor(ResTools.getColor("constant_yellow"));
        // With no background, the button shows as yellow text on the title bar.
        addButton.setBackgroundDrawable(null);

        android.widget.RelativeLayout.LayoutParams lp3 = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.rightMargin = ResTools
                          .getDimenInt(R.dimen.setting_feedback_submit_button_right_margin);
        ((ActionTitleBar) titleBar).addView(addButton, lp3);

        windowContent.addView(contentLayout, createContentParams());

        keyListView.setOnItemClickListener(new ParamItemClickListener(this));

        addButton.setOnClickListener(new ToolsItemClickListener(this));
    }

    final void reloadKeys() {
        keys.clear();
        // Keys are copied from the map's key set into the list so they can be sorted; the map
        // itself is only read.
        Set hashKeys = paramService.paramMap.keySet();
        for (Iterator it = hashKeys.iterator(); it.hasNext(); keys.add((String) it.next())) {
        }
        Collections.sort(keys, new KeyComparator());
        // The adapter is null only during the constructor's first call; later calls refresh the
        // list view after the rebuild.
        if (keyAdapter != null) {
            keyAdapter.notifyDataSetChanged();
        }
    }

}
