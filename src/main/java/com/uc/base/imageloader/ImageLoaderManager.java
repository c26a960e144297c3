package com.uc.base.imageloader;

import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.business.us.UcParamService;
import com.uc.util.base.device.MemoryUtil;

/**
 * Configures the shared loader once. The built config is cached in a static and reused on later
 * calls.
 */
public final class ImageLoaderManager {
    private static ImageLoaderConfiguration loaderConfig;
    /**
     * Kept ascending, because roundToPresetSize relies on this order.
     */
    private static int[] presetSizes = new int[]{45, 60, 90, 120, 160, 240, 320, 480, 640, 720, 1080};

    public static void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (loaderConfig == null) {
                // The cast happens before scaling. For example, 2,000,000 gives 20,000, then
                // 20,480,000. A result of 0 or less throws below.
                int totalMemory = ((int) (MemoryUtil.getTotalMemory() * 0.01f)) * 1024;
                if (Build.VERSION.SDK_INT < 19) {
                    // Capped at 8388608 (8 × 1024 × 1024) below API 19.
                    totalMemory = Math.min(totalMemory, 8388608);
                }
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(SystemContextHolder.AppContext.getApplicationContext());
                // The pool size, priority and order also feed both executors the builder makes.
                builder.threadPoolSize(5);
                builder.threadPriority(3);
                QueueProcessingType type = QueueProcessingType.FIFO;
                builder.tasksProcessingOrder(type);
                if (totalMemory <= 0) {
                    throw new IllegalArgumentException("memoryCacheSize must be a positive number");
                }
                builder.memoryCacheSize(totalMemory);
                // 36700160 is 35 × 1024 × 1024.
                builder.diskCacheSize(36700160);
                // Custom decoder and HTTP downloader are set here; build() fills in defaults for
                // everything not set above.
                builder.imageDecoder(new CompositeImageDecoder());
                builder.imageDownloader(new HttpImageDownloader(SystemContextHolder.AppContext.getContext()));
                loaderConfig = builder.build();
            }
            imageLoader.init(loaderConfig);
        }
    }

    /**
     * Snaps a size to presetSizes. Rounding up (remote flag "1" while on Wi-Fi) picks the first
     * preset not below size, so 100 gives 120. Otherwise it picks the largest preset not above
     * size: 100 gives 90, 90 stays 90, and 30 gives 45, the smallest. Anything past 1080 gives
     * 1080, and 0 or less gives 0.
     */
    public static int roundToPresetSize(int size) {
        int result = 0;
        if (size > 0) {
            Object ucParam = UcParamService.getInstance().getUcParam("infoflow_image_size_upper_open");
            boolean roundUp = "1".equals(ucParam) && NetworkUtil.isWifiNetworkFromCache();
            while (true) {
                // result serves as the loop index until a preset is chosen.
                int index = result;
                if (index >= presetSizes.length) {
                    result = presetSizes[presetSizes.length - 1];
                    break;
                } else if (roundUp && size <= presetSizes[index]) {
                    result = presetSizes[index];
                    break;
                } else if (!roundUp && size < presetSizes[index]) {
                    if (index == 0) {
                        result = presetSizes[0];
                        break;
                    }
                    result = presetSizes[index - 1];
                    break;
                } else {
                    result = index + 1;
                }
            }
        }
        return result;
    }
}
