/*
 * Test helpers for Robolectric app tests. They set app state before a screen starts (server URL,
 * first-run flags, a saved login, Wi-Fi), move the main looper on in virtual time while sleeping
 * in real time so worker threads can post their results, then look through the view tree for views
 * and texts and fake taps and touch gestures. Every wait has two phases: first a fixed number of
 * looper rounds that move the virtual clock, then up to GRACE of real time that runs only tasks
 * already due. The wait ends as soon as its condition holds.
 */
package com.uc.infoflow.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.account.model.AccountCore;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.model.KeyValueStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/** The view-tree and start-up steps that the job tests share. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the server and points infoflow_server_url_master at it (saved); the server. */
    public static FeedServer startServer(FeedServer server) throws Exception {
        server.start();
        UcParamService.getInstance().putParam("infoflow_server_url_master", server.getBaseUrl());
        UcParamService.getInstance().save();
        // Returns the same instance it was given, so a test can start and keep the server in one
        // expression.
        return server;
    }

    /** A returning user: the user guide seen, the disclaimer's "do not show again" ticked. */
    public static void returningUser() {
        KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
        KeyValueStore.setBoolean("disclaimer_no_more", true);
    }

    /** A user who signed in before (uid u1, "Reader", a phone account). */
    public static void signedIn() {
        AccountUserInfo user = new AccountUserInfo();
        user.mUid = "u1";
        user.nickName = "Reader";
        user.accountType = 20000;
        // Only the uid, nickname and account type are set; every other field keeps the default of
        // a new AccountUserInfo.
        AccountCore.saveLoginInfo(user);
    }

    /** Whether one of the players plays this address. */
    public static boolean playing(List<ShadowMediaPlayer> players, String url) {
        for (ShadowMediaPlayer player : players) {
            // A player counts only in the STARTED state, so a prepared or paused player on the
            // same address gives false. The address goes through DataSource.toDataSource so it
            // compares with the source the shadow recorded. An empty list gives false.
            if (player.getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(url).equals(player.getDataSource())) {
                return true;
            }
        }
        return false;
    }

    /** The device on a connected Wi-Fi network (Robolectric's network is mobile by default). */
    public static void wifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the Wi-Fi type, subtype 0, available true, and the
        // CONNECTED state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper rounds times for stepMillis each, sleeping sleepMillis after each for the other threads. */
    public static void idle(int rounds, long stepMillis, long sleepMillis) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idleFor moves the virtual clock on by stepMillis and runs every task that falls due
            // in that span. The real sleep after it lets worker threads finish and post before the
            // next round. For example, idle(10, 100, 20) covers 1000 ms of virtual time and at
            // least 200 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(sleepMillis);
        }
    }

    /** The real time a wait goes on, once its rounds are used, for slow threads under load: 10 s. */
    private static final long GRACE = 10000;

    /** The main looper's due tasks, virtual time standing still, then 20 ms of sleep for the other threads. */
    private static void dueTasks() throws InterruptedException {
        // idle() runs only tasks that are due now and does not move the clock. Delayed posts and
        // animations therefore make no progress during the grace phase.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** One second of the main looper: 10 rounds of 100 ms, 20 ms of sleep after each. */
    public static void idle() throws InterruptedException {
        idle(10, 100, 20);
    }

    /** Rounds of 250 ms of the main looper, 50 ms of sleep after each. */
    public static void idle(int rounds) throws InterruptedException {
        idle(rounds, 250, 50);
    }

    /** The next activity the app starts, idling (up to 40 rounds, then the grace) until one is started; null when none is. */
    public static Intent startedActivity() throws InterruptedException {
        Intent started = null;
        // Each round is 250 ms of virtual time, so the first phase covers at most 10 s.
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call returns
        // the activity started after it.
        for (int i = 0; i < 40 && started == null; i++) {
            idle(1);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Runs only when the first phase found nothing, and it checks the deadline on every pass.
        for (long end = System.currentTimeMillis() + GRACE; started == null && System.currentTimeMillis() < end; ) {
            dueTasks();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /** 250 ms of the main looper, then a frame of decor drawn (which moves sliding pages on, computeScroll), then 50 ms of sleep. */
    public static void frame(View decor) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // decor must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height. Drawing is what calls
        // computeScroll, so pages driven by a scroller move only when frames are drawn.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Thread.sleep(50);
    }

    /** Idles the main looper (100 ms rounds) until done holds, at most rounds times and then the grace, and asserts it. */
    public static void waitFor(int rounds, Callable<Boolean> done) throws Exception {
        // done is checked before each round, so nothing idles if it already holds. For example,
        // 100 rounds give at most 10 s of virtual time before the grace phase starts.
        for (int i = 0; i < rounds && !done.call(); i++) {
            idle(1, 100, 20);
        }
        assertTrue(settle(done));
    }

    /** The main looper's due tasks, virtual time standing still, until done holds or the grace is over (for slow threads under load); whether done holds. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        // done is called on every pass, so it runs many times.
        for (long end = System.currentTimeMillis() + GRACE; !done.call() && System.currentTimeMillis() < end; ) {
            dueTasks();
        }
        // done is called once more after the loop, so a condition that turns true right at the
        // deadline still counts.
        return done.call();
    }

    /** Rounds of 250 ms of the main looper (50 ms of sleep after each) until a shown text view under root has text, at most 40 and then the grace; asserts nothing. */
    public static void idleUntil(View root, String text) throws InterruptedException {
        // The match uses text with shownOnly true, so only a visible, exactly equal text ends the
        // wait. If the text never appears, the method just returns.
        for (int i = 0; i < 40 && text(root, text) == null; i++) {
            idle(1);
        }
        for (long end = System.currentTimeMillis() + GRACE; text(root, text) == null && System.currentTimeMillis() < end; ) {
            dueTasks();
        }
    }

    /** The first view of the type under root (root first, depth first), shown or not as asked; or null. */
    public static <T> T find(View root, Class<T> type, boolean shownOnly) {
        // root itself is tested first. The loop tests instanceof ViewGroup in its condition, so a
        // plain View skips the loop and ends as null. isShown needs the view and all its ancestors
        // to be visible and attached.
        if (type.isInstance(root) && (!shownOnly || root.isShown())) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, shownOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view of the type under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        return find(root, type, true);
    }

    /** The shown views of the type under root, in tree order. */
    public static <T> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    /**
     * Unlike find, this does not stop at a match and also goes into the children of a matching
     * group. Hidden views are left out of the list but are still searched.
     */
    private static <T> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), type, found);
        }
    }

    /** The texts of the shown text views under root that are on the screen (not on pages laid out beside it), in tree order. */
    public static List<String> textsOnScreen(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : findAll(root, TextView.class)) {
            // getGlobalVisibleRect returns false when no part of the view lies inside the window,
            // such as a page laid out beside the screen. The rectangle it fills is thrown away.
            if (view.getGlobalVisibleRect(new Rect())) {
                texts.add(String.valueOf(view.getText()));
            }
        }
        return texts;
    }

    /** Frames of decor (at most 40, then the grace) until a text on the screen is text; the texts on the screen. */
    public static List<String> waitForText(View decor, String text) throws InterruptedException {
        List<String> texts = new ArrayList<String>();
        // The list starts empty, so at least one frame is always drawn. The last texts are
        // returned even when text never shows up; no assertion is made.
        for (int i = 0; i < 40 && !texts.contains(text); i++) {
            frame(decor);
            texts = textsOnScreen(decor);
        }
        for (long end = System.currentTimeMillis() + GRACE; !texts.contains(text) && System.currentTimeMillis() < end; ) {
            dueTasks();
            texts = textsOnScreen(decor);
        }
        return texts;
    }

    /** The texts of the shown text views under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : findAll(root, TextView.class)) {
            texts.add(String.valueOf(view.getText()));
        }
        return texts;
    }

    /** The first text view under root (shown or not as asked) whose text is text, or null. */
    public static TextView text(View root, String text, boolean shownOnly) {
        // The match is exact and case-sensitive. A null getText becomes the string "null" through
        // String.valueOf.
        if (root instanceof TextView && (!shownOnly || root.isShown()) && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text, shownOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view under root whose text is text, or null. */
    public static TextView text(View root, String text) {
        return text(root, text, true);
    }

    /** The text view under root (shown or not as asked) whose text is text, climbed to the view that takes its click; or null. */
    public static View clickable(View root, String text, boolean shownOnly) {
        View view = text(root, text, shownOnly);
        // Climbs parents until one has an OnClickListener. If the matching text view has a
        // listener itself, it is returned unchanged.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown text view under root whose text is text, climbed to the view that takes its click; or null. */
    public static View clickable(View root, String text) {
        return clickable(root, text, true);
    }

    /** Taps the list row that shows the title (waiting for it, at most 100 rounds), as a user would. */
    public static void tapRow(View root, String title) throws Exception {
        // waitFor asserts, so the test fails here if the title never appears within 100 rounds of
        // 100 ms plus the grace.
        waitFor(100, () -> text(root, title) != null);
        View view = text(root, title);
        // Climbs until the direct parent is the AbsListView, which leaves view as the row itself
        // and not a child of it.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        // getPositionForView maps the row to its adapter position. performItemClick then reaches
        // the list's item click listener, as a tap would.
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** A swipe to the left across the view at half its height, from nine tenths of its width to one tenth in 90 ms. */
    /** A finger's drag up the view by dy pixels from three quarters of its height, in 300 ms. */
    public static void drag(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        int y = view.getHeight() * 3 / 4;
        // All events share downTime t. For example, with height 800 and dy 400 the down is at y
        // 600, the ten moves 30 ms apart step to 560, 520 and so on to 200, and the up is at 200
        // at t + 300. Integer division can round the in-between steps.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 30, android.view.MotionEvent.ACTION_MOVE, x, y - dy * k / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /**
     * From 0.9 of the width, stepping by minus 0.1, the moves land at 0.8 through 0.1 and the up
     * lands at 0.1.
     */
    public static void swipeLeft(View view) {
        swipe(view, 0.9f, -0.1f);
    }

    /** A swipe to the right across the view at half its height, from one tenth of its width to nine tenths in 90 ms. */
    public static void swipeRight(View view) {
        swipe(view, 0.1f, 0.1f);
    }

    private static void swipe(View view, float from, float step) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int k = 1; k <= 8; k++) {
            // Eight moves 10 ms apart, with x equal to w × (from + step × k). For example, a swipe
            // to the right on a width of 1000 goes down at 100, moves 200 through 900, and lifts
            // at 900 at t + 90.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, w * (from + step * k), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * (from + step * 8), y, 0));
    }

    /** The root views of the windows on the screen (the activity's and its panels and pops). */
    public static List<View> windows(Context context) {
        // Shadow.extract returns the shadow of the window manager that this context hands out. Its
        // views are the root views added to that manager.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }
}
