package com.uc.base.push.business;

/**
 * The hourly weather refresh (it schedules the next one itself).
 */
public final class WeatherRefreshRunnable implements Runnable {
    final WeatherPolicyManager manager;

    public WeatherRefreshRunnable(WeatherPolicyManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.refreshWeather(false);
    }
}
