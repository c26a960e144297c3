/*
 * Drives the app under Robolectric against a local FeedServer to check the weather panel. Params
 * point the weather and audio requests at the server, and a saved city replaces auto-location. The
 * intent that the lite activity starts is replayed into InfoFlowActivity. The main test then walks
 * header tap, weather window, back, album card, back, and a new "openWeather" intent, checking
 * both weather openings with checkWeatherWindow, which polls the decor and reads the drawn
 * forecast by reflection. A second test sends an openUrl start with a weex article link and
 * expects the native ArticleQiquWindow with no WeexPageWindow. Each test starts its own server,
 * and tearDown stops it.
 */
package com.uc.infoflow.business.weather.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.findAll;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.idleUntil;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.settle;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.audios.albumwindow.AlbumWindow;
import com.uc.infoflow.business.qiqu.ArticleQiquWindow;
import com.uc.infoflow.business.weex.WeexPageWindow;
import com.uc.infoflow.business.weather.model.LocationData;
import com.uc.infoflow.business.weather.model.WeatherInfo;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.business.weather.view.WeatherView;
import com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow;
import com.uc.infoflow.channel.widget.newsflash.WeatherHeaderView;
import com.uc.infoflow.channel.widget.yousheng.album.AudioAlbumCard;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.main.InfoflowLiteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

/**
 * The weather panel job: the push float view's start (the lite activity) shows the news flash
 * window, whose weather header's temperature opens the weather window with the city, temperature
 * and days that the server sent; the weather shortcut's "openWeather" start opens it too.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherPanelTest {
    /**
     * Each test assigns this first, because tearDown calls stop on it after every test.
     */
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void flashHeaderAndShortcutShowTheServersWeather() throws Exception {
        server = startServer(new FeedServer());
        // The app's weather request at start goes to this address, and the later assertions (23°,
        // Cloudy, four days) rely on what the server answers there.
        UcParamService.getInstance().putParam("weather_news_get", server.getBaseUrl() + "weather");
        UcParamService.getInstance().putParam("album_item_master_host", server.getBaseUrl() + "audio");
        // the news flash window refreshes its channel when shown after 30 minutes
        UcParamService.getInstance().putParam("newsflash_update_time", "30");
        // Saved before any activity is built, so the params are in place when the app first reads
        // them.
        UcParamService.getInstance().save();
        // A third article in the news flash channel puts the list's "more" footer below the screen.
        server.publish("500", new org.json.JSONObject().put("id", "500900").put("recoid", "r500900").put("style_type", 0)
                .put("title", "Flash news extra").put("url", "/article/500900").put("grab_time", 1765584000000L));
        // The user guide seen, the disclaimer's "do not show again" ticked, and a city chosen in the
        // weather settings (no weather kept yet).
        returningUser();
        // With auto-location off and this location saved, the city the weather window must show is
        // Riverside, as checkWeatherWindow asserts.
        WeatherModel.setAutoLocate(false);
        LocationData place = new LocationData();
        place.province = "Riverland";
        place.city = "Riverside";
        place.county = "Old Town";
        WeatherModel.saveLocation(place);

        // A tap on the push float view starts the lite activity, which starts the program with
        // the news flash window; the start asks the server for the city's weather.
        Robolectric.buildActivity(InfoflowLiteActivity.class).setup();
        // The lite activity only starts another activity, so the intent it started is taken from
        // the shadow application and replayed into InfoFlowActivity.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<InfoFlowActivity> controller = Robolectric.buildActivity(InfoFlowActivity.class, start).setup();
        InfoFlowActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        List<NewsFlashWindow> flash = new ArrayList<NewsFlashWindow>();
        // Polls up to 40 idle rounds until the flash window exists and the weather model holds
        // data. Both are needed, because the header's temperature depends on the weather reply.
        for (int i = 0; i < 40 && (flash.isEmpty() || WeatherModel.getInstance().getWeatherData() == null); i++) {
            idle(1);
            flash = findAll(decor, NewsFlashWindow.class);
        }
        // The loop can also end by its count, so the window count is asserted rather than assumed.
        assertEquals(1, flash.size());
        idleUntil(decor, "Flash news extra");
        assertTrue(texts(flash.get(0)).toString(), texts(flash.get(0)).contains("Flash news extra"));
        // The window's weather header shows the temperature, a tap on which opens the weather window.
        WeatherHeaderView header = find(decor, WeatherHeaderView.class);
        // Waits until the header's texts hold both the temperature and the condition, which means
        // the weather reply has reached the header.
        waitFor(25, () -> texts(header).containsAll(Arrays.asList("23°", "Cloudy")));
        // temperatureBox is a private field of WeatherHeaderView, so it is read by reflection to
        // click that exact part of the header. Renaming the field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field temperature = WeatherHeaderView.class.getDeclaredField("temperatureBox");
        temperature.setAccessible(true);
        ((View) temperature.get(header)).performClick();
        checkWeatherWindow(decor);
        // Back must close the weather window before the album step; the empty WeatherView list
        // proves it.
        activity.onBackPressed();
        idle(1);
        assertTrue(findAll(decor, WeatherView.class).isEmpty());
        // A tap on the window's album card opens the album with its tracks.
        find(decor, AudioAlbumCard.class).performClick();
        idleUntil(decor, "Morning Stories 2");
        assertEquals(1, findAll(decor, AlbumWindow.class).size());
        assertTrue(texts(decor).toString(), texts(decor).contains("Morning Stories 2"));
        activity.onBackPressed();
        idle(1);

        // The weather shortcut's start opens the weather window too.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openWeather").putExtra("startupFrom", 3));
        checkWeatherWindow(decor);
    }

    /**
     * A launch link to a weex article: the renderer stand-in's set-up fails, so weex is off and the
     * link opens the native article window on the article it names, even with the weex param on.
     */
    @Test
    public void weexLinkOpensTheNativePage() throws Exception {
        server = startServer(new FeedServer());
        UcParamService.getInstance().putParam("qiqu_user_weex", "1");
        UcParamService.getInstance().save();
        returningUser();
        String page = android.net.Uri.encode(server.getBaseUrl() + "page/100001");
        // The article address is Uri-encoded so that its own colon and slashes stay inside the url
        // parameter of the ext:open_article link.
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("startupType", "openUrl").putExtra("startupFrom", 63)
                .putExtra("url", "ext:open_article:open_type=native&article_id=100001&ch_id=100&app=qiqu&url=" + page);
        View decor = Robolectric.buildActivity(InfoFlowActivity.class, start).setup().get().getWindow().getDecorView();
        ArticleQiquWindow window = null;
        // Polls until the article window exists and shows the article title; settle then gets the
        // same condition before the assertions.
        for (int i = 0; i < 40 && (window == null || !texts(window).contains("Article 1 of channel Tech")); i++) {
            idle(1);
            window = find(decor, ArticleQiquWindow.class);
        }
        settle(() -> find(decor, ArticleQiquWindow.class) != null && texts(find(decor, ArticleQiquWindow.class)).contains("Article 1 of channel Tech"));
        window = find(decor, ArticleQiquWindow.class);
        assertNotNull(texts(decor).toString(), window);
        assertTrue(texts(window).toString(), texts(window).contains("Article 1 of channel Tech"));
        // No weex page window may exist, even though qiqu_user_weex is set to 1.
        assertTrue(findAll(decor, WeexPageWindow.class).isEmpty());
    }

    /** The weather window shows the city, temperature and days that the server sent. */
    @SuppressWarnings("unchecked")
    private static void checkWeatherWindow(View decor) throws Exception {
        // Kept from the last round so that a failing count assertion prints what the screen
        // showed.
        List<String> texts = null;
        List<WeatherView> windows = new ArrayList<WeatherView>();
        // Up to 20 idle rounds for the weather window to appear.
        for (int i = 0; i < 20 && windows.isEmpty(); i++) {
            idle(1);
            windows = findAll(decor, WeatherView.class);
            texts = texts(decor);
        }
        assertEquals(texts.toString(), 1, windows.size());
        WeatherView window = windows.get(0);
        // The city comes from the saved location; the other values come from the server's weather
        // reply.
        assertTrue(texts(window).toString(), texts(window).containsAll(Arrays.asList("Riverside", "23°", "Cloudy", "18°~25°")));
        // The days the server sent, drawn as the temperature curve.
        java.lang.reflect.Field days = window.weatherTextView.getClass().getDeclaredField("weatherList");
        days.setAccessible(true);
        List<WeatherInfo> forecast = (List<WeatherInfo>) days.get(window.weatherTextView);
        // Four entries, plus the last entry's date and high temperature, show that every day of
        // the reply reached the curve in order.
        assertEquals(4, forecast.size());
        assertEquals("12-16", forecast.get(3).date);
        assertEquals("21", forecast.get(3).highTemp);
    }
}
