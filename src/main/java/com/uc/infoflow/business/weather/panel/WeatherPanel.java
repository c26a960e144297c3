/*
 * Drives the weather header and detail window by finding the user's location, requesting weather
 * for it and pushing the results into the views. Locating starts in refreshLocation. It either
 * asks the location controller to locate, with this panel as listener, or reuses the saved
 * location through onLocationChanged or locateBySimInfo, both of which store city names and call
 * requestWeather. Results come back through onServiceCallback and onWeatherDataLoaded into
 * mWeatherData, the state shared by the header, the detail window and RefreshTask. A main-looper
 * handler re-runs refreshLocation hourly, and handleAction serves the city dialog's lookups and
 * applies its chosen setting.
 */
package com.uc.infoflow.business.weather.panel;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.location.WeatherLocationListener;
import com.uc.base.location.LocationManager;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.business.IBusinessRequest;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.WindowType;
import com.uc.framework.MsgIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.base.OpenRequest;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.weather.model.CityInfo;
import com.uc.infoflow.business.weather.model.LocationData;
import com.uc.infoflow.business.weather.model.ProvinceEntry;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherDataManager;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.business.weather.model.WeatherNewsRequest;
import com.uc.infoflow.business.weather.model.WeatherServiceCallback;
import com.uc.infoflow.business.weather.view.TopHeaderView;
import com.uc.infoflow.business.weather.view.WeatherCoverView;
import com.uc.infoflow.business.weather.view.WeatherView;
import com.uc.infoflow.business.weather.view.WeatherCityDialog;
import com.uc.infoflow.business.weather.view.CitySetting;
import com.uc.model.SettingFlags;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements the location, UI, data-listener and service callbacks itself, so this one instance is
 * handed to the location request, the views, WeatherModel and WeatherDataManager.
 */
public final class WeatherPanel extends BaseController implements WeatherLocationListener, IUiObserver, WeatherModel.IWeatherDataListener, WeatherServiceCallback {
    private Handler mLocateHandler;
    private TopHeaderView mHeadView;
    /**
     * Latest weather result. It is package-visible because RefreshTask reads it, and it is null
     * until the first result arrives.
     */
    WeatherData mWeatherData;
    /**
     * Together with mLastProvince and mLastCity, lets action 284 stop re-requesting districts for
     * a pair that keeps coming back empty.
     */
    private int mRepeatQueryCount;
    private String mLastProvince;
    private String mLastCity;
    /**
     * Created by action 280; type 2 in onServiceCallback reloads it, so that callback relies on
     * the dialog already existing.
     */
    private WeatherCityDialog mCitySelectWindow;
    /**
     * Set by showDetailWindow; while it is non-null, new weather results are also bound into it.
     */
    private WeatherView mWeatherDetailWindow;

    public WeatherPanel(CoreEnv coreEnv) {
        super(coreEnv);
        // The guarding flag is set together with the other two, so later constructions skip this
        // block while it stays set.
        if (!SettingFlags.getFlag("800722D4B130F1A898BE5773097027AE")) {
            SettingFlags.setFlag("7CA8650BAD6327DA1D068C8AFDEA0088", true);
            SettingFlags.setFlag("F87087627D1935D04F3ECAD6379C010F", true);
            SettingFlags.setFlag("800722D4B130F1A898BE5773097027AE", true);
        }
        NotificationCenter.getInstance().register(this, NotificationIds.APP_STARTED);

        // Routes WeatherDataManager results to onServiceCallback on this panel.
        WeatherDataManager.getInstance().serviceCallback = this;
    }

    @Override
    public final void onLocationChanged(LocationData location) {
        if (location != null) {
            String city = location.city;
            String county = location.county;

            // Names are stored only when non-empty, so an incomplete fix keeps the previously
            // stored city or county name.
            if (!TextUtils.isEmpty(city)) {
                WeatherModel.getInstance().setAttribute("city_name", city);
            }
            if (!TextUtils.isEmpty(county)) {
                WeatherModel.getInstance().setAttribute("county_name", county);
            }

            WeatherModel.getInstance();
            WeatherModel.saveLocation(location);

            // Marks the request as coming from a located position (0), whereas locateBySimInfo
            // sends 1.
            WeatherModel.getInstance().setAttribute("auto_locate", 0);
            WeatherDataManager.getInstance().requestWeather();
        }
    }

    @Override
    public final void locateBySimInfo() {
        WeatherModel.getInstance();
        // refreshLocation reaches here only when the saved province, city and county are all
        // empty, so the name updates below are skipped and the request uses whatever names are
        // already stored.
        LocationData simLocation = WeatherModel.getSavedLocation();
        String city = simLocation.city;
        String county = simLocation.county;

        if (city != null && city.length() > 0) {
            WeatherModel.getInstance().setAttribute("city_name", city);
        }
        if (county != null && county.length() > 0) {
            WeatherModel.getInstance().setAttribute("county_name", county);
        }

        WeatherModel.getInstance().setAttribute("auto_locate", 1);
        WeatherDataManager.getInstance().requestWeather();
    }

    /** Returns the locate interval in milliseconds, or -1 when periodic locating is disabled. */
    static long getLocateIntervalMs() {
        long interval;
        try {
            // The default is ten minutes. The parameter is read as whole minutes, e.g. "30" gives
            // 30 * 60 * 1000 = 1,800,000 ms.
            interval = 600000;
            String frequency = ParamUtil.getParam("getpositoncycle");
            if (!StringUtils.isEmpty(frequency)) {
                int value = Integer.valueOf(frequency);
                // Zero or a negative value makes RefreshTask skip its elapsed-time check.
                if (value <= 0) {
                    return -1;
                }
                interval = value * 60 * 1000L;
            }

        } catch (Throwable e) {
            interval = 600000;
            ExceptionHandler.processFatalException(e);
        }

        return interval;
    }

    final long getLastLocateTime() {
        // Zero when nothing was stored or the read fails, which makes RefreshTask's elapsed-time
        // check pass and forces a relocate.
        long lastLocateTime = 0;
        try {
            lastLocateTime = SharedPreferencesUtil.getLongValue(mContext, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", 0L);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return lastLocateTime;
    }

    /**
     * Created lazily, then shared by actions, sync messages, theme changes and the detail window's
     * cover.
     */
    private TopHeaderView getHeaderView() {
        if (mHeadView == null) {
            mHeadView = new TopHeaderView(mContext, this);
        }
        return mHeadView;
    }

    public final void refreshLocation() {
        boolean isSimInfoAvialible = false;
        // Clears pending hourly messages and queues a fresh one, so the next timed refresh is one
        // hour from this call.
        getLocateHandler().removeMessages(0);
        scheduleRefresh();
        long currentTimeMillis = System.currentTimeMillis();
        // Records the attempt time before locating, so getLastLocateTime reflects the attempt even
        // if locating below throws.
        SharedPreferencesUtil.putLongValue(mContext, "9664302A405DA1820E68DD54BE1E9868", "CF286093967982599EFDB96D292647DE", currentTimeMillis);
        try {
            WeatherModel.getInstance();
            if (WeatherModel.isAutoLocate()) {
                LocationManager.getInstance();
                // Without a location controller the auto-locate path does nothing more; the hourly
                // retry is already queued above.
                if (LocationManager.sController != null) {
                    Message msg = Message.obtain();
                    msg.what = MsgIds.MSG_START_LOCATION;
                    HashMap<Object, Object> args = new HashMap<>();
                    args.put("listener", this);
                    msg.obj = args;
                    LocationManager.sController.mDispatcher.sendMessage(msg, 0L);
                }

            } else {
                WeatherModel.getInstance();
                LocationData simLocation = WeatherModel.getSavedLocation();
                // Goes to locateBySimInfo when the saved province, city and county are all null or
                // empty; otherwise the saved names are reused directly.
                if (((simLocation.province == null || "".equals(simLocation.province)) && (simLocation.city == null || "".equals(simLocation.city)) && (simLocation.county == null || "".equals(simLocation.county))) ? true : isSimInfoAvialible) {
                    locateBySimInfo();
                } else {
                    // Codes are cleared so the location is passed on by name only, and
                    // onLocationChanged then saves it back without them.
                    simLocation.cityCode = null;
                    simLocation.countyCode = null;
                    onLocationChanged(simLocation);
                }
            }
        } catch (Throwable th) {
            ExceptionHandler.processFatalException(th);
        }
    }

    public final void scheduleRefresh() {
        Message msg = Message.obtain();
        // The one-hour delay is carried in obj so LocateHandler can re-post the message with the
        // same delay.
        msg.what = 0;
        msg.obj = Long.valueOf(3600000L);
        getLocateHandler().sendMessageDelayed(msg, 3600000L);
    }

    private Handler getLocateHandler() {
        if (mLocateHandler == null) {
            // Bound to the main looper, so refreshLocation and RefreshTask run on the UI thread
            // whichever thread first calls this.
            mLocateHandler = new LocateHandler(Looper.getMainLooper());
        }
        return mLocateHandler;
    }

    @Override
    public final void onServiceCallback(int requestType, Object object, IBusinessRequest request) {
        switch (requestType) {
            // Type 0 carries a WeatherData result. The header is always updated, and the detail
            // window only if one was opened.
            case 0:
                WeatherData data = (WeatherData) object;
                mWeatherData = data;
                getHeaderView().updateWeather(data);

                if (mWeatherDetailWindow != null) {
                    mWeatherDetailWindow.bindData(mWeatherData);
                    WeatherCoverView coverView = getHeaderView().weatherView;
                    mWeatherDetailWindow.refreshCover(coverView);
                }

                // Only results from a WeatherNewsRequest are broadcast, as {data, cityName}, so
                // listeners learn which city the data is for.
                if (request instanceof WeatherNewsRequest) {
                    Object[] data2 = new Object[]{mWeatherData, ((WeatherNewsRequest) request).cityName};
                    NotificationCenter.getInstance().notify(new Notification2(NotificationIds.WEATHER_UPDATED, data2));
                    return;
                }
                return;

            // Type 2 reloads the city dialog from its own current province and city.
            case 2:
                WeatherCityDialog dialog = mCitySelectWindow;
                dialog.loadCities(dialog.setting.primaryCity, dialog.setting.secondaryCity);
                return;

            default:
                return;
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        // The header font is set once the main window is ready, and only then does the panel start
        // receiving WeatherModel data callbacks.
        if (notification.id == NotificationIds.MAIN_WINDOW_READY) {
            TopHeaderView headerView = getHeaderView();
            headerView.temperatureText.setTypeface(Typeface.createFromAsset(headerView.getContext().getAssets(), "fonts/tccm.ttf"));
            WeatherModel.getInstance().addDataListener(this);
        } else if (notification.id == NotificationIds.OPEN_REQUEST) {
            if (notification.obj instanceof OpenRequest) {
                OpenRequest openRequest = (OpenRequest) notification.obj;
                // Sends MSG_OPEN_WEATHER first, then MSG_SHOW_WEATHER_WINDOW, which handleMessage
                // turns into showDetailWindow.
                if ("openWeather".equals(openRequest.action)) {
                    mDispatcher.sendEmptyMessage(MsgIds.MSG_OPEN_WEATHER, 0L);
                    mDispatcher.sendEmptyMessage(MsgIds.MSG_SHOW_WEATHER_WINDOW, 0L);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportNstat(1, 0);
                }
            }
        } else if (notification.id == NotificationIds.THEME_CHANGED) {
            getHeaderView().onThemeChange();
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == MsgIds.MSG_GET_WEATHER_HEADER) {
            return getHeaderView();
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MsgIds.MSG_SHOW_WEATHER_WINDOW) {
            showDetailWindow();
        }
        super.handleMessage(msg);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            // Hands out the shared header; nothing happens when no result holder is given.
            case 42:
                if (result != null) {
                    result.put(ParamKeys.VIEW, getHeaderView());
                    break;
                }
                break;
            // Seeds the dialog from the stored selection, then overrides province and city with
            // the saved location when both are present.
            case 280:
                CitySetting citySetting = new CitySetting();
                WeatherModel.getInstance();
                citySetting.useLocation = WeatherModel.isAutoLocate();
                WeatherModel.getInstance();
                citySetting.primaryCity = WeatherModel.getSelectedProvince();
                WeatherModel.getInstance();
                citySetting.secondaryCity = WeatherModel.getSelectedCity();
                WeatherModel.getInstance();
                LocationData locationData = WeatherModel.getSavedLocation();
                if (!StringUtils.isEmpty(locationData.province) && !StringUtils.isEmpty(locationData.city)) {
                    citySetting.primaryCity = locationData.province;
                    citySetting.secondaryCity = locationData.city;
                    if (!StringUtils.isEmpty(locationData.county)) {
                        citySetting.tertiaryCity = locationData.county;
                    }
                }

                mCitySelectWindow = new WeatherCityDialog(mContext, citySetting, this);
                mCitySelectWindow.show();
                break;
            // Finds a province code by name with a linear scan of the city table. The result is
            // null when the name is absent or the table did not load.
            case 281:
                if (params.get(ParamKeys.DATA) instanceof String) {
                    int l = ParamKeys.DATA;
                    WeatherModel.getInstance();
                    String text = (String) params.get(ParamKeys.DATA);
                    String provinceCode = null;
                    if (text != null) {
                        WeatherModel.loadCityTable();
                        if (WeatherModel.sCityTable != null) {
                            Iterator it = WeatherModel.sCityTable.provinces.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    ProvinceEntry next = (ProvinceEntry) it.next();
                                    if (text.equals(next.mName)) {
                                        provinceCode = next.code;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // Unlike action 42, result is used without a null check, so callers must pass
                    // one.
                    result.put(l, provinceCode);
                    break;
                }
                break;
            case 282:
                if (params.get(ParamKeys.DATA) instanceof String) {
                    result.put(ParamKeys.DATA, WeatherModel.getInstance().getCityCode((String) params.get(ParamKeys.DATA)));
                    break;
                }
                break;
            case 283:
                result.put(ParamKeys.DATA, WeatherModel.getInstance().getProvinceList());
                break;
            // Collects districts for exact province and city matches, merging lists when several
            // entries match; a null name leaves the list null.
            case 284:
                String province = (String) params.get(ParamKeys.DATA);
                String city = (String) params.get(ParamKeys.EXTRA_DATA);
                WeatherModel model = WeatherModel.getInstance();
                ArrayList<String> result1 = null;
                if (!(province == null || city == null)) {
                    result1 = new ArrayList<>();
                    for (CityInfo next2 : model.getCityProvider().cities) {
                        if (province.equals(next2.province) && city.equals(next2.city)) {
                            result1.addAll(next2.districts);
                        }
                    }
                }

                boolean sendRequest = true;
                // Example for one pair that keeps returning empty: calls 1 to 3 send a request
                // with counts 0, 1 and 2. Call 4 reaches 3, resets the count and returns the empty
                // list instead. A different pair restarts at 0.
                if (result1 == null || result1.isEmpty()) {
                    // Stop requesting again after three empty results for the same province and city.
                    if (province == null || !province.equals(mLastProvince) || city == null || !city.equals(mLastCity)) {
                        mRepeatQueryCount = 0;
                    } else {
                        mRepeatQueryCount += 1;
                        if (mRepeatQueryCount >= 3) {
                            mRepeatQueryCount = 0;
                            sendRequest = false;
                        }
                    }

                    mLastProvince = province;
                    mLastCity = city;

                    // When a request is sent, the action breaks here and leaves result untouched.
                    if (sendRequest) {
                        WeatherModel.getInstance();
                        WeatherModel.requestDistricts(province, city);
                        break;
                    }
                }

                result.put(ParamKeys.DATA, result1);
                break;
            // Applies the dialog's choice. Auto-locate triggers a fresh locate; otherwise a
            // complete province/city/county triple is saved first.
            case 285:
                if (params.get(ParamKeys.DATA) instanceof CitySetting) {
                    CitySetting citySetting2 = (CitySetting) params.get(ParamKeys.DATA);
                    WeatherModel.getInstance();
                    WeatherModel.setAutoLocate(citySetting2.useLocation);

                    if (citySetting2.useLocation) {
                        refreshLocation();
                        break;
                    } else {
                        String primaryCity = citySetting2.primaryCity;
                        String secondaryCity = citySetting2.secondaryCity;
                        String tertiaryCity = citySetting2.tertiaryCity;
                        if (!(primaryCity == null || secondaryCity == null || tertiaryCity == null)) {
                            LocationData location = new LocationData();
                            location.province = primaryCity;
                            location.city = secondaryCity;
                            location.county = tertiaryCity;
                            WeatherModel.getInstance();
                            WeatherModel.saveLocation(location);
                        }

                        // Runs even when the triple was incomplete, in which case the previously
                        // saved location is resent.
                        WeatherModel.getInstance();
                        onLocationChanged(WeatherModel.getSavedLocation());
                        break;
                    }
                }
                break;
            case 286:
                showDetailWindow();
                break;
            case 425:
                if (params != null) {
                    mDispatcher.sendMessageWithArgs(MsgIds.MSG_WEATHER_ACTION, 0, 0, params.get(ParamKeys.WEATHER_DATA));
                    break;
                }
                break;
            default:
                break;
        }
        // Every action reports false, including the handled ones.
        return false;
    }

    private void showDetailWindow() {
        // Prevents stacking a second WeatherView, and prevents opening before the header, its
        // cover view and the data exist.
        if (mHeadView != null && !(mWindowManager.getCurrentWindow() instanceof WeatherView) && getHeaderView().weatherView != null && mWeatherData != null) {
            FrameworkWindow frameworkWindow = mWindowManager;
            // A new window is built each time and kept so that later results can be bound into it.
            mWeatherDetailWindow = new WeatherView(mContext, this, this);
            mWeatherDetailWindow.setWindowType(WindowType.ENTERING);
            mWeatherDetailWindow.bindData(mWeatherData);
            WeatherCoverView coverView = mHeadView.weatherView;
            mWeatherDetailWindow.refreshCover(coverView);
            frameworkWindow.pushWindow(mWeatherDetailWindow, true);
        }
    }

    @Override
    public final void onWeatherDataLoaded(WeatherData data) {
        // Stores the data before posting RefreshTask, which reads mWeatherData three seconds later
        // to choose its branch.
        mWeatherData = data;
        getHeaderView().updateWeather(mWeatherData);

        getLocateHandler().postDelayed(new RefreshTask(this), 3000L);
    }

    @Override
    public final void onWindowExitEvent(boolean immediately) {
        AbstractWindow cur = mWindowManager.getCurrentWindow();
        // Marks a weather window as exiting before the base class handles the exit.
        if (cur instanceof WeatherView) {
            cur.setWindowType(WindowType.EXITING);
        }
        super.onWindowExitEvent(immediately);
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        super.onWindowStateChange(window, state);
        switch (state) {
            // States 1 and 2 both relocate and report a weather-home statistic.
            case 1:
            case 2:
                refreshLocation();
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportWeatherHome();
                return;
            default:
                return;
        }
    }

    private final class LocateHandler extends Handler {
        public LocateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLocation();

                    // Only messages carrying a Long delay repeat. A copy is sent because the
                    // looper recycles msg after this method returns.
                    if ((msg.obj instanceof Long)) {
                        long nextDelay = (Long) msg.obj;
                        Message nextMsg = Message.obtain(msg);
                        sendMessageDelayed(nextMsg, nextDelay);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
