/*
 * Runs the launch splash screen. On a show request it builds a SplashWindow, picks an ad creative
 * through SplashManager and the ad provider, draws a static or dynamic image with a countdown, and
 * removes the window when the timer, a skip, a tap or a close message ends it. There are two
 * scenes: the launch path (isNewsScene false) and a later news scene, which starts when a pending
 * show meets an ad-ready notification. The flags splashShown, staticImageShown, dynamicImageShown,
 * skipped and pendingAction carry state between showSplash, the window callbacks and finishSplash.
 * runPendingAction acts on pendingAction and resets it before the window is removed.
 */
package com.uc.infoflow.splashscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.NetworkState;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractController;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.animation.interpolator.EaseInterpolator;
import com.uc.infoflow.base.StartupManager;
import com.uc.infoflow.business.advertisement.AdProvider;
import com.uc.infoflow.business.advertisement.AdSplashManager;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.afp.storage.AfpLaunchConfig;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;
import com.uc.infoflow.business.advertisement.afp.content.model.AfpResponse;
import com.uc.infoflow.business.advertisement.afp.content.loader.AfpAdSelector;
import com.uc.infoflow.business.advertisement.base.controller.IAdActionCallback;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.splashscreen.newssplash.NewsSplashPreloader;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SplashController extends AbstractController
    implements SplashWindow.ISplashWindowCallback, SplashWndControllerCallback
{

    /**
     * Set only on orientation-change notifications; requestShow shows the news scene only while
     * this is true.
     */
    private boolean isPortrait;
    private SplashWindow splashWindow;
    private StartupManager.ISplashScreenClose closeCallback;
    /**
     * True once finishSplash has run, and reset by showSplash; because the close paths check it, a
     * second finish message does nothing.
     */
    private boolean finished;
    /**
     * Whether ad content was applied for the current show; SplashCloseTask, the remaining-time
     * query and runPendingAction all read it.
     */
    boolean splashShown;
    /**
     * Set when the countdown button is pressed; after that the remaining-time query answers 0.
     */
    private boolean skipped;
    private boolean isNewsScene;
    private boolean staticImageShown;
    private boolean dynamicImageShown;
    private boolean startupDone;
    private boolean pendingShow;
    /**
     * Action to run when the splash finishes: 4 (set by a tap) opens the creative's click URL,
     * while 2 (set by a skip) and 0 do nothing in runPendingAction.
     */
    private int pendingAction;
    /**
     * Receives the flow-end notification; it comes from the remaining-time query's obj, and when
     * it is null the global NotificationCenter is used instead.
     */
    private INotify notifyTarget;
    /**
     * Tracks an unmatched back key press, so only the release that belongs to it is consumed.
     */
    boolean backPressed;
    /**
     * Its duration field holds the timestamp of the first draw, which the remaining-time and
     * cost_time values are measured from.
     */
    private SplashDurationHelper splashTimer;

    public SplashController(ControllerEnvironment environment)
    {
        super(environment);
        splashShown = false;
        skipped = false;
        isNewsScene = false;
        staticImageShown = false;
        dynamicImageShown = false;
        startupDone = false;
        pendingAction = 0;
        notifyTarget = null;
        backPressed = false;
        // The constructor registers for SHOW_PENDING only; the other notification ids checked in
        // notify are not registered here.
        NotificationCenter.getInstance().addObserver(this, NotificationIds.SHOW_PENDING);
        listenMessage(MsgIds.reservedId371);
        listenMessage(MsgIds.reservedId372);
        splashTimer = new SplashDurationHelper();
    }

    /**
     * STARTUP_DONE makes later flow ends close the splash directly. ORIENTATION_CHANGED recomputes
     * isPortrait, and in portrait it marks the ad ready and starts a network ad load; in every
     * case it clears the news scene. AD_READY with true data shows the news-scene splash while a
     * show is pending. BACK_LAUNCH_AD passes a NetworkState to AdSplashManager. SHOW_PENDING
     * records a pending show.
     */
    @Override
    public final void notify(Notification2 notification)
    {
        if (notification.id == NotificationIds.STARTUP_DONE)
        {
            startupDone = true;
            return;
        }
        if (notification.id == NotificationIds.ORIENTATION_CHANGED)
        {
            // In android.content.res.Configuration, orientation value 1 means portrait.
            isPortrait = mContext.getResources().getConfiguration().orientation == 1;
            boolean portrait;
            if (isPortrait)
                portrait = true;
            else
                portrait = false;
            SplashManager splashmanager = SplashManager.getInstance();
            // adReady is cleared first, so it stays false in landscape; portrait sets it back to
            // true before the load starts.
            splashmanager.adReady = false;
            if (portrait)
            {
                splashmanager.adReady = true;
                AdLoadConfig adloadconfig = new AdLoadConfig();
                adloadconfig.forceNetwork = true;
                adloadconfig.useCache = false;
                adloadconfig.allowExpired = true;
                adloadconfig.serverLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.PERSISTENCE;
                adloadconfig.minLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.MEMORY_HEAP;
                AdProvider.AdEnvHolder.INSTANCE.loadAd(AfpLaunchConfig.launchTag, adloadconfig, null);
            }
            isNewsScene = false;
            return;
        }
        if (notification.id == NotificationIds.AD_READY)
        {
            // The data is cast to Boolean; a pending show is used up only when the value is true,
            // otherwise it stays pending for a later AD_READY.
            if (pendingShow && ((Boolean)notification.data).booleanValue())
            {
                pendingShow = false;
                isNewsScene = true;
                requestShow(false);
                return;
            }
        } else
        {
            if (notification.id == NotificationIds.BACK_LAUNCH_AD)
            {
                if (notification.data instanceof NetworkState)
                    AdSplashManager.loadBackLaunchAd((NetworkState)notification.data);
                return;
            }
            if (notification.id == NotificationIds.SHOW_PENDING)
            {
                pendingShow = true;
                return;
            }
        }
    }

    /**
     * The launch scene always shows. The news scene needs a current window and portrait
     * orientation, and otherwise the request is dropped without a trace.
     */
    private void requestShow(boolean tryAd)
    {
        if (!isNewsScene)
        {
            showSplash(tryAd);
            return;
        }
        boolean canShow;
        if (windowManager.getCurrentWindow() != null && isPortrait)
            canShow = true;
        else
            canShow = false;
        if (canShow)
            showSplash(tryAd);
    }

    /**
     * For reservedId2 it keeps any close callback found in obj, finishes the splash if that has
     * not happened yet, calls onSplashScreenClose, and posts SplashCloseTask so
     * onSplashScreenClosed follows later on the UI thread. reservedId371 and reservedId372 only
     * finish the splash.
     */
    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == MsgIds.reservedId2)
        {
            int i = message.arg1;
            if ((message.obj instanceof StartupManager.ISplashScreenClose))
                closeCallback = (StartupManager.ISplashScreenClose)message.obj;
            // A callback stored by an earlier message is reused when obj carries none, so every
            // later reservedId2 notifies it again even after the splash has finished.
            if (!finished)
            {
                if (splashShown)
                    runPendingAction();
                if (dynamicImageShown && splashWindow != null)
                    splashWindow.finishDynamic();
                finishSplash();
            }
            if (closeCallback != null)
            {
                closeCallback.onSplashScreenClose();
                ThreadManager.post(ThreadManager.THREAD_UI, new SplashCloseTask(this, closeCallback));
                return;
            }
        } else
        {
            if (message.what == MsgIds.reservedId371)
            {
                tryFinish();
                return;
            }
            if (message.what == MsgIds.reservedId372)
            {
                tryFinish();
                return;
            }
        }
    }

    /**
     * Same finish sequence as the reservedId2 branch, but no close callback is told. The order
     * matters: the pending action runs and dynamic playback stops before finishSplash drops the
     * window.
     */
    private void tryFinish()
    {
        if (!finished)
        {
            if (splashShown)
                runPendingAction();
            if (dynamicImageShown && splashWindow != null)
                splashWindow.finishDynamic();
            finishSplash();
        }
    }

    /**
     * Case 4 decodes the creative's click URL and sends it as a UrlRequest with type code 77
     * through reservedId20, opened in the current window with animation. Every other value does
     * nothing. pendingAction goes back to 0 in every case, so the action runs at most once per
     * show.
     */
    private void runPendingAction()
    {
        switch (pendingAction)
        {
            default:
                break;

            case 4:
            {
                AfpCreative afpcreative = SplashManager.getInstance().adData;
                if (afpcreative != null && afpcreative.media != null)
                {
                    String clickUrl = afpcreative.media.clickUrl;
                    if (!TextUtils.isEmpty(clickUrl))
                    {
                        // Percent escapes become the characters they encode, and plus signs become
                        // spaces.
                        String decodedUrl = URLDecoder.decode(clickUrl);
                        if (!StringUtils.isEmpty(decodedUrl))
                        {
                            UrlRequest urlrequest = new UrlRequest();
                            urlrequest.url = decodedUrl;
                            urlrequest.typeCode = 77;
                            urlrequest.openInNewWindow = false;
                            urlrequest.needAnimation = true;
                            urlrequest.openInBackground = false;
                            Message message = new Message();
                            message.obj = urlrequest;
                            message.what = MsgIds.reservedId20;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
                break;
            }
        }
        pendingAction = 0;
    }

    /**
     * Marks the splash finished, stops the countdown, removes the window, and then calls
     * onWindowExitEvent to clear the window reference, notify target, skip flag and news-scene
     * flag.
     */
    private void finishSplash()
    {
        finished = true;
        if (splashWindow != null)
        {
            splashWindow.stopCountDown();
            windowManager.removeWindow(splashWindow);
        }
        onWindowExitEvent(false);
    }

    /**
     * reservedId82 returns the remaining display time in ms, reservedId83 requests a show (tryAd
     * taken from a Boolean obj, default false), and reservedId84 returns the window only while it
     * is attached to a parent; any other id returns null.
     */
    @Override
    public final Object handleMessageSync(Message message)
    {
        if (MsgIds.reservedId82 == message.what)
        {
            if (splashWindow != null)
            {
                // An INotify in obj becomes the flow-end target even when the answer is 0 because
                // no content is shown.
                if (message.obj != null && (message.obj instanceof INotify))
                    notifyTarget = (INotify)message.obj;
                if (splashShown)
                {
                    // The return types differ: a skipped splash answers Integer 0, and the other
                    // branches answer a Long.
                    if (skipped)
                        return Integer.valueOf(0);
                    SplashDurationHelper splashdurationhelper = splashTimer;
                    // Remaining time is the full duration minus the time since the first draw.
                    // Example: a duration of 4000 with the first draw 1500 ms ago gives 2500. If
                    // the timestamp is 0 the full duration is returned, and once the time has run
                    // out the result turns negative.
                    long remaining = SplashDurationHelper.getDisplayDuration();
                    if (remaining > 0L && splashdurationhelper.duration > 0L)
                        remaining -= System.currentTimeMillis() - splashdurationhelper.duration;
                    return Long.valueOf(remaining);
                } else
                {
                    return Long.valueOf(0L);
                }
            } else
            {
                return Long.valueOf(0L);
            }
        }
        if (MsgIds.reservedId83 == message.what)
        {
            boolean tryAd = false;
            if (message.obj != null && (message.obj instanceof Boolean))
                tryAd = ((Boolean)message.obj).booleanValue();
            requestShow(tryAd);
            return null;
        }
        if (MsgIds.reservedId84 == message.what)
        {
            if (splashWindow != null && splashWindow.getParent() != null)
                return splashWindow;
            else
                return null;
        } else
        {
            return null;
        }
    }

    /**
     * A back press sets backPressed, so only the back release that follows it is consumed; a back
     * release with no press before it passes through as unhandled.
     */
    @Override
    public final boolean onWindowKeyEvent(AbstractWindow abstractwindow, int keyCode, KeyEvent keyevent)
    {
        boolean handled = true;
        // Back down and the matching up are consumed, so back cannot dismiss the splash. Other keys
        // pass through.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)
            backPressed = true;
        else
        if (backPressed && keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK)
            backPressed = false;
        else
            handled = false;
        return handled;
    }

    /**
     * Clears state tied to one window. finished, splashShown and pendingAction are left as they
     * are, and showSplash resets them on the next show.
     */
    @Override
    public final void onWindowExitEvent(boolean flag)
    {
        splashWindow = null;
        notifyTarget = null;
        skipped = false;
        isNewsScene = false;
    }

    /**
     * Creates the window once and reuses it while the reference is set; the ad view reports draw,
     * tap and fade events back to this controller.
     */
    private void createSplashWindow()
    {
        if (splashWindow == null)
        {
            splashWindow = new SplashWindow(mContext, this);
            splashWindow.adView.callback = this;
            splashWindow.clearFlagS();
        }
    }

    private void hideSplashContent()
    {
        if (splashWindow != null)
            splashWindow.hideContent();
    }

    /**
     * Chooses a creative and installs a drawer on the window's ad view. It returns true only when
     * a Bitmap for static_image or a byte array for dynamic_image was applied, and false
     * otherwise, including when no ad is ready. The launch scene uses the preloaded or persisted
     * response, drops creatives already shown, selects one, and turns to the provider if that
     * creative has an error. The news scene asks the provider for an in-memory ad only.
     */
    private boolean prepareAdContent()
    {
        boolean adReady = SplashManager.getInstance().adReady;
        AfpCreative afpcreative = null;
        if (!adReady)
            return false;
        // Both shown flags are reset so showSplash and the click reports see only this show's
        // image kind.
        staticImageShown = false;
        dynamicImageShown = false;
        if (!isNewsScene)
        {
            SplashManager splashmanager = SplashManager.getInstance();
            splashmanager.adReady = true;
            AdLoadConfig adloadconfig = new AdLoadConfig();
            adloadconfig.forceNetwork = true;
            adloadconfig.useCache = false;
            adloadconfig.allowExpired = true;
            adloadconfig.serverLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.PERSISTENCE;
            adloadconfig.minLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.MEMORY_HEAP;
            NewsSplashPreloader preloader = NewsSplashPreloader.PreloaderHolder.INSTANCE;
            String launchTag = AfpLaunchConfig.launchTag;
            AfpResponse afpresponse;
            // The persisted response is loaded on first use and cached on the preloader for later
            // calls.
            if (preloader.splashResponse != null)
            {
                afpresponse = preloader.splashResponse;
            } else
            {
                preloader.splashResponse = NewsSplashPreloader.loadPersistedResponse();
                afpresponse = preloader.splashResponse;
            }
            List list;
            AfpCreative selected;
            if (afpresponse != null && (list = AfpAdSelector.extractCreatives(afpresponse, false)) != null)
            {
                // The history is a comma-separated list of creative ids, and for each id the first
                // matching candidate is removed. Example: history "a,b" with candidates a and c
                // removes a and keeps c.
                String history = AfpFileCache.readFile("news_splash_display_history");
                if (history != null)
                {
                    String historyIds[] = history.split(",");
                    int j = historyIds.length;
                    for (int k = 0; k < j; k++)
                    {
                        String creativeId = historyIds[k];
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext())
                        {
                            AfpCreative candidate = (AfpCreative)iterator.next();
                            if (candidate != null && StringUtils.equals(creativeId, candidate.creativeId))
                            {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                selected = AfpAdSelector.selectCreative(list, adloadconfig);
                AfpAdSelector.prepareMedia(selected, adloadconfig);
                selected.adKey = launchTag;
                preloader.preloadImages(adloadconfig);
            } else
            {
                selected = null;
            }
            splashmanager.adData = selected;
            AfpCreative stored = splashmanager.adData;
            // A creative with an error is replaced by the provider's ad for the launch tag,
            // recorded with adSource 0; content is applied only if that ad has media.
            if (stored != null && stored.getError() != null)
            {
                SplashManager manager = SplashManager.getInstance();
                AdLoadConfig fallbackConfig = new AdLoadConfig();
                fallbackConfig.forceNetwork = true;
                fallbackConfig.useCache = false;
                fallbackConfig.allowExpired = true;
                fallbackConfig.serverLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.PERSISTENCE;
                fallbackConfig.minLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.MEMORY_HEAP;
                AdContent fallbackAd = AdProvider.AdEnvHolder.INSTANCE.getAd(AfpLaunchConfig.launchTag, fallbackConfig);
                if (fallbackAd != null && (fallbackAd instanceof AfpCreative))
                {
                    manager.adData = (AfpCreative)fallbackAd;
                    manager.adSource = 0;
                    if (manager.adData.media != null)
                        afpcreative = manager.adData;
                }
            } else
            {
                // Without an error, the stored selection is used as it is, which may be null.
                afpcreative = stored;
            }
        } else
        {
            SplashManager splashmanager = SplashManager.getInstance();
            AdLoadConfig adloadconfig = new AdLoadConfig();
            adloadconfig.forceNetwork = true;
            adloadconfig.useCache = false;
            // The news scene accepts only unexpired ads, and only from the memory heap level.
            adloadconfig.allowExpired = false;
            adloadconfig.serverLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.MEMORY_HEAP;
            adloadconfig.minLevel = com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig.DataLevel.MEMORY_HEAP;
            AdContent adcontent = AdProvider.AdEnvHolder.INSTANCE.getAd(AfpLaunchConfig.launchTag, adloadconfig);
            if (adcontent != null && (adcontent instanceof AfpCreative))
            {
                splashmanager.adData = (AfpCreative)adcontent;
                splashmanager.adSource = 1;
                if (splashmanager.adData.media != null)
                {
                    // When media is present, a SplashReportTask for the manager is posted to run
                    // on the UI thread one second later, and the ad is recorded with adSource 1.
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SplashReportTask(splashmanager), 1000L);
                    afpcreative = splashmanager.adData;
                }
            }
        }
        // Content is applied only when the creative carries media data. The splash window is
        // created below when it does not exist yet.
        if (afpcreative != null && afpcreative.media != null && afpcreative.media.mData != null)
        {
            Object mediaData = afpcreative.media.mData;
            String displayType = afpcreative.media.displayType;
            if (!TextUtils.isEmpty(displayType) && mediaData != null)
            {
                boolean fullScreen;
                // Any screenMode other than "full" makes hideContent run right after
                // prepareContent.
                if (afpcreative.media.screenMode.equals("full"))
                    fullScreen = true;
                else
                    fullScreen = false;
                if (displayType.equals("static_image") && (mediaData instanceof Bitmap))
                {
                    createSplashWindow();
                    staticImageShown = true;
                    Bitmap bitmap = (Bitmap)mediaData;
                    SplashWindow window = splashWindow;
                    BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                    window.prepareContent();
                    if (!fullScreen)
                        window.hideContent();
                    window.adView.contentDrawer = window.adView.new StaticImageDrawer(bitmapdrawable, fullScreen);
                    return true;
                }
                if (displayType.equals("dynamic_image") && (mediaData instanceof byte[]))
                {
                    createSplashWindow();
                    dynamicImageShown = true;
                    byte imageData[] = (byte[])mediaData;
                    SplashWindow window = splashWindow;
                    window.prepareContent();
                    if (!fullScreen)
                        window.hideContent();
                    AdverSplashView adversplashview = window.adView;
                    // An empty byte array leaves any earlier drawer in place, yet the method still
                    // returns true.
                    if (imageData != null && imageData.length > 0)
                        adversplashview.contentDrawer = adversplashview.new DynamicImageDrawer(imageData, fullScreen);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts a countdown button into a full-size RelativeLayout over the window's base view and
     * counts whole seconds of the display duration. Example: 4500 ms gives 4, and anything under
     * 1000 ms falls back to 4. Nothing happens when no window exists. Clicks on the button go to
     * the window as its click listener.
     */
    final void addCountDownView()
    {
        int seconds = (int)(SplashDurationHelper.getDisplayDuration() / 1000L);
        if (seconds <= 0)
            seconds = 4;
        if (splashWindow != null)
        {
            SplashWindow splashwindow = splashWindow;
            Context context = splashwindow.getContext();
            splashwindow.countDownLayout = new RelativeLayout(context);
            splashwindow.countDownButton = new CountDownButton(context, seconds, new CountDownCallback(splashwindow));
            // Padding is 4.5 dp on the left and right and 2.5 dp on the top and bottom, converted
            // to pixels.
            splashwindow.countDownButton.setPadding((int)Utilities.convertDipToPixels(context, 4.5F), (int)Utilities.convertDipToPixels(context, 2.5F), (int)Utilities.convertDipToPixels(context, 4.5F), (int)Utilities.convertDipToPixels(context, 2.5F));
            android.widget.RelativeLayout.LayoutParams buttonParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topMargin = (int)Utilities.convertDipToPixels(splashwindow.getContext(), 40F);
            int rightMargin = (int)Utilities.convertDipToPixels(splashwindow.getContext(), 20F);
            // The margins are 40 dp from the top and 20 dp from the right.
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.setMargins(0, topMargin, rightMargin, 0);
            splashwindow.countDownLayout.addView(splashwindow.countDownButton, buttonParams);
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            splashwindow.baseView.addView(splashwindow.countDownLayout, layoutParams);
            // Enlarges the button's hit area by 30, 20, 20 and 40 dp converted to pixels, in the
            // side order that ViewTouchAreaUtil uses.
            ViewTouchAreaUtil.expandTouchArea(splashwindow.countDownButton, (int)Utilities.convertDipToPixels(splashwindow.getContext(), 30F), (int)Utilities.convertDipToPixels(splashwindow.getContext(), 20F), (int)Utilities.convertDipToPixels(splashwindow.getContext(), 20F), (int)Utilities.convertDipToPixels(splashwindow.getContext(), 40F));
            splashwindow.countDownButton.setOnClickListener(splashwindow);
        }
    }

    /**
     * Resets the per-show flags. In the launch scene it always creates and adds the window;
     * content and countdown appear only when tryAd is set and content was prepared, and the
     * content is hidden otherwise. In the news scene the window is added only when content was
     * prepared; the countdown appears 300 ms later, and the splash ends through a zoom animation
     * or a delayed reservedId2 close.
     */
    private void showSplash(boolean tryAd)
    {
        pendingAction = 0;
        finished = false;
        splashShown = false;
        boolean addWindow = true;
        if (!isNewsScene)
        {
            createSplashWindow();
            // Reports list status 1 with source "splash" on each launch-scene show.
            SplashScreenUtil.reportListEvent(1, "splash");
            if (!tryAd)
            {
                hideSplashContent();
            } else
            {
                splashShown = prepareAdContent();
                if (!splashShown)
                    hideSplashContent();
                else
                    addCountDownView();
            }
        } else
        {
            splashShown = prepareAdContent();
            if (splashShown)
            {
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ShowCountDownTask(this), 300L);
                boolean zoom;
                // prepareAdContent returned true, so adData is the creative it applied and its
                // media is set.
                if (SplashManager.getInstance().adData.media.animation.equals("zoom"))
                    zoom = true;
                else
                    zoom = false;
                long duration = SplashDurationHelper.getDisplayDuration();
                // With a duration of zero or less, neither the zoom nor the timed close is set up.
                if (duration > 0L)
                    if (zoom && staticImageShown)
                    {
                        if (splashWindow != null)
                        {
                            AdverSplashView adView = splashWindow.adView;
                            adView.scaleAnimator = ValueAnimator.ofFloat(new float[] {
                                1.09F, 1.0F
                            });
                            // The zoom runs 700 ms shorter than the display time. For example,
                            // 4000 ms gives 3300 ms, with values going from 1.09 down to 1.0 and
                            // written to the view's alpha field.
                            adView.scaleAnimator.setDuration((duration - 500L) - 200L);
                            adView.scaleAnimator.setInterpolator(new EaseInterpolator());
                            adView.scaleAnimator.addUpdateListener(new AnimationUpdateListener(adView));
                            adView.scaleAnimator.addListener(new SplashAnimatorListener(adView));
                            adView.scaleAnimator.start();
                        }
                    } else
                    {
                        // Any earlier queued close is removed first, so only one timed close is
                        // pending.
                        messageHandler.removeMessages(MsgIds.reservedId2);
                        Message message = Message.obtain();
                        message.what = MsgIds.reservedId2;
                        messageHandler.sendMessageDelayed(message, duration);
                    }
            } else
            {
                addWindow = false;
            }
        }
        // show_type is "0" for a dynamic image and "1" otherwise; show_scene is "1" for the news
        // scene and "0" for launch.
        if (splashShown)
        {
            AdContent adcontent = SplashManager.getInstance().adData;
            if (adcontent != null)
            {
                IAdActionCallback iadactioncallback = adcontent.getActionCallback();
                HashMap hashmap = new HashMap();
                String showType;
                String showScene;
                if (dynamicImageShown)
                    showType = "0";
                else
                    showType = "1";
                hashmap.put("show_type", showType);
                if (isNewsScene)
                    showScene = "1";
                else
                    showScene = "0";
                hashmap.put("show_scene", showScene);
                iadactioncallback.afterShow(adcontent, hashmap);
            }
        }
        // The window is added last, after content and countdown are installed.
        if (addWindow && splashWindow != null)
            windowManager.addWindow(splashWindow);
    }

    /**
     * Before STARTUP_DONE it sends SPLASH_FLOW_END to notifyTarget, or to the NotificationCenter
     * when there is none. After STARTUP_DONE it replaces any queued reservedId2 with a fresh one,
     * so handleMessage closes the splash.
     */
    private void notifyFlowEnd()
    {
        if (!startupDone)
        {
            Notification2 notification = new Notification2(NotificationIds.SPLASH_FLOW_END);
            if (notifyTarget != null)
                notifyTarget.notify(notification);
            else
                NotificationCenter.getInstance().notify(notification);
            return;
        } else
        {
            messageHandler.removeMessages(MsgIds.reservedId2);
            sendEmptyMessage(MsgIds.reservedId2);
            return;
        }
    }

    /**
     * On a skip press it sets skipped and pendingAction 2, then stops the countdown. In the news
     * scene a static image cancels a running zoom and ends through finishStatic without a direct
     * flow end here, while a dynamic image finishes and ends the flow. The launch scene ends the
     * flow at once. An action is then reported with click_pos "0".
     */
    @Override
    public final void onAdverCountDownBtnClick()
    {
        pendingAction = 2;
        skipped = true;
        if (splashWindow != null)
        {
            splashWindow.stopCountDown();
            if (isNewsScene)
            {
                if (staticImageShown)
                {
                    AdverSplashView adversplashview = splashWindow.adView;
                    if (adversplashview.scaleAnimator != null && adversplashview.scaleAnimator.isRunning())
                        adversplashview.scaleAnimator.cancel();
                    splashWindow.finishStatic();
                } else
                if (dynamicImageShown)
                {
                    splashWindow.finishDynamic();
                    notifyFlowEnd();
                }
            } else
            {
                notifyFlowEnd();
            }
            AdContent adcontent = SplashManager.getInstance().adData;
            if (adcontent != null)
            {
                IAdActionCallback iadactioncallback = adcontent.getActionCallback();
                HashMap hashmap = new HashMap();
                // cost_time is the current time minus the first-draw timestamp recorded in
                // onFirstDrawFinished.
                hashmap.put("cost_time", String.valueOf(System.currentTimeMillis() - splashTimer.duration));
                String clickScene;
                String clickType;
                if (isNewsScene)
                    clickScene = "1";
                else
                    clickScene = "0";
                hashmap.put("click_scene", clickScene);
                if (dynamicImageShown)
                    clickType = "0";
                else
                    clickType = "1";
                hashmap.put("click_type", clickType);
                hashmap.put("click_pos", "0");
                iadactioncallback.onAction(adcontent, hashmap);
            }
        }
    }

    /**
     * Acts only in the news scene. A static image stops the countdown and finishes through
     * finishStatic when the window exists; any other content ends the flow at once. The launch
     * scene ignores this event.
     */
    @Override
    public final void onWillCountDownFinish()
    {
        if (isNewsScene)
        {
            if (staticImageShown)
            {
                if (splashWindow != null)
                {
                    splashWindow.stopCountDown();
                    splashWindow.finishStatic();
                    return;
                }
            } else
            {
                notifyFlowEnd();
                return;
            }
        }
    }

    /**
     * Records when the ad first appeared; the remaining-time query and the cost_time values are
     * measured from this timestamp.
     */
    @Override
    public final void onFirstDrawFinished(Drawable drawable)
    {
        splashTimer.duration = System.currentTimeMillis();
    }

    /**
     * Reached through FadeOutEndTask after the fade-out animation ends, and ends the splash flow.
     */
    @Override
    public final void onFadeOutAnimationEnd()
    {
        notifyFlowEnd();
    }

    /**
     * On a tap over shown content it sets pendingAction 4 so the click URL opens when the splash
     * finishes, stops the countdown and any dynamic image, ends the flow, and reports a click with
     * click_pos "1". The tap is ignored when nothing is shown or the window is gone.
     */
    @Override
    public final void onSplashClick()
    {
        if (splashShown && splashWindow != null)
        {
            pendingAction = 4;
            splashWindow.stopCountDown();
            if (dynamicImageShown)
                splashWindow.finishDynamic();
            notifyFlowEnd();
            AdContent adcontent = SplashManager.getInstance().adData;
            if (adcontent != null)
            {
                IAdActionCallback iadactioncallback = adcontent.getActionCallback();
                HashMap hashmap = new HashMap();
                hashmap.put("cost_time", String.valueOf(System.currentTimeMillis() - splashTimer.duration));
                String clickScene;
                String clickType;
                if (isNewsScene)
                    clickScene = "1";
                else
                    clickScene = "0";
                hashmap.put("click_scene", clickScene);
                if (dynamicImageShown)
                    clickType = "0";
                else
                    clickType = "1";
                hashmap.put("click_type", clickType);
                hashmap.put("click_pos", "1");
                iadactioncallback.onClick(adcontent, hashmap);
            }
            return;
        }
    }
}
