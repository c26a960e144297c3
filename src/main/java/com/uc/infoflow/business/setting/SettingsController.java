/*
 * Runs the settings screens. It opens the main settings window when it receives a message, then
 * acts as the observer for the window's items. handleAction maps each action id to pushing a
 * sub-window, flipping a stored flag, choosing a stored mode, or clearing browsing data. Flag and
 * mode changes go to the key-value store, and some are also sent through the dispatcher as
 * messages. The main window is kept in settingWindow so that update-check and account-status
 * notifications can update it. Registration for update-check results follows the window state
 * changes reported to onWindowStateChange.
 */
package com.uc.infoflow.business.setting;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebViewDatabase;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.PageStayStat;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.util.ImageLoadSettings;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.WebStorage;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.util.ArrayList;
import java.util.List;

public final class SettingsController extends AbstractController implements IDefaultWindowCallBacks, IUiObserver {
    /**
     * Set only when reservedId263 opens the main window; summary refreshes and notification
     * updates are skipped while it is null.
     */
    private SettingWindow settingWindow;

    public SettingsController(ControllerEnvironment environment) {
        super(environment);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Also serves as the toggled value in the flag cases. It starts true and is cleared when
        // the stored flag reads true, so each case writes the opposite of what it read.
        boolean newValue = true;
        AgreementWindow window;
        // Cases that return true report the action as handled; cases that break fall through to
        // the final return false.
        switch (actionId) {
            case 247:
                mDispatcher.sendEmptyMessage(MsgIds.reservedId42, 0L);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(3);
                return true;
            case 258:
                // Closes the top window with the same call the back button uses.
                mWindowMgr.popWindow(true);
                return true;
            case 260:
                HostView hostView = new HostView(this.mContext, this);
                mWindowMgr.pushWindow(hostView, true);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(5);
                return true;
            case 261:
                AgreementSettingWindow agreementSettingWindow = new AgreementSettingWindow(this.mContext, this, this);
                mWindowMgr.pushWindow(agreementSettingWindow, true);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(4);
                return true;
            case 262:
                // Each agreement window gets a title string and the path of a bundled HTML page.
                window = new AgreementWindow(this.mContext, this, ResTools.getUCString(R.string.setting_software_agreement), "setting/lp_agreement.html");
                mWindowMgr.pushWindow(window, true);
                return true;
            case 263:
                window = new AgreementWindow(this.mContext, this, ResTools.getUCString(R.string.setting_private_agreement), "setting/lp_private.html");
                mWindowMgr.pushWindow(window, true);
                return true;
            case 264:
                window = new AgreementWindow(this.mContext, this, ResTools.getUCString(R.string.setting_user_experience_improvement), "setting/lp_statement.html");
                mWindowMgr.pushWindow(window, true);
                return true;
            case 267:
                // High-resolution screens load the smalldensity page instead.
                FontSettingWindow fontSettingWindow = new FontSettingWindow(this.mContext, this, ResTools.getUCString(R.string.font_setting_item), ChannelUtils.isHighResScreen() ? "setting/lp_smalldensity_change_font.html" : "setting/lp_change_font.html");
                mWindowMgr.pushWindow(fontSettingWindow, true);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(0);
                return true;
            case 269:
                // Clear caches, cookies, saved credentials, web storage and location permissions
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ClearDiskCacheTask());
                CookieManager.getInstance().removeAllCookie();
                // Credential and form-data clearing is wrapped so that a failure there does not
                // stop the clearing steps after it.
                try {
                    WebViewDatabase database = WebViewDatabase.getInstance(SystemContextHolder.AppContext.getApplicationContext());
                    database.clearHttpAuthUsernamePassword();
                    database.clearUsernamePassword();
                    database.clearFormData();
                } catch (Exception e) {
                }
                // When getCoreType returns 2, only web storage is cleared here; any other core
                // type clears the core's HTTP cache and sends core event 0 instead.
                if (WebView.getCoreType() == 2) {
                    WebStorage.getInstance().deleteAllData();
                } else {
                    UCCore.clearHttpCache();
                    UCCore.notifyCoreEvent(0, null);
                }
                GeolocationPermissions.getInstance().clearAll();
                // Both cleanup tasks are posted to the background thread, so they can still be
                // running when reservedId384 is sent and this method returns.
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ClearCacheTask());
                MessageSender.getInstance().sendMessage(MsgIds.reservedId384);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(2);
                return true;
            case 274:
                mDispatcher.sendEmptyMessage(MsgIds.MSG_SHOW_ACCOUNT_EXIT_PANEL, 0L);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(6);
                break;
            case 298:
                toggleNightMode();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(7);
                break;
            case 302:
                // This flag defaults to false, unlike the others here, so the first toggle stores
                // true.
                if (KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false)) {
                    newValue = false;
                }
                KeyValueStore.setBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", newValue);
                // Runs only after the new value is written.
                ImageLoadSettings.applyImageQualitySettings();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.statSettingOption(8);
                break;
            case 318:
                // Flag defaults to true. The message carries the new value, which is the negation
                // of oldValue.
                boolean oldValue = KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
                KeyValueStore.setBoolean("1C76DC43E3317A9771373ACD8729473A", !oldValue);
                if (oldValue) {
                    newValue = false;
                }
                Message msg = Message.obtain();
                msg.what = MsgIds.reservedId351;
                // Boxed to a Boolean, so receivers find the new state in obj.
                msg.obj = newValue;
                mDispatcher.sendMessage(msg, 0L);
                break;
            case 356:
                if (KeyValueStore.getBoolean("8465F3D44C9714D91F849A871461B2CA", true)) {
                    newValue = false;
                }
                KeyValueStore.setBoolean("8465F3D44C9714D91F849A871461B2CA", newValue);
                msg = Message.obtain();
                msg.what = MsgIds.reservedId339;
                msg.obj = newValue;
                mDispatcher.sendMessage(msg, 0L);
                break;
            case 375:
                // Toggle the flash switch; turning it off is reported with reason 1
                if (KeyValueStore.getBoolean("161620AEA9EC6C70AD7478E956C8A494", true)) {
                    newValue = false;
                }
                if (!newValue) {
                    PageStayStat.PageStayStatHolder.getInstance();
                    PageStayStat.statFlashDisabled(1);
                }
                // The message goes out before the store is written, so for a moment the store
                // still holds the old value.
                sendFlashState(newValue);
                KeyValueStore.setBoolean("161620AEA9EC6C70AD7478E956C8A494", newValue);
                break;
            case 378:
                // A plain toggle with default true; no message or refresh follows.
                KeyValueStore.setBoolean("11DAEBA314E765416A80A4853FC4C0BF", !KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true));
                break;
            case 518:
                // Each entry's actionId is the action its choice sends. List positions 0, 1 and
                // 2 match the stored values written by 520, 519 and 521. That lets the stored int,
                // defaulting to 0, line up with its entry.
                List choices = new ArrayList();
                SettingEntry entry = new SettingEntry();
                entry.name = ResTools.getUCString(R.string.only_wifi_network);
                entry.actionId = 520;
                choices.add(entry);
                entry = new SettingEntry();
                entry.name = ResTools.getUCString(R.string.mobile_and_wifi_network);
                entry.actionId = 519;
                choices.add(entry);
                entry = new SettingEntry();
                entry.name = ResTools.getUCString(R.string.close);
                entry.actionId = 521;
                choices.add(entry);
                // The stored mode, default 0, picks the entry the window opens on; for example,
                // after action 521 stored 2, it opens on the third entry.
                SingleChoiceWindow singleChoiceWindow = new SingleChoiceWindow(this.mContext, ResTools.getUCString(R.string.video_immerse_setting_item), KeyValueStore.getIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0), choices, this, this);
                mWindowMgr.pushWindow(singleChoiceWindow, true);
                break;
            case 519:
                KeyValueStore.setIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 1);
                // Each choice refreshes the main window's summary so the new mode shows without
                // reopening.
                refreshNetworkSetting();
                break;
            case 520:
                KeyValueStore.setIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 0);
                refreshNetworkSetting();
                break;
            case 521:
                KeyValueStore.setIntValue("A8DFE33EBB6B521A4A932C5F61BCC8EB", 2);
                refreshNetworkSetting();
                break;
            case 553:
                if (KeyValueStore.getBoolean("7882EF641082DFA462F9B0C3FD68F5F4", true)) {
                    newValue = false;
                }
                // A plain toggle with default true; nothing else is told.
                KeyValueStore.setBoolean("7882EF641082DFA462F9B0C3FD68F5F4", newValue);
                break;
        }
        return false;
    }

    /**
     * Does nothing when the main window was never opened through reservedId263.
     */
    private void refreshNetworkSetting() {
        if (this.settingWindow != null) {
            this.settingWindow.refreshImmerseSummary();
        }
    }

    /**
     * Shared by the manual toggle and the parameter-update path so both send the flash state as
     * the same message form.
     */
    private void sendFlashState(boolean enabled) {
        Message msg = Message.obtain();
        msg.what = MsgIds.reservedId376;
        msg.obj = enabled;
        mDispatcher.sendMessage(msg, 0L);
    }

    private void toggleNightMode() {
        // Defaults to off, so the first call stores true; the message goes out only after the
        // store is written.
        KeyValueStore.setBoolean("IsNightMode", !KeyValueStore.getBoolean("IsNightMode", false));
        mDispatcher.sendEmptyMessage(MsgIds.reservedId59, 0L);
    }

    @Override
    public final void handleMessage(Message message) {
        if (MsgIds.reservedId263 == message.what) {
            // A new window is built on each message and replaces the reference, so later refreshes
            // reach the most recent one.
            this.settingWindow = new SettingWindow(this.mContext, this, this);
            mWindowMgr.pushWindow(this.settingWindow, true);
        } else if (MsgIds.reservedId264 == message.what) {
            // Same toggle and statistic as action 298.
            toggleNightMode();
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.statSettingOption(7);
        } else if (MsgIds.reservedId43 == message.what && this.settingWindow != null) {
            // A null status is passed here rather than a text.
            this.settingWindow.setUpdateStatus(null);
        }
    }

    @Override
    public final void onGoBackClicked() {
        mWindowMgr.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItemView) {
    }

    @Override
    public final void notify(Notification2 notification2) {
        // Flash stays enabled only when "new_flash_switch" is "1", the package check passes and
        // the stored flag, default true, is still on.
        boolean flashEnabled = true;
        if (notification2.id == NotificationIds.PARAMS_UPDATED) {
            boolean switchOn = StringUtils.equals("1", ParamUtil.getParam("new_flash_switch"));
            // Disable reasons are reported in order: a failed package check reports 4 even when
            // the switch is also off; otherwise a switch that is off reports 2.
            if (!PackageInfoListener.isAvailable(this.mContext)) {
                PageStayStat.PageStayStatHolder.getInstance();
                PageStayStat.statFlashDisabled(4);
            } else if (!switchOn) {
                PageStayStat.PageStayStatHolder.getInstance();
                PageStayStat.statFlashDisabled(2);
            }
            if (!switchOn || !PackageInfoListener.isAvailable(this.mContext)) {
                flashEnabled = false;
            } else if (!KeyValueStore.getBoolean("161620AEA9EC6C70AD7478E956C8A494", true)) {
                flashEnabled = false;
            }
            // Sent on every parameter update, whether on or off.
            sendFlashState(flashEnabled);
        } else if (notification2.id == NotificationIds.UPDATE_CHECK_RESULT) {
            if (this.settingWindow != null) {
                // A String payload is shown as it is; anything else, null included, shows the
                // is_latest_version text.
                if (notification2.payload instanceof String) {
                    this.settingWindow.setUpdateStatus((String) notification2.payload);
                } else {
                    this.settingWindow.setUpdateStatus(ResTools.getUCString(R.string.is_latest_version));
                }
            }
        } else if (notification2.id == NotificationIds.ACCOUNT_STATUS_CHANGED) {
            // The payload is cast to Bundle, so this notification must carry one. Status 103
            // removes the account exit item and its divider only once, because the item is set to
            // null afterwards.
            if (((Bundle) notification2.payload).getInt("status") == 103 && this.settingWindow != null) {
                if (settingWindow.accountExitItem != null) {
                    settingWindow.itemContainer.removeView(settingWindow.accountExitItem);
                    settingWindow.getContext();
                    DividerFactory.removeDivider(settingWindow.itemContainer, settingWindow.accountExitRow);
                    settingWindow.accountExitItem = null;
                }
            }
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte b) {
        // State 7 unregisters and states 1 or 2 register, so update-check results arrive only
        // between those changes; any other state leaves the registration as it is.
        if (b == 7) {
            NotificationCenter.getInstance().unregister(this, NotificationIds.UPDATE_CHECK_RESULT);
        } else if (b == 2 || b == 1) {
            NotificationCenter.getInstance().register(this, NotificationIds.UPDATE_CHECK_RESULT);
        }
    }
}
