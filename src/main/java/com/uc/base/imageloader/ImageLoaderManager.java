package com.uc.base.imageloader;

import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.i;
import com.nostra13.universalimageloader.core.k;
import com.nostra13.universalimageloader.utils.c;
import com.uc.base.system.NetworkUtil2;
import com.uc.base.system.SystemContextHolder;
import com.uc.business.us.UcParamService;
import com.uc.util.base.device.MemoryUtil;

/**
 * Configures the shared loader once. The built config is cached in a static and reused on later
 * calls.
 */
public final class ImageLoaderManager {
    private static k loaderConfig;
    /**
     * Kept ascending, because roundToPresetSize relies on this order.
     */
    private static int[] presetSizes = new int[]{45, 60, 90, 120, 160, 240, 320, 480, 640, 720, 1080};

    public static void init() {
        if (!i.dS().dT()) {
            i imageLoader = i.dS();
            if (loaderConfig == null) {
                // The cast happens before scaling. For example, 2,000,000 gives 20,000, then
                // 20,480,000. A result of 0 or less throws below.
                int totalMemory = ((int) (MemoryUtil.getTotalMemory() * 0.01f)) * 1024;
                if (Build.VERSION.SDK_INT < 19) {
                    // Capped at 8388608 (8 × 1024 × 1024) below API 19.
                    totalMemory = Math.min(totalMemory, 8388608);
                }
                k.a builder = new k.a(SystemContextHolder.AppContext.getApplicationContext());
                if (builder.vi != null || builder.vj != null) {
                    c.i("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                // vm, tV and vo also feed both executors built below.
                builder.vm = 5;
                if (builder.vi != null || builder.vj != null) {
                    c.i("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                builder.tV = 3;
                QueueProcessingType type = QueueProcessingType.FIFO;
                if (builder.vi != null || builder.vj != null) {
                    c.i("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                builder.vo = type;
                if (totalMemory <= 0) {
                    throw new IllegalArgumentException("memoryCacheSize must be a positive number");
                }
                if (builder.vs != null) {
                    c.i("memoryCache() and memoryCacheSize() calls overlap each other");
                }
                builder.vp = totalMemory;
                if (builder.vt != null || builder.vr > 0) {
                    c.i("discCache(), discCacheSize() and discCacheFileCount calls overlap each other");
                }
                // 36700160 is 35 × 1024 × 1024.
                builder.vq = 36700160;
                // Custom decoder and HTTP downloader are set here, so the defaults filled in below
                // are skipped for them.
                builder.vv = new CompositeImageDecoder();
                builder.tM = new HttpImageDownloader(SystemContextHolder.AppContext.getContext());
                // fill in defaults for everything not set above
                if (builder.vi == null) {
                    builder.vi = com.nostra13.universalimageloader.core.a.a(builder.vm, builder.tV, builder.vo);
                } else {
                    builder.vk = true;
                }
                if (builder.vj == null) {
                    builder.vj = com.nostra13.universalimageloader.core.a.a(builder.vm, builder.tV, builder.vo);
                } else {
                    builder.vl = true;
                }
                if (builder.vs == null) {
                    int memoryCacheSize = builder.vp;
                    if (memoryCacheSize == 0) {
                        memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);
                    }
                    builder.vs = Build.VERSION.SDK_INT >= 9 ? new com.nostra13.universalimageloader.cache.memory.a.c(memoryCacheSize)
                            : new com.nostra13.universalimageloader.cache.memory.a.b(memoryCacheSize);
                }
                if (builder.vn) {
                    builder.vs = new com.nostra13.universalimageloader.cache.memory.a.a(builder.vs,
                            new com.nostra13.universalimageloader.core.assist.d());
                }
                if (builder.tM == null) {
                    Context context = builder.context;
                    builder.tM = new com.nostra13.universalimageloader.core.download.b(context);
                }
                if (builder.vv == null) {
                    builder.vv = new com.nostra13.universalimageloader.core.decode.a();
                }
                if (builder.vw == null) {
                    builder.vw = new com.nostra13.universalimageloader.core.c.a().dP();
                }
                loaderConfig = new k(builder, (byte) 0);
            }
            imageLoader.a(loaderConfig);
        }
    }

    /**
     * Snaps a size to presetSizes. Rounding up (remote flag "1" while on Wi-Fi) picks the first
     * preset not below i, so 100 gives 120. Otherwise it picks the largest preset not above i: 100
     * gives 90, 90 stays 90, and 30 gives 45, the smallest. Anything past 1080 gives 1080, and 0
     * or less gives 0.
     */
    public static int roundToPresetSize(int i) {
        int i2 = 0;
        if (i > 0) {
            Object ucParam = UcParamService.getInstance().getUcParam("infoflow_image_size_upper_open");
            boolean roundUp = "1".equals(ucParam) && NetworkUtil2.isWifiNetworkFromCache();
            while (true) {
                // i2 serves as the loop index until a result is chosen.
                int i3 = i2;
                if (i3 >= presetSizes.length) {
                    i2 = presetSizes[presetSizes.length - 1];
                    break;
                } else if (roundUp && i <= presetSizes[i3]) {
                    i2 = presetSizes[i3];
                    break;
                } else if (!roundUp && i < presetSizes[i3]) {
                    if (i3 == 0) {
                        i2 = presetSizes[0];
                        break;
                    }
                    i2 = presetSizes[i3 - 1];
                    break;
                } else {
                    i2 = i3 + 1;
                }
            }
        }
        return i2;
    }
}
