/*
 * Holds the reader's ReadingSettings as one lazily created instance, loaded from NovelLocalStore's
 * settings file or left at defaults when there is none. After loading, string values kept in the
 * extras map under fixed keys are converted into downloadInfo fields. getInstance makes
 * construction run on the main thread. save writes the settings back through a
 * ReaderSettingsSaveTask posted 500 ms later, replacing any save still pending.
 */
package com.uc.infoflow.business.novel.model;

import android.os.Looper;
import android.text.TextUtils;

import com.uc.infoflow.business.novel.model.bean.ReadingSettings;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Semaphore;

public final class NovelSettings {
    private static int INVALID_VALUE = -1;
    private static boolean saveDisabled = false;
    private final String autoAddBookshelfKey;
    private final String autoPagingStyleKey;
    private final String autoPagingVelocityKey;
    private final String catalogOrderKey;
    private final String catalogPriorityKey;
    private final String fullscreenPageKey;
    private final String lineSpaceKey;
    private final String readerOrientationKey;
    private final String screenSleepKey;
    private ThreadManager.RunnableEx pendingSaveTask;
    /**
     * Never null once the constructor returns, because a null load result is replaced with a new
     * ReadingSettings.
     */
    public ReadingSettings settings;
    private final String sysNavibarKey;
    private final String sysStatusbarKey;
    private final String volumePageKey;

    /**
     * Package-private so that ReaderSettingsInitTask can assign it on the UI thread.
     */
    static NovelSettings instance = null;

    /**
     * On the main thread the instance is built directly. On any other thread, construction is
     * posted with ThreadManager.post(ThreadManager.THREAD_UI, ...) and the calling thread blocks until it completes.
     */
    public static NovelSettings getInstance() {
        if (instance == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                instance = new NovelSettings();
            } else {
                Semaphore semaphore = new Semaphore(0);
                ThreadManager.post(ThreadManager.THREAD_UI, new ReaderSettingsInitTask(semaphore));
                // acquireUninterruptibly ignores interrupts, so this thread waits until
                // ReaderSettingsInitTask releases the permit after assigning instance.
                semaphore.acquireUninterruptibly();
            }
        }
        return instance;
    }

    /**
     * Package-private entry to the private constructor, used by ReaderSettingsInitTask. The byte
     * argument is ignored.
     */
    NovelSettings(byte b) {
        this();
    }

    private NovelSettings() {
        this.settings = null;
        this.readerOrientationKey = "novel_reader_orientation_key";
        this.volumePageKey = "novel_volume_page_key";
        this.sysStatusbarKey = "novel_sys_statusbar_key";
        this.sysNavibarKey = "novel_sys_navibar_key";
        this.catalogPriorityKey = "novel_catalog_priority_key";
        this.screenSleepKey = "novel_reader_screen_sleep_key";
        this.fullscreenPageKey = "novel_fullscreen_page_key";
        this.catalogOrderKey = "novel_catalog_order_key";
        this.autoPagingStyleKey = "novel_auto_paging_style_key";
        this.autoPagingVelocityKey = "novel_auto_paging_velocity_key";
        this.lineSpaceKey = "novel_line_space_key";
        this.autoAddBookshelfKey = "novel_auto_add_bookshelf_key";
        this.pendingSaveTask = null;
        // Reads and decodes the settings file on the constructing thread.
        ReadingSettings loadSettings = NovelLocalStore.getInstance().loadSettings();
        this.settings = loadSettings;
        if (loadSettings == null) {
            this.settings = new ReadingSettings();
        }
        // Each flag is read from extras using a literal equal to one of the key fields above. An
        // extras value of 'true' gives true, while '1' or 'yes' gives false, because
        // Boolean.valueOf accepts only 'true', ignoring case.
        this.settings.downloadInfo.volumeKeyTurn = readBooleanSetting("novel_volume_page_key", false);
        this.settings.downloadInfo.tapToTurnPage = readBooleanSetting("novel_fullscreen_page_key", false);
        this.settings.downloadInfo.sysStatusbar = readBooleanSetting("novel_sys_statusbar_key", false);
        this.settings.downloadInfo.sysNavibar = readBooleanSetting("novel_sys_navibar_key", false);
        this.settings.downloadInfo.screenSleep = readIntSetting("novel_reader_screen_sleep_key");
        this.settings.downloadInfo.catalogPriority = readBooleanSetting("novel_catalog_priority_key", false);
        // catalogOrder is the only flag here that defaults to true.
        this.settings.downloadInfo.catalogOrder = readBooleanSetting("novel_catalog_order_key", true);
        this.settings.downloadInfo.orientation = readIntSetting("novel_reader_orientation_key");
        this.settings.downloadInfo.autoAddBookshelf = readBooleanSetting("novel_auto_add_bookshelf_key", false);
    }

    /**
     * Returns the extras value for key as an int, or 1 when it is missing, empty or not a number.
     * A bad number is also reported to the fatal handler. For example, '3' gives 3 and 'abc' gives
     * 1.
     */
    private int readIntSetting(String key) {
        String value = "";
        if (this.settings.extras != null && this.settings.extras.containsKey(key)) {
            value = (String) this.settings.extras.get(key);
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value).intValue();
            } catch (Exception exception) {
                ExceptionHandler.processFatalException(exception);
            }
        }
        return 1;
    }

    /**
     * Returns defaultVal unless extras holds a non-empty value for key, in which case that value
     * is parsed with Boolean.valueOf.
     */
    private boolean readBooleanSetting(String key, boolean defaultVal) {
        String value = "";
        if (this.settings.extras != null && this.settings.extras.containsKey(key)) {
            value = (String) this.settings.extras.get(key);
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultVal = Boolean.valueOf(value).booleanValue();
            } catch (Exception exception) {
                ExceptionHandler.processFatalException(exception);
            }
        }
        return defaultVal;
    }

    /**
     * Calls within 500 ms of each other collapse into one write, made with the settings as they
     * are when the task runs.
     */
    public final void save() {
        if (this.pendingSaveTask != null) {
            ThreadManager.removeRunnable(this.pendingSaveTask);
            this.pendingSaveTask = null;
        }
        this.pendingSaveTask = new ReaderSettingsSaveTask(this);
        ThreadManager.postDelayed(ThreadManager.THREAD_WORK, this.pendingSaveTask, 500);
    }

    /**
     * The shelf changed from a page: the mark is kept in the extras until the next save.
     */
    public static void markBookshelfUpdated() {
        getInstance().settings.extras.put("novel_bookshelf_updated_key", "1");
    }

    /**
     * Schedules the debounced save, so a mark set by markBookshelfUpdated reaches the file about
     * 500 ms later along with all other settings.
     */
    public static void saveBookshelfUpdate() {
        getInstance().save();
    }

    public static void disableSaving() {
        saveDisabled = true;
    }
}
