/*
 * Keeps the weather data current. refreshWeather sends a weather request at most once an hour
 * unless forced, and re-posts refreshRunnable for the next check; network and foreground events
 * trigger non-forced checks. onServiceCallback turns a WeatherData result for a WeatherRequest
 * into a WeatherInfo and records the success time that the hourly throttle reads. It then passes
 * the result to setWeather, which persists the city when it changes and hands the data to policy.
 */
package com.uc.base.push.business;

import android.text.TextUtils;

import com.uc.base.NetworkState;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.business.IBusinessRequest;
import com.uc.business.RequestTypes;
import com.uc.business.SimpleBusinessHandler;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationEvent;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.business.weather.model.WeatherServiceCallback;
import com.uc.util.base.thread.ThreadManager;

public final class WeatherPolicyManager implements INotify, WeatherServiceCallback {
    private static WeatherPolicyManager sInstance = new WeatherPolicyManager();
    public Runnable refreshRunnable;
    private WeatherInfo weather;
    /**
     * Compared with each new result's city; only a change writes it to shared preferences.
     */
    String lastCity;
    public IPolicy.IWeatherPolicy policy;
    public boolean enabled;

    public static WeatherPolicyManager getInstance() {
        return sInstance;
    }

    private WeatherPolicyManager() {
    }

    public final void setWeather(WeatherInfo weatherInfo) {
        this.weather = weatherInfo;
        // A null weather or city skips the save, but the policy is still called, possibly with
        // null.
        if (this.weather != null && this.weather.city != null && !this.weather.city.equals(this.lastCity)) {
            this.lastCity = this.weather.city;
            SharedPreferencesUtil.putStringValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "BC9C30A9DC5553AA", this.lastCity);
        }
        if (this.policy != null) {
            this.policy.onWeatherUpdate(this.weather);
        }
    }

    public final void schedulePoll(long delayMillis) {
        if (this.refreshRunnable != null) {
            ThreadManager.removeRunnable(this.refreshRunnable);
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this.refreshRunnable, delayMillis);
        }
    }

    public final void refreshWeather(boolean force) {
        long delay = 3600000L;
        if (this.enabled) {
            boolean waiting = false;
            // Example: a last success 45 minutes ago gives a 15-minute wait and no request; a
            // stored 0, a time over an hour ago or a timestamp in the future sends a request now.
            if (!force) {
                long lastRefresh = SharedPreferencesUtil.getLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "3990D05314A4AA32", 0L);
                long elapsed = System.currentTimeMillis() - lastRefresh;
                if (elapsed < 3600000L && elapsed > 0L) {
                    delay = 3600000L - elapsed;
                    waiting = true;
                }
            }
            // Offline, nothing is sent, but the poll below is still scheduled an hour out.
            if (!waiting && NetworkUtil.isNetworkConnected()) {
                WeatherModel weatherModel = WeatherModel.getInstance();
                IBusinessRequest weatherRequest = new WeatherRequest();
                // Only simple-type requests are sent through SimpleBusinessHandler, with
                // WeatherModel, not this manager, as its listener.
                if (weatherRequest.getRequestType() == RequestTypes.SIMPLE) {
                    SimpleBusinessHandler simpleBusinessHandler = new SimpleBusinessHandler();
                    simpleBusinessHandler.setListener(weatherModel);
                    simpleBusinessHandler.sendRequest(weatherRequest);
                }
            }
            // Runs whenever enabled is true, so the chain continues; a disabled manager neither
            // fetches nor re-posts.
            schedulePoll(delay);
        }
    }

    @Override // com.uc.framework.core.INotify
    public final void notify(NotificationEvent event) {
        if (event.id == NotificationIds.NETWORK_STATE_CHANGED) {
            if (((NetworkState) event.obj).connected) {
                refreshWeather(false);
            }
        } else if (event.id == NotificationIds.FOREGROUND_CHANGED && (event.obj instanceof Boolean) && (Boolean) event.obj) {
            refreshWeather(false);
        }
    }

    @Override // com.uc.infoflow.business.weather.model.WeatherServiceCallback
    public final void onServiceCallback(int requestType, Object obj, IBusinessRequest request) {
        // Only request type 0 carrying WeatherData for a WeatherRequest is handled; everything
        // else is ignored.
        switch (requestType) {
            case 0:
                if (obj instanceof WeatherData) {
                    if (request instanceof WeatherRequest) {
                        // refreshWeather measures its hourly wait from this time, and failed
                        // requests leave it unchanged.
                        SharedPreferencesUtil.putLongValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "3990D05314A4AA32", System.currentTimeMillis());
                        WeatherData weatherData = (WeatherData) obj;
                        WeatherInfo weatherInfo = new WeatherInfo();
                        WeatherRequest weatherRequest = (WeatherRequest) request;
                        // The city comes from the request that was sent, falling back to the same
                        // default city WeatherRequest uses.
                        weatherInfo.city = TextUtils.isEmpty(weatherRequest.city) ? "广州" : weatherRequest.city;
                        weatherInfo.weatherData = weatherData;
                        setWeather(weatherInfo);
                        new StringBuilder("WeatherPolicy : onResponsed weather data city : ").append(weatherInfo.city).append(" temperature : ").append(weatherInfo.weatherData.temperature);
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportNstatRefresh(0);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
