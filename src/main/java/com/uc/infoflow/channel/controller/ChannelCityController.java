/*
 * Manages city selection for the city channel. applyCity is the main path, reached through action
 * 207 or through CityDialogClickListener. When the city differs from the stored one, it saves the
 * city, reloads the city channel and empties channel 200. It then posts message 15 to the database
 * handler and reports action 207 to the wrapped observer. Action 209 hides the city panel, and
 * every other action goes to the wrapped observer. checkCityChange starts a support query for the
 * configured city, and CityQueryCallback handles the answer.
 */
package com.uc.infoflow.channel.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.util.TimeUtil;
import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.context.AppContext;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.widget.panel.menupanel.MenuItem;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.city.CitySelectWindow;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class ChannelCityController implements IDefaultWindowCallBacks, IUiObserver {
    /**
     * Non-null while a city panel is recorded; dismissal and exit events only hide a window when
     * it is set.
     */
    CitySelectWindow cityPanel;
    private AppPlatform panelHost;
    /**
     * checkCityChange starts a query only while this is 0.
     */
    int pendingState = 0;
    IUiObserver uiObserver;
    WindowManager windowManager;

    public ChannelCityController(WindowManager windowManager, AppPlatform panelHost, IUiObserver uiObserver) {
        this.windowManager = windowManager;
        this.panelHost = panelHost;
        this.uiObserver = uiObserver;
    }

    @Override
    public final ArrayList messages() {
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
    }

    @Override
    public final Object handleMessageSync(Message message) {
        return null;
    }

    @Override
    public final void onWindowExitEvent(boolean get) {
        // Hides the top window and forgets the panel, so a repeated exit event does nothing.
        if (this.cityPanel != null) {
            this.windowManager.hideWindow(get);
            this.cityPanel = null;
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte windowState) {
        switch (windowState) {
            // Window state 6 sets the panel host's panel state to 1; every other state is ignored.
            case 6:
                this.panelHost.updatePanelState(1);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final View onGetViewBehind(View currentView) {
        // Only AbstractWindow instances are looked up in the window manager; any other view gets
        // null.
        if (currentView instanceof AbstractWindow) {
            return this.windowManager.getViewBehind((AbstractWindow) currentView);
        }
        return null;
    }

    @Override
    public final void onMenuItemClick(MenuItem item) {
    }

    @Override
    public final void onGoBackClicked() {
    }

    private void dismissCityPanel(boolean withAnim) {
        if (this.cityPanel != null) {
            this.windowManager.hideWindow(withAnim);
            this.cityPanel = null;
        }
    }

    final void applyCity(String city, boolean dismissPanel) {
        if (dismissPanel) {
            dismissCityPanel(true);
        }
        // An unchanged city stops here, after the optional dismissal, so picking the current city
        // again reloads nothing.
        if (!StringUtils.equals(KeyValueStore.getStringValue("abfeba5562a7547b5a4e35c962c07eec", ""), city)) {
            ChannelModel.getInstance();
            ModelAdapter.getInstance().getModelCallback().setStringValue("abfeba5562a7547b5a4e35c962c07eec", city);
            String currentCity = ModelAdapter.getInstance().config.currentCity;
            // The channel is loaded for the config's currentCity, not directly from the city
            // argument.
            ChannelModel.getInstance().loadCityChannel(currentCity);
            long selectedTime = TimeUtil.currentTimeSeconds();
            // Channel 200 is emptied in memory, and its rows are deleted by id in the database,
            // before the new city's message is posted.
            InfoFlowChannelArticleModel.getInstance().clearChannel(200L);
            ArticleDbManager.getInstance().sendDeleteByIds(new long[]{200L});
            ChannelModel.getInstance();
            ArticleDbManager articleDbManager = ArticleDbManager.getInstance();
            Message message = Message.obtain();
            message.what = 15;
            Bundle bundle = new Bundle();
            // The bundle carries the switch time in seconds and the new city name for the database
            // handler's message 15.
            bundle.putLong("selected_time", selectedTime);
            bundle.putString("name", city);
            message.obj = bundle;
            articleDbManager.handler.sendMessage(message);
            Params params = Params.obtain();
            params.put(ParamKeys.CITY_NAME, city);
            this.uiObserver.handleAction(207, params, null);
            // The params are recycled right after the synchronous call, so the observer must copy
            // anything it keeps.
            params.recycle();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params parameter, Params values) {
        if (actionId == 207) {
            // For action 207 the DISMISS_PANEL Boolean must be present, since it is unboxed. With
            // null parameters nothing is applied, but true is still returned.
            String cityName = parameter != null ? (String) parameter.get(ParamKeys.CITY_NAME) : null;
            if (parameter != null) {
                applyCity(cityName, ((Boolean) parameter.get(ParamKeys.DISMISS_PANEL)).booleanValue());
            }
        } else if (actionId == 209) {
            if (parameter != null) {
                // DISMISS_FLAG is passed on as the hide flag for the window manager.
                dismissCityPanel(((Boolean) parameter.get(ParamKeys.DISMISS_FLAG)).booleanValue());
            }
        } else {
            // Only here does the result come from the wrapped observer; actions 207 and 209 always
            // return true.
            return this.uiObserver.handleAction(actionId, parameter, values);
        }
        return true;
    }

    public final void checkCityChange() {
        if (PackageInfoListener.isNewInstall(AppContext.getContext())) {
            return;
        }
        if (this.pendingState != 0 ? false : true) {
            String city = InfoFlowConfigModel.ConfigHolder.getInstance().getCityName();
            ChannelModel.getInstance();
            // A query starts only when the configured city is non-empty and differs both from the
            // channel model's location and from the value under the second stored key. For
            // example, a configured city equal to the current location sends no query.
            if (!(TextUtils.isEmpty(city) || city.equals(ChannelModel.getInstance().getLocation()) || city.equals(ModelAdapter.getInstance().getModelCallback().getStringValue("e107a781e5a9c7f4abfb87399bfc5f5f", "")))) {
                com.uc.application.infoflow.model.channelmodel.InfoFlowCityModel.getInstance().queryCity(city, new CityQueryCallback(this, city));
            }
        }
    }

    /**
     * This and the next two helpers share one boolean entry in the key-value store; the getter
     * returns false when the entry was never written.
     */
    static void setFirstLaunchFlag() {
        KeyValueStore.setBoolean("46d001892bf1755ef935ba9597a6bd96", true);
    }

    static boolean isFirstLaunchFlagSet() {
        return KeyValueStore.getBoolean("46d001892bf1755ef935ba9597a6bd96", false);
    }

    static void clearFirstLaunchFlag(boolean enable) {
        KeyValueStore.setBoolean("46d001892bf1755ef935ba9597a6bd96", false);
    }
}
