/*
 * Decides, after weather data loads, whether to locate again: with no data it always calls
 * refreshLocation, otherwise only once the configured interval has passed, then it queues the
 * hourly refresh.
 */
package com.uc.infoflow.business.weather.panel;

final class RefreshTask implements Runnable {
    final WeatherPanel owner;

    RefreshTask(WeatherPanel panel) {
        owner = panel;
    }

    @Override
    public final void run() {
        if (owner.mWeatherData == null) {
            owner.refreshLocation();
        } else {
            long refreshInterval = WeatherPanel.getLocateIntervalMs();
            if (refreshInterval != -1) {
                long lastLocateTime = owner.getLastLocateTime();
                if (System.currentTimeMillis() - lastLocateTime > refreshInterval) {
                    owner.refreshLocation();
                }
            }
            owner.scheduleRefresh();
        }
    }
}
