/*
 * Drives the program under Robolectric against a local FeedServer and delivers pushes through the
 * push receiver and its services. Each test then checks what appears: system notifications, the
 * in-app pop, the lock-screen view, the ongoing notification and settings kept by the push
 * process. Because the work runs on real threads, each step polls: it idles the main looper, runs
 * the commands queued for the push service and checks again, until PATIENCE real milliseconds or a
 * waitFor limit pass. The server is created by startProgram and stopped after every test, so a
 * test must start the program before it builds any server url.
 */
package com.uc.base.push.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uc.infoflow.main.AppTestSupport.clickable;
import static com.uc.infoflow.main.AppTestSupport.find;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static com.uc.infoflow.main.AppTestSupport.text;
import static com.uc.infoflow.main.AppTestSupport.texts;
import static com.uc.infoflow.main.AppTestSupport.waitFor;
import static com.uc.infoflow.main.AppTestSupport.windows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushTask;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.base.push.innerpop.InnerPopPanel;
import com.uc.base.push.lockscreen.PushLockScreenActivity;
import com.uc.base.push.lockscreen.UnLockActivity;
import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.framework.WindowManager;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.pushrecord.PushRecordView;
import com.uc.infoflow.business.setting.SettingWindow;
import com.uc.infoflow.business.weather.model.LocationData;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.infoflow.channel.widget.generalcard.ArticleCard;
import com.uc.infoflow.channel.widget.newsflash.NewsFlashWindow;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.infoflow.main.InfoflowLiteActivity;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feedserver.FeedServer;

/** The push job: pushes the push channel broadcasts show as notifications, as the in-app pop over the program or as the lock-screen view; a tapped one opens its article (and the push record). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {
    /** The real time a step waits for what the push process, the program's threads and the server do (slow on a busy machine): 30 s. */
    private static final long PATIENCE = 30000;

    private FeedServer server;

    @After
    public void tearDown() {
        // The server is still null when a test failed before starting it.
        if (server != null) {
            server.stop();
        }
    }

    /** A push as the push channel broadcasts it to the manifest's receiver, whose service is then run. */
    private static void receive(Application app, String msgId, String body) {
        // The builder fills the action, body, message id and source keys. The body is the JSON
        // from push() or any raw text, and the ID value is used as it stands.
        PushMessage message = new PushMessage.Builder().setID(268435472).setString("buildin_key_action", "agoo")
                .setString("buildin_key_message_body", body).setString("buildin_keyo_message_id", msgId)
                .setString("buildin_key_message_source", "agoo").build();
        new PushProxyReceiver().onReceive(app, new Intent().putExtra("buildin_key_pmessage", message));
        // Robolectric only records started services, so the loop skips whatever else was queued
        // until it reaches the PushProxyService intent, which is then created and given a start
        // command by hand.
        Intent started = shadowOf(app).getNextStartedService();
        while (!PushProxyService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(PushProxyService.class, started).create().startCommand(0, 1);
    }

    /** The program started on the feed server, showing its feed. */
    private ActivityController<InfoFlowActivity> startProgram(Application app) throws Exception {
        AppContext.initialize(app);
        server = startServer(new FeedServer());
        return startProgram(Robolectric.buildActivity(InfoFlowActivity.class));
    }

    private static ActivityController<InfoFlowActivity> startProgram(ActivityController<InfoFlowActivity> controller) throws Exception {
        // setup runs create, start and resume. The loop then idles up to 40 times waiting for an
        // ArticleCard to show the feed, and returns even if none appeared, leaving later checks to
        // fail.
        controller.setup();
        for (int i = 0; i < 40 && find(controller.get().getWindow().getDecorView(), ArticleCard.class) == null; i++) {
            idle();
        }
        return controller;
    }

    /** Whether the program told the launcher, since the broadcasts were last cleared, that its icon's badge count is 0. */
    private static boolean badgeCleared(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // badge_count defaults to -1, so a badge broadcast without the extra does not count as
            // cleared.
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction()) && sent.getIntExtra("badge_count", -1) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Runs the commands sent to the push service so far. */
    private static void runPushCommands(Application app) {
        // Drains the whole started-service queue and discards intents for other services, so a
        // test that needs one of those must take it before calling this.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && PushHandlerService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PushHandlerService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** The pushes shown (not the ongoing notification, which each start fills once the push process has turned it on). */
    private static List<Notification> pushes(NotificationManager manager) {
        List<Notification> pushes = new ArrayList<Notification>();
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // The ongoing notification carries FLAG_ONGOING_EVENT; every other shown notification
            // counts as a push.
            if ((shown.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                pushes.add(shown);
            }
        }
        return pushes;
    }

    private static String push(String msgId, String title, String url) {
        // The JSON is built by concatenation with no escaping, so msgId, title and url must hold
        // no quote or backslash. An empty title is passed through as "".
        return "{\"msgId\":\"" + msgId + "\",\"notification\":{\"title\":\"" + title + "\",\"text\":\"Read it\",\"url\":\"" + url + "\","
                + "\"openWith\":\"1\",\"fg\":\"1\",\"bg\":\"1\",\"unactive\":\"1\"}}";
    }

    /** A tall screen, so the record shows every row (the pushes of the other tests stay in it). */
    @Test
    @Config(qualifiers = "h1200dp")
    public void tappedPushOpensItsArticleAndThePushRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<InfoFlowActivity> controller = startProgram(app);
        View decor = controller.get().getWindow().getDecorView();
        // The main window's start clears the push badge on the program's icon.
        waitFor(1000, () -> badgeCleared(app));
        // The phone is locked over the program, where a push is a system notification rather than the in-app pop.
        controller.pause();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        String url = server.getBaseUrl() + "article/100002";
        // m3 has an empty title and m4 a body that is not JSON; the count below expects only m1
        // and m2 to become notifications.
        receive(app, "m1", push("m1", "Big news", server.getBaseUrl() + "article/100001"));
        receive(app, "m2", push("m2", "More news", url));
        receive(app, "m3", push("m3", "", url));
        receive(app, "m4", "not json");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pass sleeps 20 ms of real time and idles the main looper, until two pushes show or
        // PATIENCE runs out. idle() then settles what is left, so a late third notification still
        // fails the count of 2.
        for (long end = System.currentTimeMillis() + PATIENCE; pushes(manager).size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
        assertEquals(2, pushes(manager).size());
        Notification tapped = null;
        Notification other = null;
        // The notification titled "More news" is the one tapped, and the remaining one is Big
        // news.
        for (Notification shown : pushes(manager)) {
            if ("More news".equals(String.valueOf(shadowOf(shown).getContentTitle()))) {
                tapped = shown;
            } else {
                other = shown;
            }
        }
        assertNotNull(tapped);

        // The tap hands the notification's intent to the program.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        controller.newIntent(shadowOf(tapped.contentIntent).getSavedIntent());
        // Clearing the recorded broadcasts here means badgeCleared below sees only what resume
        // sent, not the clear from the first start.
        shadowOf(app).clearBroadcastIntents();
        controller.resume();
        // Coming to the front clears the icon's badge again.
        assertTrue("the program in front left the icon's badge", badgeCleared(app));
        InfoFlowActivity activity = controller.get();
        // The record that the tap opens shows the tapped push read and the other unread.
        waitFor(1000, () -> find(decor, PushRecordView.class) != null && text(find(decor, PushRecordView.class), "Big news") != null
                && text(find(decor, PushRecordView.class), "More news") != null);
        // The tapped "More news" shows in default_gray50 and the untapped "Big news" in
        // default_grayblue, so gray50 is the read colour that the last wait checks again.
        assertEquals(ResTools.getColor("default_gray50"), text(find(decor, PushRecordView.class), "More news").getCurrentTextColor());
        assertEquals(ResTools.getColor("default_grayblue"), text(find(decor, PushRecordView.class), "Big news").getCurrentTextColor());
        // The push record is on top and lists the pushes received; under it, the tapped push's article.
        assertRecordOverArticle(activity, decor, url, "Big news", "More news");
        // The other push opens the record anew, where the push read before shows as read.
        controller.newIntent(shadowOf(other.contentIntent).getSavedIntent());
        waitFor(1000, () -> find(decor, PushRecordView.class) != null && text(find(decor, PushRecordView.class), "More news") != null
                && text(find(decor, PushRecordView.class), "More news").getCurrentTextColor() == ResTools.getColor("default_gray50"));
    }

    /** A push tapped while the program is closed starts the program with the notification's intent. */
    @Test
    public void pushTappedWhileTheProgramIsClosedOpensItsArticleAndThePushRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push arrives while the phone is locked; the program is then closed.
        ActivityController<InfoFlowActivity> first = startProgram(app);
        first.pause();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        String url = server.getBaseUrl() + "article/100002";
        receive(app, "m7", push("m7", "Cold news", url));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until one push is shown, with the same 20 ms step and PATIENCE limit as the first
        // test.
        for (long end = System.currentTimeMillis() + PATIENCE; pushes(manager).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pushes(manager).size());
        // getSavedIntent gives the intent the notification's PendingIntent was built with; it is
        // taken before the program is destroyed.
        Intent tap = shadowOf(pushes(manager).get(0).contentIntent).getSavedIntent();
        // Stopping and destroying the only activity leaves the program closed before the tap.
        first.stop().destroy();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);

        // A new activity built with the tap as its launch intent stands for the program started
        // from the notification.
        InfoFlowActivity activity = startProgram(Robolectric.buildActivity(InfoFlowActivity.class, tap)).get();
        View decor = activity.getWindow().getDecorView();
        // The push record is on top and lists the push; under it, the push's article.
        assertRecordOverArticle(activity, decor, url, "Cold news");
    }

    /** The push record on top lists the titles; back shows the push's article (url) under it. */
    private static void assertRecordOverArticle(InfoFlowActivity activity, View decor, String url, String... titles) throws Exception {
        List<String> texts = new ArrayList<String>();
        // Collects every text under the decor after each idle, until the first title appears or
        // PATIENCE runs out. The assert then needs all the titles and prints what was found.
        for (long end = System.currentTimeMillis() + PATIENCE; !texts.contains(titles[0]) && System.currentTimeMillis() < end; ) {
            idle();
            texts = texts(decor);
        }
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(titles)));
        // Back closes the record, exposing the web window whose originalUrl must equal the push
        // url.
        activity.onBackPressed();
        waitFor(1000, () -> find(decor, InfoFlowWebWindow.class) != null);
        assertEquals(url, find(decor, InfoFlowWebWindow.class).originalUrl);
    }

    /** Once the push process has turned the ongoing notification on, the program coming to the front fills it with the hot news and the weather it fetched; its line, tapped while the program is closed, opens the article and moves on. */
    @Test
    public void programInFrontFillsTheOngoingNotificationWhoseLineOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        returningUser();
        // A city chosen in the weather settings.
        WeatherModel.setAutoLocate(false);
        LocationData place = new LocationData();
        place.city = "Riverside";
        WeatherModel.saveLocation(place);
        // The push process turns the ongoing notification on a few seconds after the first start.
        startProgram(app).pause().stop().destroy();
        // The weather url can be set only now, because the server exists only once startProgram
        // has run; save persists the parameter.
        UcParamService.getInstance().putParam("weather_news_get", server.getBaseUrl() + "weather");
        UcParamService.getInstance().save();
        // Delivers what the first start queued for the push service.
        runPushCommands(app);
        // The next start comes once it has.
        waitFor(1000, () -> PushTask.getInstance().enabled);
        startProgram(Robolectric.buildActivity(InfoFlowActivity.class)).pause().stop().destroy();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The line is tapped once the status bar has settled on it: a rebuild of the notification leaves the shown line's intent
        // cancelled until the rebuilt one is posted, within a second.
        Notification[] shown = new Notification[1];
        int[] settled = new int[1];
        // Each poll counts how many times in a row notification 40000 has been the same object,
        // and a rebuild resets the count to 0. The line is tapped only after more than 15
        // unchanged polls with both texts shown. For example, a rebuild seen on poll 10 makes poll
        // 26 the earliest tap.
        waitFor(1000, () -> {
            runPushCommands(app);
            Notification now = shadowOf(manager).getNotification(40000);
            settled[0] = now == shown[0] ? settled[0] + 1 : 0;
            shown[0] = now;
            return settled[0] > 15 && text(ongoing(manager), "River rises after storm >>", false) != null
                    && text(ongoing(manager), "Cloudy", false) != null;
        });

        // Empties the started-activity queue so the next entry is the one the click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The click fires the line's PendingIntent, which Robolectric records as a started
        // activity.
        text(ongoing(manager), "River rises after storm >>", false).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        View decor = startProgram(Robolectric.buildActivity(InfoFlowActivity.class, tap)).get().getWindow().getDecorView();
        waitFor(1000, () -> find(decor, InfoFlowWebWindow.class) != null);
        assertEquals(server.getBaseUrl() + "article/510001", find(decor, InfoFlowWebWindow.class).originalUrl);
        // The read article leaves the line for the next one.
        waitFor(1000, () -> {
            // Polling keeps delivering push commands, since the line update travels through the
            // push service.
            runPushCommands(app);
            return text(ongoing(manager), "Bridge opens to traffic >>", false) != null;
        });
    }

    /** The ongoing notification's view, as the status bar shows it (an empty view while there is none). */
    private static View ongoing(NotificationManager manager) {
        Notification ongoing = shadowOf(manager).getNotification(40000);
        Application app = RuntimeEnvironment.getApplication();
        // contentView.apply inflates the RemoteViews as the status bar would. An empty View when
        // there is no notification lets text() simply find nothing.
        return ongoing == null ? new View(app) : ongoing.contentView.apply(app, null);
    }

    /** The settings' push, notification-tool and news-flash switches, turned off from the personal centre, reach the push process: a push then shows nothing. */
    @Test
    public void pushesTurnedOffInSettingsShowNoNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        returningUser();
        // The news flash (the push float view) is offered.
        UcParamService.getInstance().putParam("new_flash_switch", "1");
        ActivityController<InfoFlowActivity> controller = startProgram(app);
        View decor = controller.get().getWindow().getDecorView();
        runPushCommands(app);
        WindowManager windows = find(decor, WindowManager.class);
        // The user icon opens the personal centre, whose settings item opens SettingWindow; each
        // wait checks the window on top.
        decor.findViewById(R.id.brand_title_user_icon).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof PersonalAccountWindow);
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.setting)).performClick();
        waitFor(100, () -> windows.getCurrentWindow() instanceof SettingWindow);
        // Each of the three switches is clicked once, and the wait below expects all three off
        // afterwards.
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.notification_setting_item)).performClick();
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.notification_tool_setting_item)).performClick();
        clickable(windows.getCurrentWindow(), ResTools.getUCString(R.string.newsflash_setting_item)).performClick();
        // The push process keeps the three switches.
        waitFor(1000, () -> {
            runPushCommands(app);
            // getBoolean is read with a default of true, so a key that is still unset counts as
            // on; the keys are used as they stand.
            return !PushParamModel.getBoolean("1C76DC43E3317A9771373ACD8729473A", true)
                    && !PushParamModel.getBoolean("8465F3D44C9714D91F849A871461B2CA", true)
                    && !PushParamModel.getBoolean("47AB1A5AF0DEE2668B1515640EA39342", true);
        });

        controller.pause();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        receive(app, "m8", push("m8", "Quiet news", server.getBaseUrl() + "article/100001"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 100 passes of 20 ms, about 2 s in all, because here the expected result is that
        // nothing appears.
        for (int i = 0; i < 100 && pushes(manager).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, pushes(manager).size());
    }

    /** A tap on the push float view opens the news flash window, whose refresh tells the push process when the flash was last new. */
    @Test
    public void newsFlashRefreshReachesThePushProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app);
        server = startServer(new FeedServer());
        // An update time of "30" is expected back as 1800000, which is 30 × 60 × 1000 ms.
        UcParamService.getInstance().putParam("newsflash_update_time", "30");
        UcParamService.getInstance().save();
        returningUser();
        // The lite activity's setup starts another activity, whose intent is taken from the queue
        // and used as the main activity's intent.
        Robolectric.buildActivity(InfoflowLiteActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedActivity();
        View decor = startProgram(Robolectric.buildActivity(InfoFlowActivity.class, start)).get().getWindow().getDecorView();
        waitFor(1000, () -> find(decor, NewsFlashWindow.class) != null);
        waitFor(1000, () -> {
            runPushCommands(app);
            // the flash's refresh time (ms) and its update interval, 30 minutes
            String refreshed = PushParamModel.getString("F86ED96EB93C4FA8B2BE4FC53CA1905F");
            // The refresh time must be non-empty before it is parsed, and less than 60 s old.
            return refreshed.length() > 0 && System.currentTimeMillis() - Long.parseLong(refreshed) < 60000
                    && "1800000".equals(PushParamModel.getString("BFE64512827192458BD7C9BE12CCEEC4"));
        });
    }

    /** A push of the in-app style while the program is in front. */
    @Test
    public void pushWhileTheProgramIsInFrontShowsTheInAppPop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InfoFlowActivity activity = startProgram(app).get();
        // The program's task is the one in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // ActivityManager then reports a single running task whose top and base are this activity.
        task.topActivity = activity.getComponentName();
        task.baseActivity = activity.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        receive(app, "m5", "{\"msgId\":\"m5\",\"notification\":{\"title\":\"Breaking\",\"text\":\"Read it\",\"url\":\"" + server.getBaseUrl()
                + "article/100001\",\"openWith\":\"1\",\"style\":\"12\",\"fg\":\"1\",\"bg\":\"1\",\"unactive\":\"1\"}}");
        InnerPopPanel pop = null;
        for (long end = System.currentTimeMillis() + PATIENCE; pop == null && System.currentTimeMillis() < end; ) {
            idle();
            // The pop may sit in any of the activity's windows, so each one is searched and the
            // first panel found is kept.
            for (View window : windows(activity)) {
                pop = pop != null ? pop : find(window, InnerPopPanel.class);
            }
        }
        assertNotNull("no in-app pop", pop);
        List<String> texts = texts(pop);
        assertTrue(texts.toString(), texts.contains("Breaking"));
    }

    /** A push of the lock-screen style while the screen is off. */
    @Test
    public void pushWhileTheScreenIsOffShowsTheLockScreenViewWhoseTapOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The lock-screen picture is fetched on Wi-Fi only.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<InfoFlowActivity> controller = startProgram(app);
        View decor = controller.get().getWindow().getDecorView();
        runPushCommands(app);
        // The screen goes off and locks over the program.
        controller.pause();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        // turnScreenOn(false) makes PowerManager report the screen as off.
        shadowOf((android.os.PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        String url = server.getBaseUrl() + "article/100003";
        receive(app, "m6", "{\"msgId\":\"m6\",\"stats\":\"{}\",\"extra\":\"1d\",\"notification\":{\"title\":\"Night news\",\"text\":\"Read it\",\"url\":\"" + url
                + "\",\"icon\":\"" + server.getBaseUrl() + "img/1.png\",\"openWith\":\"1\",\"style\":\"9\",\"fg\":\"1\",\"bg\":\"1\",\"unactive\":\"1\"}}");
        Intent lockScreen = null;
        for (long end = System.currentTimeMillis() + PATIENCE; lockScreen == null && System.currentTimeMillis() < end; ) {
            idle();
            runPushCommands(app);
            // Each pass drains the started activities, keeping a PushLockScreenActivity intent and
            // dropping the rest.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
                if (started.getComponent() != null && started.getComponent().getClassName().endsWith("PushLockScreenActivity")) {
                    lockScreen = started;
                }
            }
        }
        assertNotNull("no lock-screen view", lockScreen);

        // Its card, tapped, goes through the unlock screen to the program, which opens the article.
        View lockView = Robolectric.buildActivity(PushLockScreenActivity.class, lockScreen).setup().get().getWindow().getDecorView();
        clickable(lockView, "Night news").performClick();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        // The tap must start UnLockActivity first; running its setup and the queued push commands
        // then leads to the program's intent.
        assertEquals(UnLockActivity.class.getName(), unlock.getComponent().getClassName());
        Robolectric.buildActivity(UnLockActivity.class, unlock).setup();
        idle();
        runPushCommands(app);
        Intent open = null;
        // Polls the started-activity queue in 20 ms steps until something is started or PATIENCE
        // runs out.
        for (long end = System.currentTimeMillis() + PATIENCE; open == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the lock-screen tap opened nothing", open);
        // The intent goes to the activity paused at the start, and resume brings it back so the
        // web window can open.
        controller.newIntent(open);
        controller.resume();
        InfoFlowWebWindow article = null;
        for (long end = System.currentTimeMillis() + PATIENCE; article == null && System.currentTimeMillis() < end; ) {
            idle();
            article = find(decor, InfoFlowWebWindow.class);
        }
        assertNotNull("the lock-screen push's article did not open", article);
        assertEquals(url, article.originalUrl);
    }
}
