/*
 * Builds a titled test-tools window that holds a vertical list of setting rows, each built with
 * the shared UI observer, most of them tagged with a numeric action id. Every row and every
 * divider created along the way is recorded in mSkinCallbacks, and onThemeChange walks that list,
 * so one call re-themes the whole window. The constructor fills the container completely, attaches
 * it to the content layer, and then applies the current theme once.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.business.setting.DividerFactory;
import com.uc.infoflow.business.setting.SettingItemView;

import java.util.ArrayList;
import java.util.List;

public final class TestToolsWindow extends TitleBarHost {
    private IUiObserver mUiObserver;
    private LinearLayout mContainer;

    private SettingItemView mDataUpdateItem;

    /**
     * Raw list of theme listeners. Every entry must implement ISkinCallback, because onThemeChange
     * casts each one while iterating.
     */
    private List mSkinCallbacks;

    public TestToolsWindow(Context context, IDefaultWindowCallBacks callbacks, IUiObserver uiObservers) {
        super(context, callbacks);
        this.mUiObserver = uiObservers;

        mSkinCallbacks = new ArrayList();
        setTitle(ResTools.getUCString(R.string.test_tools_item));

        // The container must exist before the first addSeparator call, because each divider is
        // created against it.
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);

        addSeparator();

        // One layout object is shared by every row: full width, with a fixed row height taken from
        // resources.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.setting_item_linear_height));

        mDataUpdateItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.us_data_update_item), (byte) 0);
        addItem(mDataUpdateItem, lp);

        addSeparator();

        addItem(new DataEncryptionItem(getContext(), mUiObserver, ResTools.getUCString(R.string.data_encryption_on)), lp);
        addSeparator();

        SettingItemView testMockItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.test_mock_data));
        testMockItem.setActionId(3001);
        addItem(testMockItem, lp);
        addSeparator();

        SettingItemView testServerItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.test_server_data));
        testServerItem.setActionId(3003);
        addItem(testServerItem, lp);
        addSeparator();

        SettingItemView testUsParamsItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.test_us_params));
        testUsParamsItem.setActionId(3004);
        addItem(testUsParamsItem, lp);
        addSeparator();

        SettingItemView testPushItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.test_push_setting));
        testPushItem.setActionId(3005);
        addItem(testPushItem, lp);
        addSeparator();

        SettingItemView testUserPortraitItem = new SettingItemView(getContext(), mUiObserver, ResTools.getUCString(R.string.user_portrait));
        testUserPortraitItem.setActionId(3006);
        addItem(testUserPortraitItem, lp);
        addSeparator();

        addItem(new WaSwitchItem(getContext(), mUiObserver, ResTools.getUCString(R.string.test_wa_switch)), lp);
        addSeparator();
        // The container is attached only after all rows and dividers have been added to it.
        contentLayer.addView(mContainer, getContentLayoutParams());

        // This row is handled by its own click listener, which receives the window, instead of by
        // an action id.
        mDataUpdateItem.setOnClickListener(new ForceUpdateClickListener(this));
        // Runs once at the end so that the rows and dividers registered above pick up the current
        // theme immediately.
        onThemeChange();
    }

    private void addSeparator() {
        DividerFactory divider = DividerFactory.createLeftMarginDivider(getContext(), mContainer);
        mSkinCallbacks.add(divider);
    }

    private void addItem(SettingItemView item, ViewGroup.LayoutParams lp) {
        mContainer.addView(item, lp);
        mSkinCallbacks.add(item);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        mContainer.setBackgroundColor(ResTools.getColor("default_white"));
        // Re-themes in insertion order, which is top to bottom.
        for (ISkinCallback item : (List<ISkinCallback>) mSkinCallbacks) {
            item.onThemeChange();
        }
    }
}
