/*
 * Two one-method listener types, one per content source: weather updates carry the new
 * WeatherInfo, while hot-news updates carry nothing and only signal the change.
 */
package com.uc.base.push.business;

/**
 * Who shows the ongoing notification's content (OngoingNotifiHandler) is told by the hot-news
 * and weather schedulers when their content changes.
 */
public interface IPolicy {

    interface IHotNewPolicy {
        /** The hot-news list or the article to show changed (HotNewsScheduler.articles/currentIndex). */
        void onHotNewUpdate();
    }

    interface IWeatherPolicy {
        void onWeatherUpdate(WeatherInfo weatherInfo);
    }
}
