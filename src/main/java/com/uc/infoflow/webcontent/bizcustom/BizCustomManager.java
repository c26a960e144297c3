/*
 * Keeps per-business custom configs for web pages and works out which business a URL belongs to.
 * register stores a config both in bizCache and in BizConfigStore; applyConfig and
 * resolveBizConfig read through BizConfigStore. resolveBizConfig takes the id from the URL's
 * parameters or else from BizUrlMatcher's table. The instance drops a window's windowBizMap entry
 * when that window is destroyed.
 */
package com.uc.infoflow.webcontent.bizcustom;

import android.os.Looper;
import android.text.TextUtils;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.NovelHandler;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.webcontent.bizcustom.model.BizCustomConfig;
import com.uc.util.base.net.URLUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BizCustomManager implements INotify {
    private HashMap bizCache = new HashMap();
    private BizCustomListener listener = null;
    private NovelHandler mSystemHandler = new NovelHandler(getClass().getName(), Looper.getMainLooper());
    private boolean initialized = false;
    /**
     * Keyed by boxed window id; an entry is removed when WINDOW_DESTROYED arrives for that id.
     */
    public HashMap windowBizMap = new HashMap();

    public enum BizInterceptStateType {
        NOT_INTERCEPT,
        NEW_BIZ_WINDOW,
        NEW_SECOND_WINDOW,
        IGNORE
    }

    public interface BizCustomListener {
        void onBizCustomConfigChange(int i, BizCustomConfig config);
    }

    /**
     * The holder class defers creating the shared instance until getInstance first runs, and class
     * initialization creates it only once.
     */
    private static final class Holder {
        static final BizCustomManager INSTANCE = new BizCustomManager();
    }

    public static BizCustomManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers a business's custom config under its id: pages of that business then take its
     * type, title and bars.
     */
    public final void register(BizCustomConfig config, String bizId) {
        // A null config or an empty id is ignored, so nothing is stored under an empty key.
        if (config == null || TextUtils.isEmpty(bizId)) {
            return;
        }
        this.bizCache.put(bizId, config);
        BizConfigStore.getInstance().putConfig(bizId, config);
    }

    /**
     * Merges the stored custom config of a business into the given one: with a stored config the
     * type, title and bars are taken from it; the given config is returned.
     */
    public static BizCustomConfig applyConfig(BizCustomConfig config, String bizId) {
        return BizConfigStore.getInstance().applyConfig(config, bizId);
    }

    /**
     * Registering here makes the shared instance listen for window destruction as soon as it is
     * created.
     */
    public BizCustomManager() {
        NotificationCenter.getInstance().register(this, NotificationIds.WINDOW_DESTROYED);
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.WINDOW_DESTROYED) {
            // The notification object must be the destroyed window's id as an Integer, or the cast
            // throws.
            int windowId = ((Integer) notification.obj).intValue();
            this.windowBizMap.remove(Integer.valueOf(windowId));
        }
    }

    /**
     * Returns null when neither the parameters nor the URL table yield an id. Otherwise returns a
     * valid, non-customized config with that id and the URL's extra parameters, passed through
     * BizConfigStore.applyConfig.
     */
    public static BizCustomConfig resolveBizConfig(String url) {
        BizCustomConfig config = null;
        HashMap params = WebContentHelper.parseUrlParams(url);
        String bizId = WebContentHelper.getBizId(params);
        matched:
        {
            // An id in the URL parameters wins; the URL table is consulted only without one.
            if (TextUtils.isEmpty(bizId)) {
                BizUrlMatcher matcher = BizUrlMatcher.getInstance();
                if (TextUtils.isEmpty(url)) {
                    bizId = null;
                } else {
                    String validUrl = URLUtil.getValidUrl(url);
                    if (!DeprecatedUtils.isValidUrl(validUrl)) {
                        bizId = null;
                    } else {
                        // cut off the query, or the fragment when there is no query
                        int queryStart = TextUtils.indexOf(validUrl, "?");
                        if (queryStart > 0) {
                            validUrl = TextUtils.substring(validUrl, 0, queryStart);
                        } else {
                            int fragmentStart = TextUtils.indexOf(validUrl, "#");
                            if (fragmentStart > 0) {
                                validUrl = TextUtils.substring(validUrl, 0, fragmentStart);
                            }
                        }
                        int schemeEnd = validUrl.indexOf("://");
                        if (schemeEnd > 0) {
                            String address = validUrl.substring(schemeEnd + 3);
                            if (matcher.urlBizMap.containsKey(address)) {
                                bizId = (String) matcher.urlBizMap.get(address);
                                break matched;
                            }
                        }
                        // no exact entry: take the entry that matches best
                        bizId = null;
                        int bestMatch = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) matcher.urlBizMap.entrySet()) {
                            String key = entry.getKey().toString();
                            String value = entry.getValue().toString();
                            int keySchemeEnd = key.indexOf("://");
                            if (keySchemeEnd > 0) {
                                key = key.substring(keySchemeEnd + 3);
                            }
                            int match = BizUrlMatcher.matchLength(validUrl, key);
                            if (match > bestMatch) {
                                bestMatch = match;
                                bizId = value;
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(bizId)) {
            BizCustomConfig config2 = new BizCustomConfig();
            // The default is marked valid and not customized, so a stored config for the id can
            // still replace its type, title and bars.
            config2.valid = true;
            config2.bizId = bizId;
            config2.customized = false;
            if (params != null) {
                config2.extraParams = WebContentHelper.getExtraParams(params);
            }
            config = BizConfigStore.getInstance().applyConfig(config2, bizId);
        }
        return config;
    }
}
