/*
 * Holds the one set of web view settings for the program and spreads it. getSettings makes it
 * lazily. applySettings(settings) swaps it and calls each registered listener with it.
 * saveSettings first stores the text size index in KeyValueStore. applySettings(settings, webView)
 * copies the fields into a web view's WebSettings. The singleton's constructor starts
 * CoreTypeChecker on the work thread, which sets coreSupported later, so the flag reads false
 * until that task has run. currentSettings is guarded by the class lock and the listener list by
 * the instance lock.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;
import com.uc.webview.export.WebSettings;

import java.util.ArrayList;

/**
 * Keeps the web views' settings (text size, images, night mode, ...): applies them to a web view
 * and tells the listening widgets and windows when they change.
 */
public final class WebViewSettingHelper {

    /**
     * Told when the web view settings change.
     */
    public interface WebSettingChangeListener {
        void webSettingChange(WebViewSettings settings);
    }

    private static final WebViewSettingHelper instance = new WebViewSettingHelper();
    /** The settings in force; every web view is made with them. */
    public static WebViewSettings currentSettings;
    /**
     * Raw list of WebSettingChangeListener objects; addListener keeps null and duplicates out of
     * it.
     */
    private final ArrayList listeners = new ArrayList();
    /** Whether the current web core supports the extended settings; CoreTypeChecker finds out. */
    volatile boolean coreSupported = false;

    private WebViewSettingHelper() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new CoreTypeChecker(this));
        // The settings in force from the start (the text size the user chose before), which every
        // web view is made with.
        getSettings();
    }

    public static WebViewSettingHelper getInstance() {
        return instance;
    }

    /**
     * Static synchronized, so it holds the same class lock as the assignment in applySettings; the
     * first call creates default settings.
     */
    public static synchronized WebViewSettings getSettings() {
        if (currentSettings == null) {
            currentSettings = new WebViewSettings();
        }
        return currentSettings;
    }

    public final synchronized void addListener(WebSettingChangeListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final synchronized void removeListener(WebSettingChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Makes the settings the ones in force and tells every listener.
     */
    public final void applySettings(WebViewSettings settings) {
        if (settings == null) {
            return;
        }
        // Same lock as getSettings, so the swap and a lazy creation never interleave and later
        // getSettings callers see the new value.
        synchronized (WebViewSettingHelper.class) {
            currentSettings = settings;
        }
        Object[] targets;
        synchronized (this) {
            // Listeners are called on a copy taken under the lock and run outside it, so a
            // listener may add or remove listeners during its callback without disturbing the
            // loop; one removed meanwhile still gets this call.
            targets = this.listeners.toArray();
        }
        for (Object target : targets) {
            ((WebSettingChangeListener) target).webSettingChange(settings);
        }
    }

    /**
     * Stores the text size level the user chose and applies the settings.
     */
    public final void saveSettings(WebViewSettings settings) {
        if (settings == null) {
            return;
        }
        // The index is stored before the settings are applied, so it is kept even if a listener
        // throws.
        KeyValueStore.setIntValue("24b0296570b11c955538116c4024db2d", settings.textSizeIndex);
        applySettings(settings);
    }

    /**
     * Puts the settings into the web view.
     */
    public final void applySettings(WebViewSettings settings, WebViewCore webView) {
        if (settings == null || webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setTextZoom(settings.textSize);
        webSettings.setJavaScriptEnabled(settings.javaScriptEnabled);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(settings.javaScriptOpenWindows);
        // Images load automatically only when both flags are true; either one false turns it off.
        webSettings.setLoadsImagesAutomatically(settings.loadImages && settings.loadsImagesAutomatically);
        webSettings.setDomStorageEnabled(settings.domStorageEnabled);
        webSettings.setDatabaseEnabled(settings.databaseEnabled);
        webSettings.setSupportZoom(settings.supportZoom);
        webSettings.setBuiltInZoomControls(settings.builtInZoom);
        webSettings.setUseWideViewPort(settings.useWideViewPort);
        webSettings.setLoadWithOverviewMode(settings.loadWithOverview);
        webSettings.setAllowFileAccess(settings.allowFileAccess);
        webSettings.setLayoutAlgorithm(settings.layoutAlgorithm);
        // A value of 0 or below leaves the web view's own minimum font size in place.
        if (settings.minFontSize > 0) {
            webSettings.setMinimumFontSize(settings.minFontSize);
        }
    }
}
