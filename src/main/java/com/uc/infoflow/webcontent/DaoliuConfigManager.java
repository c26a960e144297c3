/*
 * Keeps a lazily created, process-wide map from config key to DaoliuConfig, built from the stored
 * "app_daoliu_configs" item. The constructor fills the map from the saved copy. Later,
 * onUsItemChange either clears the store, or saves the new bytes and rebuilds the map from them.
 * loadConfig parses a UsItemList in which each entry's host field is a JSON object, and skips
 * entries that fail.
 */
package com.uc.infoflow.webcontent;

import com.uc.business.model.UsEntry;
import com.uc.business.model.UsItem;
import com.uc.business.model.UsItemList;
import com.uc.business.us.IUsItemChangeListener;
import com.uc.business.us.UsDataHelper;
import com.uc.business.us.UsFileStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class DaoliuConfigManager implements IUsItemChangeListener {
    /**
     * One parsed entry: its key, its title, and whether its backtoapp value was 1.
     */
    public final class DaoliuConfig {
        boolean backToApp;
        private String mKey;
        String mTitle;

        public DaoliuConfig(String key, String title, boolean b) {
            mKey = key;
            mTitle = title;
            backToApp = b;
        }
    }
    /**
     * Maps each entry's key string to its DaoliuConfig. A later entry with the same key replaces
     * an earlier one.
     */
    HashMap configMap;

    private static DaoliuConfigManager instance;

    /**
     * Creates the instance on the first call, and that first call also reads the stored config.
     */
    public static DaoliuConfigManager getInstance() {
        if (instance == null) instance = new DaoliuConfigManager();
        return instance;
    }

    public DaoliuConfigManager() {
        configMap = new HashMap();
        loadConfig(null);
    }

    @Override
    public final void onUsItemChange(UsItem item) {
        byte[] data;
        if (item == null) return;
        if ("app_daoliu_configs".equalsIgnoreCase(item.getKey())) {
            String key = item.getKey();
            // For this one version value, the stored data is deleted in the background and the
            // method returns without reparsing, so configMap keeps its entries until the next
            // load.
            if ("00000000".equals(item.getVersion())) {
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ClearConfigTask(this, key));
                return;
            }
            data = UsDataHelper.getData(item);
            // Only type 1 items are saved to the file store, in the background. The map is rebuilt
            // from the new data in either case.
            if (item.type == 1) {
                ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new SaveItemRunnable(this, key, data));
            }
            loadConfig(data);
        }
    }

    private void loadConfig(byte[] data) {
        boolean parseFrom;
        // Null data means read the last saved copy from the file store.
        byte[] bytes = data == null ? UsFileStore.readData("app_daoliu_configs") : data;
        if (bytes != null) {
            // The map is cleared only when bytes exist. If parsing then fails, the map stays
            // empty.
            configMap.clear();
            UsItemList list = new UsItemList();
            parseFrom = list.parseFrom(bytes);
            if (parseFrom) {
                for (Iterator it = list.items.iterator(); it.hasNext();) {
                    UsEntry entry = (UsEntry) it.next();
                    if (StringUtils.isNotEmpty(entry.getHost())) {
                        String host = entry.getHost();
                        try {
                            // A missing key, title or backtoapp throws here, and only that entry
                            // is skipped.
                            JSONObject ad = new JSONObject(host);
                            String key = ad.getString("key");
                            DaoliuConfig config = new DaoliuConfig(key, ad.getString("title"), ad.getInt("backtoapp") == 1);
                            configMap.put(key, config);
                        }
                        catch (Exception e) {
                            ExceptionHandler.processSilentException(e);
                        }
                    }
                }
            }
        }
    }
}
