/*
 * Builds the settings screen as a vertical list of setting items inside a ScrollView, with a
 * divider added after every item. Some rows appear only when a channel flag, server parameter, web
 * core type or login state allows it. Most switch rows take their initial state from
 * KeyValueStore. Every item and divider is also registered in itemHolders, which onThemeChange
 * walks to restyle them.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.core.INotify;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

public final class SettingWindow extends TitleBarHost implements INotify {
    LinearLayout itemContainer;
    /**
     * Items and divider holders in screen order; everything added here must implement
     * ISkinCallback, or onThemeChange throws ClassCastException.
     */
    private List itemHolders;

    private Context mContext;
    private SettingItemView immerseItem;
    ObservableSettingItem clearCacheItem;
    /**
     * accountExitItem and accountExitRow are set only when a user is logged in at construction
     * time, and stay null otherwise.
     */
    SettingItemView accountExitItem;
    View accountExitRow;

    private LoadingSettingItem checkUpdateItem;
    private IUiObserver observer;

    public SettingWindow(Context context, IDefaultWindowCallBacks windowCallBacks, IUiObserver ob) {
        super(context, windowCallBacks);
        mContext = context;
        observer = ob;

        setTitle(ResTools.getUCString(R.string.setting));

        itemHolders = new ArrayList<>();
        itemContainer = new LinearLayout(mContext);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // itemLP is for single-line rows; itemLP2, with its own height dimension, is used for the
        // rows that also get a description.
        LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height));
        LinearLayout.LayoutParams itemLP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height2));

        SettingItemView fontSettingItem = new SettingItemView(mContext, observer, ResTools.getUCString(R.string.font_setting_item));
        fontSettingItem.setActionId(267);
        addItem(fontSettingItem, itemLP);
        addRow();

        SwitchSettingItem noPicItem = new SwitchSettingItem(getContext(), observer, ResTools.getUCString(R.string.no_image_setting_item));
        noPicItem.setDescription(ResTools.getUCString(R.string.setting_item_no_image_description));
        noPicItem.setActionId(302);
        // Keys that were never stored fall back to the given default: false here, true for the
        // other stored switches.
        noPicItem.setChecked(KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false));
        addItem(noPicItem, itemLP2);
        addRow();

        if (ChannelUtils.isVideoDanmakuEnabled()) {
            SwitchSettingItem danmakuItem = new SwitchSettingItem(getContext(), observer, ResTools.getUCString(R.string.video_danmaku_setting_item));
            danmakuItem.setActionId(553);
            danmakuItem.setChecked(KeyValueStore.getBoolean("7882EF641082DFA462F9B0C3FD68F5F4", true));
            addItem(danmakuItem, itemLP);
            addRow();
        }

        immerseItem = new SettingItemView(getContext(), observer, ResTools.getUCString(R.string.video_immerse_setting_item));
        immerseItem.setActionId(518);
        // immerseItem is assigned before this call, so its summary is set before the row is added.
        refreshImmerseSummary();
        addItem(immerseItem, itemLP);
        addRow();

        SwitchSettingItem pushSwitchSettingItem = new SwitchSettingItem(getContext(), observer, ResTools.getUCString(R.string.notification_setting_item));
        pushSwitchSettingItem.setDescription(ResTools.getUCString(R.string.notification_setting_item_description));
        pushSwitchSettingItem.setActionId(318);
        pushSwitchSettingItem.setChecked(KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true));
        addItem(pushSwitchSettingItem, itemLP2);
        addRow();

        SwitchSettingItem notificationSwitchSettingItem = new SwitchSettingItem(getContext(), observer, ResTools.getUCString(R.string.notification_tool_setting_item));
        notificationSwitchSettingItem.setActionId(356);
        notificationSwitchSettingItem.setChecked(KeyValueStore.getBoolean("8465F3D44C9714D91F849A871461B2CA", true));
        addItem(notificationSwitchSettingItem, itemLP);
        addRow();

        String newFlashUiNotify = ParamUtil.getParam("new_flash_switch");
        // The newsflash row needs the server parameter to be exactly "1" and PackageInfoListener
        // support on this device.
        if (StringUtils.equals("1", newFlashUiNotify) && PackageInfoListener.isSupported(mContext)) {
            SwitchSettingItem flashNotifyItem = new SwitchSettingItem(getContext(), observer, ResTools.getUCString(R.string.newsflash_setting_item));
            flashNotifyItem.setActionId(375);
            flashNotifyItem.setChecked(KeyValueStore.getBoolean("161620AEA9EC6C70AD7478E956C8A494", true));
            addItem(flashNotifyItem, itemLP);
            addRow();
        }

        int coreType = WebView.getCoreType();
        // The night mode switch is shown only when the web core type is not 2 and no user is
        // logged in; the logout row below uses the opposite login test.
        if (coreType != 2 && AccountManager.getInstance().getUser(false) == null) {
            SwitchSettingItem nightItem = new SwitchSettingItem(mContext, observer, ResTools.getUCString(R.string.night_mode_setting_item));
            nightItem.setActionId(298);
            nightItem.setChecked(ResTools.isNightMode());
            addItem(nightItem, itemLP);
            addRow();
        }

        String configValue = ParamUtil.getParam("content_offline_switch");
        String audioOfflineSwitch = ParamUtil.getParam("audio_offline_switch");
        // Either offline parameter set to "1" is enough.
        if ("1".equals(configValue) || "1".equals(audioOfflineSwitch)) {
            SwitchSettingItem offlineItem = new SwitchSettingItem(mContext, observer, ResTools.getUCString(R.string.offline_setting_item));
            offlineItem.setDescription(ResTools.getUCString(R.string.offline_setting_item_description));
            offlineItem.setActionId(378);
            offlineItem.setChecked(KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true));
            addItem(offlineItem, itemLP2);
            addRow();
        }

        // Kept in a package-visible field rather than a local variable.
        clearCacheItem = new ClearCacheItem(mContext, observer, ResTools.getUCString(R.string.clear_cache_setting_item), ResTools.getUCString(R.string.no_cache_setting_item));
        clearCacheItem.setActionId(269);
        addItem(clearCacheItem, itemLP);
        addRow();

        checkUpdateItem = new LoadingSettingItem(mContext, observer, ResTools.getUCString(R.string.check_update_setting_item), ResTools.getUCString(R.string.is_latest_version));
        checkUpdateItem.setActionId(247);
        addItem(checkUpdateItem, itemLP);
        addRow();

        SettingItemView agreeItem = new SettingItemView(mContext, observer, ResTools.getUCString(R.string.agreement_setting_item));
        agreeItem.setActionId(261);
        addItem(agreeItem, itemLP);
        addRow();

        SettingItemView aboutUcItem = new SettingItemView(mContext, observer, ResTools.getUCString(R.string.about_setting_item));
        aboutUcItem.setActionId(260);
        addItem(aboutUcItem, itemLP);
        addRow();

        if (AccountManager.getInstance().getUser(false) != null) {
            accountExitItem = new SettingItemView(mContext, observer, ResTools.getUCString(R.string.account_exit), (byte) 0);
            accountExitItem.setActionId(274);
            addItem(accountExitItem, itemLP);
            // The divider under the logout item is kept together with the item itself.
            accountExitRow = addRow();
        }

        // The ScrollView lets the list scroll when the rows exceed the window height, and it is
        // the view placed in contentLayer.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(itemContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentLayer.addView(scrollView, getContentLayoutParams());

        // Runs once every holder is registered, so all items and dividers get their initial theme.
        onThemeChange();
    }

    /**
     * Creates a left-margin divider for itemContainer, registers its holder for theme changes and
     * returns the divider view.
     */
    private View addRow() {
        DividerFactory divider = DividerFactory.createLeftMarginDivider(mContext, itemContainer);
        itemHolders.add(divider);

        return divider.divider;
    }

    @Override
    protected final void onWindowStateChange(byte nty) {
        // The superclass handling runs first for every state.
        super.onWindowStateChange(nty);

        // Only states 2 and 6 post a RefreshTask, on the background thread; all other states do nothing extra.
        switch (nty) {
            case 2:
            case 6:
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new RefreshTask(this));
                break;
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();

        // Holders are restyled in the order they were added, items and dividers alike.
        for (ISkinCallback holder : (List<ISkinCallback>) itemHolders) {
            holder.onThemeChange();
        }
    }

    /**
     * Adds the item to the list and registers it for theme changes; callers add the divider
     * separately with addRow.
     */
    private void addItem(ObservableSettingItem item, ViewGroup.LayoutParams vp) {
        itemContainer.addView(item, vp);
        itemHolders.add(item);
    }

    public final void setUpdateStatus(String value) {
        // checkUpdateItem is always built in the constructor, so this call never sees null.
        checkUpdateItem.showTip(value);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Maps the stored immerse type to a summary: 0 or unset gives the Wi-Fi-only text, 1 gives
     * mobile and Wi-Fi, and any other value, such as 2, gives the close text.
     */
    public final void refreshImmerseSummary() {
        String value = null;
        int type = KeyValueStore.getIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0);
        if (type == 0) {
            value = ResTools.getUCString(R.string.only_wifi_network);
        } else if (type == 1) {
            value = ResTools.getUCString(R.string.mobile_and_wifi_network);
        } else {
            value = ResTools.getUCString(R.string.close);
        }
        if (immerseItem != null) {
            immerseItem.setSummary(value);
        }
    }
}
