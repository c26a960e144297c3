package com.uc.infoflow.business.weather.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.weather.model.LocationData;
import com.uc.infoflow.business.weather.model.WeatherInfo;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.business.weather.view.WeatherView;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

/**
 * The weather panel job: the start fetches the weather of the user's city, and the weather
 * shortcut's "openWeather" start then opens the weather window with the city, temperature and days
 * that the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collect(View view, Class type, List found) {
        if (view.isShown() && type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static List<String> texts(View root) {
        List views = new ArrayList();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<String>();
        for (Object view : views) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        return texts;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(50);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weatherShortcutShowsTheServersWeather() throws Exception {
        server = new FeedServer();
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().putParam("weather_news_get", server.getBaseUrl() + "weather");
        UcParamService.getInstance().save();
        // The user guide seen, the disclaimer's "do not show again" ticked, and a city chosen in the
        // weather settings (no weather kept yet).
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        KeyValueStore.setBoolean("disclaimer_no_more", true);
        WeatherModel.setAutoLocate(false);
        LocationData place = new LocationData();
        place.province = "Riverland";
        place.city = "Riverside";
        place.county = "Old Town";
        WeatherModel.saveLocation(place);

        // The start asks the server for the city's weather.
        ActivityController<InfoFlowActivity> controller = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        InfoFlowActivity activity = controller.get();
        for (int i = 0; i < 40 && WeatherModel.getInstance().getWeatherData() == null; i++) {
            idle();
        }
        // Then the weather shortcut's start opens the weather window.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openWeather").putExtra("startupFrom", 3));
        List<String> texts = null;
        List windows = new ArrayList();
        for (int i = 0; i < 20 && windows.isEmpty(); i++) {
            idle();
            collect(activity.getWindow().getDecorView(), WeatherView.class, windows);
            texts = texts(activity.getWindow().getDecorView());
        }
        assertEquals(texts.toString(), 1, windows.size());
        WeatherView window = (WeatherView) windows.get(0);
        assertTrue(texts(window).toString(), texts(window).containsAll(Arrays.asList("Riverside", "23°", "Cloudy", "18°~25°")));
        // The days the server sent, drawn as the temperature curve.
        java.lang.reflect.Field days = window.weatherTextView.getClass().getDeclaredField("weatherList");
        days.setAccessible(true);
        List<WeatherInfo> forecast = (List<WeatherInfo>) days.get(window.weatherTextView);
        assertEquals(4, forecast.size());
        assertEquals("12-16", forecast.get(3).date);
        assertEquals("21", forecast.get(3).highTemp);
    }
}
