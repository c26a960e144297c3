/*
 * Launches InfoFlowActivity again and again in one process to check what happens around a start:
 * the guide and disclaimer on a first start, the service that arms an alarm, the location request,
 * the upgrade offer and its repeat on Wi-Fi, and the server's splash. start points the upgrade
 * check at a FeedServer path chosen per test and then calls launch, which resets a static field so
 * every build behaves like a start in a new process. Stored values written by one launch stay for
 * the next, which is how the first test follows three starts in a row.
 */
package com.uc.infoflow.main;

import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.uc.base.location.LocationManager;
import com.uc.base.system.PackageInfoListener;
import com.uc.business.us.UcParamService;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.business.disclaimer.DisclaimerWindow;
import com.uc.infoflow.business.userguide.VideoWindow;
import com.uc.infoflow.splashscreen.CountDownButton;
import com.uc.infoflow.splashscreen.SplashWindow;
import com.uc.model.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** The start-up checks: user guide, disclaimer, the everyday alarm, the weather's location request, the upgrade check and its Wi-Fi retry, the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {
    private FeedServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects texts depth first, each view before its children; String.valueOf turns each
     * CharSequence into a plain String so the lists compare with equals.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The answer names the server path the upgrade check calls: "new" gives the base URL plus
     * upgrade/new. The parameter is saved before launch, so the activity reads it when it starts.
     */
    private InfoFlowActivity start(String upgradeAnswer) throws Exception {
        server = startServer(new FeedServer());
        UcParamService.getInstance().putParam("upgrade_server_url", server.getBaseUrl() + "upgrade/" + upgradeAnswer);
        UcParamService.getInstance().save();
        return launch();
    }

    /**
     * Holds the latest launch, so tests can pause and resume it and reach its activity after
     * launch returns.
     */
    private ActivityController<InfoFlowActivity> launched;

    /** The launcher started in a new process: the install check reads the stored version again. */
    private InfoFlowActivity launch() {
        // Static fields outlive an activity in one JVM; writing -1 back before each build keeps a
        // launch from reusing the value the previous launch left.
        ReflectionHelpers.setStaticField(PackageInfoListener.class, "sState", -1);
        launched = Robolectric.buildActivity(InfoFlowActivity.class).setup();
        return launched.get();
    }

    @Test
    public void firstStartShowsTheGuideOnceAndTheDisclaimerUntilTicked_armsTheAlarm_locatesForTheWeather() throws Exception {
        // Both stored flags are set false before the first launch, so this run does not start with
        // them set from an earlier state.
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", false);
        KeyValueStore.setBoolean("disclaimer_no_more", false);
        Application app = RuntimeEnvironment.getApplication();
        android.location.LocationManager platform = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled first, so the app's location request can register on it;
        // the check further down looks for that listener.
        shadowOf(platform).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        InfoFlowActivity activity = start("new");
        idle(20);
        View decor = activity.getWindow().getDecorView();
        AppTestSupport.settle(() -> find(activity.getWindow().getDecorView(), VideoWindow.class) != null);

        // The guide's video layer is on top; its entry button leaves it for the disclaimer.
        VideoWindow guide = find(decor, VideoWindow.class);
        assertNotNull(guide);
        // Sent to the back, the guide's video pauses; in front again, it plays.
        VideoView video = find(guide, VideoView.class);
        // Pause and resume go through the controller, so the activity's own lifecycle callbacks
        // are what pause and restart the video.
        launched.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        launched.resume();
        assertTrue(video.isPlaying());
        find(guide, Button.class).performClick();
        idle(4);
        assertNull(find(decor, VideoWindow.class));
        // Left without "do not show again".
        DisclaimerWindow disclaimer = find(decor, DisclaimerWindow.class);
        assertNotNull(disclaimer);
        disclaimer.findViewById(R.id.title_bar_back).performClick();
        idle(4);
        assertNull(find(decor, DisclaimerWindow.class));
        // Leaving by back without the box ticked keeps the flag false, which is why the second
        // launch shows the disclaimer again.
        assertFalse(KeyValueStore.getBoolean("disclaimer_no_more", false));
        // A new install shows no upgrade offer.
        assertNull(ShadowDialog.getLatestDialog());

        // The start started the permanent service; it arms the everyday alarm.
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !PermanentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
        // The intent found above is passed in, so the service runs with what the start sent it;
        // startCommand uses flags 0 and start id 1.
        Robolectric.buildService(PermanentService.class, service).create().startCommand(0, 1);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The weather panel's location request reached the location controller: it asks the
        // network provider, and the first fix is kept as the last known place.
        assertFalse(shadowOf(platform).getLocationUpdateListeners(android.location.LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        // The fix reaches listeners through posted work, so the loop idles up to 20 times and
        // settle waits further before the stored place is read.
        shadowOf(platform).simulateLocation(fix);
        for (int i = 0; i < 20 && LocationManager.getUcLocation() == null; i++) {
            idle(1);
        }
        AppTestSupport.settle(() -> LocationManager.getUcLocation() != null);
        assertNotNull(LocationManager.getUcLocation());
        // Latitude is compared with a tolerance of 0.001, so rounding in the stored place does not
        // fail the check.
        assertEquals(30.25, LocationManager.getUcLocation().latitude, 0.001);

        // The next start, on the first one's data: no guide, no upgrade check yet (the days after
        // the install are the server parameter's), the disclaimer again, now left with "do not show again".
        decor = launch().getWindow().getDecorView();
        idle(12);
        AppTestSupport.settle(() -> find(launched.get().getWindow().getDecorView(), DisclaimerWindow.class) != null);
        assertNull(find(decor, VideoWindow.class));
        disclaimer = find(decor, DisclaimerWindow.class);
        assertNotNull(disclaimer);
        // Ticking the box before back is what sets the flag the assert below reads.
        find(disclaimer, CheckBox.class).performClick();
        disclaimer.findViewById(R.id.title_bar_back).performClick();
        idle(4);
        assertNull(find(decor, DisclaimerWindow.class));
        assertTrue(KeyValueStore.getBoolean("disclaimer_no_more", false));

        // The start after: straight to the feed.
        decor = launch().getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        AppTestSupport.idleUntil(decor, "Article 1 of channel Tech");
        collectTexts(decor, texts);
        assertTrue(texts.toString(), texts.contains("Article 1 of channel Tech"));
        assertNull(find(decor, VideoWindow.class));
        assertNull(find(decor, DisclaimerWindow.class));
    }

    /** A returning user (guide seen, disclaimer ticked, installed days ago) whose check gets the answer; the dialog it shows, or null. */
    private Dialog returningStartUpgradeDialog(String answer) throws Exception {
        returningUser();
        KeyValueStore.setLongValue("InstallLastVersionCode", 0L);
        KeyValueStore.setLongValue("A68ECE2DEFF267ADCEF45DFC5DF3738A", System.currentTimeMillis() / 1000 - 10 * 24 * 3600);
        start(answer);
        Dialog dialog = null;
        for (int i = 0; i < 30 && dialog == null; i++) {
            idle(1);
            dialog = ShadowDialog.getLatestDialog();
        }
        AppTestSupport.settle(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void returningStartOffersAVersionAboveTheInstalledOne() throws Exception {
        Dialog dialog = returningStartUpgradeDialog("new");
        assertNotNull(dialog);
        List<String> texts = new ArrayList<String>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Version 3.9.8.0 is out"));

        // Declined off Wi-Fi, the offer comes again when the phone joins Wi-Fi.
        dialog.findViewById(DialogWindow.ID_BUTTON_NO).performClick();
        idle(2);
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        // The Wi-Fi state is set on the shadow connectivity service and then broadcast, since the
        // broadcast is what tells the app; the state alone changes nothing it listens to.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog again = null;
        for (int i = 0; i < 30 && again == null; i++) {
            idle(1);
            // Dialogs are compared by identity, so only a new Dialog counts as the repeated offer,
            // not the declined one still being the latest.
            again = ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null;
        }
        AppTestSupport.settle(() -> ShadowDialog.getLatestDialog() != dialog);
        again = ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null;
        assertNotNull(again);
        assertTrue(again.isShowing());
    }

    @Test
    public void returningStartOffersNotTheInstalledVersion() throws Exception {
        // With the "same" answer no dialog may appear within the whole wait.
        assertNull(returningStartUpgradeDialog("same"));
    }

    @Test
    public void theServersSplashShowsOnTheNextStartAndGoesWhenItsTimeIsUp() throws Exception {
        returningUser();
        // The splash URL is empty while the first activity starts and points at the server only
        // afterwards, so this start shows no server splash and only the later fetch uses it.
        UcParamService.getInstance().putParam("news_splash_url", "");
        start("same");
        UcParamService.getInstance().putParam("news_splash_url", server.getBaseUrl() + "splash");
        UcParamService.getInstance().save();
        // Some seconds after the start, the splash list and its picture are fetched for the next one.
        idle(40);
        // Waits until both the splash response is stored and its picture is cached, since the next
        // start needs both.
        AppTestSupport.settle(() -> com.uc.infoflow.splashscreen.newssplash.NewsSplashPreloader.loadPersistedResponse() != null
                && com.uc.infoflow.business.advertisement.base.utils.alternative.AdImageCache.hasImageFile(server.getBaseUrl() + "img/p1.png"));

        // A second activity in the same process stands for the next start; it reads what the first
        // one stored.
        InfoFlowActivity next = Robolectric.buildActivity(InfoFlowActivity.class).setup().get();
        SplashWindow splash = find(next.getWindow().getDecorView(), SplashWindow.class);
        assertNotNull(splash);
        // Only a splash with the server's picture has the countdown; it goes when its time is up.
        assertNotNull(find(splash, CountDownButton.class));
        // Its time counts from when the screen first draws it.
        splash.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
        // Each round moves main looper time on by 250 ms and sleeps 200 ms of real time for other
        // threads: at most 40 rounds, so 10 seconds of looper time, before the assert.
        for (int i = 0; i < 40 && splash.getParent() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(200);
        }
        assertNull(splash.getParent());
    }
}
