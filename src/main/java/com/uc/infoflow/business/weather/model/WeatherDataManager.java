/*
 * getInstance lazily creates one shared instance under the class lock. requestWeather sends a
 * request with this object as the listener. onBusinessRequestFinished decodes the reply as UTF-8
 * and parses it, fills a missing city from the request, stores the result in WeatherModel, and
 * then notifies serviceCallback and weatherListener in that order. Failed requests and unusable
 * replies are dropped without notice.
 */
package com.uc.infoflow.business.weather.model;

import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.SimpleBusinessHandler;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Sends the weather express request for the model's current place and hands the parsed answer
 * to the model, the service callback (the weather panel) and the push weather listener.
 */
public final class WeatherDataManager implements IBusinessHandlerListener {
    private static WeatherDataManager sInstance;

    /**
     * Both callbacks are public, assigned by other code and possibly null, which is checked before
     * each call.
     */
    public WeatherServiceCallback serviceCallback;
    public WeatherServiceCallback weatherListener;

    public static synchronized WeatherDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherDataManager();
        }
        return sInstance;
    }

    /** Requests the weather; nothing is sent when no city could be resolved. */
    public final void requestWeather() {
        WeatherNewsRequest request = new WeatherNewsRequest();
        if (request.getRequestUrl() == null) {
            return;
        }
        // A new handler is created for each request, so concurrent requests do not share state,
        // and each reply comes back to this instance.
        SimpleBusinessHandler handler = new SimpleBusinessHandler();
        handler.setListener(this);
        handler.sendRequest(request);
    }

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
        // A null reply, or one that parse rejects below, returns before the model or any callback
        // is touched.
        if (data == null) {
            return;
        }
        try {
            String raw = new String(data, "UTF-8");
            WeatherData weatherData = WeatherData.parse(raw);
            if (weatherData == null) {
                return;
            }
            // When the answer names no city, the request's cityName is used instead.
            if (request instanceof WeatherNewsRequest && weatherData.city == null) {
                weatherData.city = ((WeatherNewsRequest) request).cityName;
            }
            // The model is updated first and also receives the raw text. The callbacks then get
            // code 0 with the parsed data and the original request.
            WeatherModel.getInstance().onWeatherData(weatherData, raw);
            if (serviceCallback != null) {
                serviceCallback.onServiceCallback(0, weatherData, request);
            }
            if (weatherListener != null) {
                weatherListener.onServiceCallback(0, weatherData, request);
            }
        } catch (Exception e) {
            // Decoding, model and callback errors all end here. If serviceCallback throws,
            // weatherListener is not called for this reply.
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
    }
}
