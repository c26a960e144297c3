/*
 * A lazily created singleton that owns one VideoSoExtractor and one VideoSoDownloader and listens
 * to both. checkUpgrade limits requests through a stored timestamp, and canUpgrade tests the
 * server's rule against this device. A finished download is unpacked through apollo_tmp/ into
 * apollo/ under the data dir, and a finished extraction stores the offered version as the
 * installed one. Download and extraction state live in the downloader's and the extractor's own
 * flags, which this class and VideoMigrationUtil read.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.MelvaLor.Apollo.util.ContextUtils;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.upgrade.model.UpgradeRequest;
import com.uc.infoflow.base.upgrade.model.UpgradeService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.List;

/**
 * Keeps the video player library (the "ApolloSo" product of the upgrade server) up to date: asks
 * the upgrade server for a newer library at most once a day (when a page loads or a video starts
 * playing), downloads it when the device passes the server's update rule (SoUpdateRule), then
 * extracts it next to the app's data.
 */
public final class VideoSoUpgradeService implements VideoSoDownloader.VideoSoDownloadListener, VideoSoExtractor.VideoSoExtractListener {
    private static final String PRODUCT_NAME = "ApolloSo";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long CHECK_INTERVAL = 24L * 60L * 60L * 1000L;
    private static final String KEY_LAST_CHECK = "video_so_last_check";
    private static final String KEY_INSTALLED_VERSION = "video_so_installed_version";

    private static VideoSoUpgradeService sInstance;

    /**
     * Both are created in the constructor with this service as their listener, so their callbacks
     * come back here.
     */
    public final VideoSoExtractor extractor;
    public final VideoSoDownloader downloader;
    /** The library version the last upgrade answer offered. */
    public String version;
    /**
     * CPU architecture of this device, one of ARCH_*; from ARCH_ARMV7 up the library ships as one
     * archive entry.
     */
    public static final int ARCH_ARMV5 = 10;
    public static final int ARCH_ARMV7 = 20;
    public static final int ARCH_ARM64 = 30;
    public static final int ARCH_X86 = 40;
    /**
     * Computed once at construction from the primary ABI only.
     */
    public final int soArch = archOf(Build.CPU_ABI);
    public final Config config = new Config();

    /**
     * Download settings: whether an archive already downloaded may be used again instead of
     * fetching it anew.
     */
    public static final class Config {
        /**
         * Reuse is on unless something changes it.
         */
        private boolean reuse = true;

        public final boolean isReuse() {
            return this.reuse;
        }
    }

    /**
     * Matches by prefix, testing arm64 first. "arm64-v8a" gives ARCH_ARM64, "x86_64" and "x86"
     * give ARCH_X86, and "armeabi-v7a" gives ARCH_ARMV7. Plain "armeabi", null or anything else
     * gives ARCH_ARMV5.
     */
    static int archOf(String abi) {
        if (abi == null) {
            return ARCH_ARMV5;
        }
        if (abi.startsWith("arm64")) {
            return ARCH_ARM64;
        }
        if (abi.startsWith("x86")) {
            return ARCH_X86;
        }
        return abi.startsWith("armeabi-v7") ? ARCH_ARMV7 : ARCH_ARMV5;
    }

    private VideoSoUpgradeService() {
        this.extractor = new VideoSoExtractor(this);
        this.downloader = new VideoSoDownloader(this);
    }

    /**
     * Synchronized, so two first calls at the same moment still build only one instance.
     */
    public static synchronized VideoSoUpgradeService getInstance() {
        if (sInstance == null) {
            sInstance = new VideoSoUpgradeService();
        }
        return sInstance;
    }

    /**
     * Asks the upgrade server about the player library, unless it was asked within the last day,
     * there is no network, or a download is going on. The answer comes back as an upgrade result
     * message to the video window.
     */
    public final void checkUpgrade() {
        long now = System.currentTimeMillis();
        long lastCheck = KeyValueStore.getLongValue(KEY_LAST_CHECK);
        // Skips only when the last check lies within the past day: one 10 hours ago is skipped,
        // one 25 hours ago goes ahead. A stored time in the future fails now >= lastCheck and also
        // lets the check through.
        if (now - lastCheck < CHECK_INTERVAL && now >= lastCheck) {
            return;
        }
        // Tested before the stamp is written, so a check refused here is tried again on the next
        // call.
        if (!NetworkUtil.isNetworkConnected() || isDownloading()) {
            return;
        }
        // Stamped before sending, so even a request that fails waits a day before the next one.
        KeyValueStore.setLongValue(KEY_LAST_CHECK, now);
        UpgradeRequest request = new UpgradeRequest();
        request.productName = PRODUCT_NAME;
        request.mMode = 1;
        UpgradeService.getInstance().check(request);
    }

    /** A video has started playing: a good time to look for a newer library. */
    public final void onPlayStarted() {
        // The same daily limit applies, so frequent plays send at most one request a day.
        checkUpgrade();
    }

    public final boolean isDownloading() {
        return this.downloader.isDownloading;
    }

    /**
     * The device may take the offered library when the update rule's country, device, memory and
     * cpu conditions hold.
     */
    public final boolean canUpgrade() {
        // A fresh rule on each call. All four tests must pass, tried in order: country, devices,
        // cpu count, memory.
        SoUpdateRule rule = new SoUpdateRule();
        if (!rule.isInCountry()) {
            return false;
        }
        if (!matchesDevice(rule.device1List, rule.device1All, rule.device1Exclude)
                || !matchesDevice(rule.device2List, rule.device2All, rule.device2Exclude)) {
            return false;
        }
        // Compares the cores the VM sees with the rule; for example, 8 cores against a rule of 4
        // passes.
        if (Runtime.getRuntime().availableProcessors() < rule.cpuCount) {
            return false;
        }
        // With no context or no ActivityManager the size is 0, which fails any positive minimum.
        return getTotalMemoryMb() >= rule.minMemory;
    }

    /** An unset list admits every device; "!" lists name the devices left out. */
    private static boolean matchesDevice(List devices, boolean all, boolean exclude) {
        // An all flag, a null list or an empty list admits everyone; otherwise Build.MODEL must
        // match exactly. For example, with the list [X] and exclude set, model X is refused and
        // model Y admitted.
        if (all || devices == null || devices.isEmpty()) {
            return true;
        }
        boolean listed = devices.contains(Build.MODEL);
        return exclude ? !listed : listed;
    }

    private static long getTotalMemoryMb() {
        Context context = SystemContextHolder.AppContext.getContext();
        ActivityManager activityManager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes: 2,147,483,648 / 1,048,576 = 2048 MB.
        return memoryInfo.totalMem / (1024L * 1024L);
    }

    @Override
    public final void onSoDownloadFail() {
        // Clearing the flag lets checkUpgrade ask the server again.
        this.downloader.isDownloading = false;
    }

    @Override
    public final void onSoDownloadProgress(long progress) {
    }

    /** The downloaded archive (its md5 checked) is unpacked into the data dir's library folder. */
    @Override
    public final void onSoDownloadSuccess() {
        // Cleared first, so checks can resume while the archive is still being extracted.
        this.downloader.isDownloading = false;
        String dataDir = ContextUtils.getDataDir(SystemContextHolder.AppContext.getContext());
        // The archive name falls back to u3player.so when the downloader holds no name.
        String archive = dataDir + (StringUtils.isEmpty(this.downloader.soName) ? "u3player.so" : this.downloader.soName);
        // Unpacks into apollo/ through apollo_tmp/, the folder VideoMigrationUtil clears at
        // start-up.
        this.extractor.extract(archive, dataDir + "apollo/", dataDir + "apollo_tmp/", 0);
    }

    @Override
    public final void onSoExtractSuccess() {
        // An empty offered version is not stored, so the previously recorded version stays.
        if (StringUtils.isNotEmpty(this.version)) {
            KeyValueStore.setStringValue(KEY_INSTALLED_VERSION, this.version);
        }
    }

    @Override
    public final void onSoExtractFail() {
    }
}
