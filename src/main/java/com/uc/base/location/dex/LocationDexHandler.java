/*
 * Publishes itself as LocationManager.sController and registers for MSG_START_LOCATION when
 * constructed. For each such message it makes the listener the fallback on the shared
 * LocationManagerImpl, wraps it in an AmapWeatherLocator, arms an Alarm with that locator, and
 * asks for network updates delivered to the same locator.
 */
package com.uc.base.location.dex;

import android.os.Message;

import com.uc.base.location.LocationManager;
import com.uc.base.location.WeatherLocationListener;
import com.uc.framework.MsgIds;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerContext;
import com.uc.util.base.assistant.Alarm;

import java.util.Map;

/**
 * The location controller: on MSG_START_LOCATION (obj a map with the "listener", a
 * WeatherLocationListener) it locates through the network provider for the weather, giving up
 * after LOCATE_TIMEOUT and falling back to the SIM card.
 */
public final class LocationDexHandler extends BaseController {

    private static final long LOCATE_TIMEOUT = 15000;

    public LocationDexHandler(ControllerContext context) {
        super(context);
        LocationManager.sController = this;
        registerMessage(MsgIds.MSG_START_LOCATION);
    }

    @Override
    public void handleMessage(Message message) {
        // Any other message, including one whose obj is null or not a map, is dropped without a
        // reply.
        if (message.what != MsgIds.MSG_START_LOCATION || !(message.obj instanceof Map)) {
            return;
        }
        Object listener = ((Map) message.obj).get("listener");
        if (!(listener instanceof WeatherLocationListener)) {
            return;
        }
        LocationManagerImpl manager = LocationManagerImpl.getInstance();
        // Set before the request, since the unavailable-provider path posts a task built from the
        // manager, not from this listener. A later message replaces the listener stored here.
        manager.fallbackLocator = (WeatherLocationListener) listener;
        AmapWeatherLocator locator = new AmapWeatherLocator((WeatherLocationListener) listener, manager);
        // The alarm is armed before the request, so it is set even when the request falls back to
        // the SIM at once.
        new Alarm(locator).setAlarm(LOCATE_TIMEOUT);
        manager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, locator);
    }
}
