/*
 * Maps Weex page keys to integer type ids and groups those type ids by app id. The static block
 * builds both maps from the WeexApp constants, and registerType adds further keys under a shared
 * default app id. The lookups answer key to type, whether a type is known, and type to owning app
 * id.
 */
package com.uc.infoflow.business.weex;

import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class WeexAppDef {
    /**
     * Maps page key to type id; a later put with the same key replaces the earlier id.
     */
    private static HashMap appTypeByKey;
    /**
     * Maps app id to an ArrayList of Integer type ids.
     */
    private static HashMap typeListByAppId;

    public static enum WeexApp {
        QIQU("QIQU_APP", new int[]{10001, 10002}, new String[]{"Qiqu", "ReplyPage"}),
        FEED("FEED_APP", new int[]{20001}, new String[]{"Feed"}),
        MAINFEED("MAINFEED_APP", new int[]{30001}, new String[]{"MainFeed"}),
        SPUDETAIL("SPUDETAIL_APP", new int[]{40001}, new String[]{"SpuDetail"});

        public String appId;
        public int[] typeIds;
        public String[] keys;
        /** The JS bundle of each page key, shipped in the assets under weex/. */
        public String[] bundleUrls;

        private WeexApp(String appId, int[] typeIds, String[] keys) {
            this.appId = appId;
            this.typeIds = typeIds;
            this.keys = keys;
            // One URL per key, in the same order; for example, key Feed gives Feed.js in the weex
            // asset folder.
            this.bundleUrls = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                this.bundleUrls[i] = "file:///android_asset/weex/" + keys[i] + ".js";
            }
        }
    }

    static {
        appTypeByKey = new HashMap();
        typeListByAppId = new HashMap();
        // Runs after both maps exist; init() pairs keys[i] with typeIds[i] by position.
        init();
    }

    private static void init() {
        putTypeList(WeexApp.QIQU.appId, WeexApp.QIQU.typeIds);
        appTypeByKey.put(WeexApp.QIQU.keys[0], Integer.valueOf(WeexApp.QIQU.typeIds[0]));
        appTypeByKey.put(WeexApp.QIQU.keys[1], Integer.valueOf(WeexApp.QIQU.typeIds[1]));
        putTypeList(WeexApp.FEED.appId, WeexApp.FEED.typeIds);
        appTypeByKey.put(WeexApp.FEED.keys[0], Integer.valueOf(WeexApp.FEED.typeIds[0]));
        putTypeList(WeexApp.MAINFEED.appId, WeexApp.MAINFEED.typeIds);
        appTypeByKey.put(WeexApp.MAINFEED.keys[0], Integer.valueOf(WeexApp.MAINFEED.typeIds[0]));
        putTypeList(WeexApp.SPUDETAIL.appId, WeexApp.SPUDETAIL.typeIds);
        appTypeByKey.put(WeexApp.SPUDETAIL.keys[0], Integer.valueOf(WeexApp.SPUDETAIL.typeIds[0]));
    }

    public static void registerType(String key, int typeId) {
        ArrayList arrayList = (ArrayList) typeListByAppId.get("DEFAULT_WEEX_APP");
        if (arrayList == null) {
            arrayList = new ArrayList();
            typeListByAppId.put("DEFAULT_WEEX_APP", arrayList);
        }
        // A type id that is already present is appended again rather than deduplicated.
        arrayList.add(Integer.valueOf(typeId));
        appTypeByKey.put(key, Integer.valueOf(typeId));
    }

    private static void putTypeList(String appId, int[] typeIds) {
        ArrayList arrayList = new ArrayList();
        for (int typeId : typeIds) {
            arrayList.add(Integer.valueOf(typeId));
        }
        typeListByAppId.put(appId, arrayList);
    }

    public static int getAppType(String key) {
        if (!StringUtils.isEmpty(key)) {
            if (appTypeByKey.get(key) != null) {
                return ((Integer) appTypeByKey.get(key)).intValue();
            }
        }
        // -1 covers both an empty key and a key that was never registered.
        return -1;
    }

    public static boolean containsType(int typeId) {
        // Linear scan over every registered key.
        for (String key : (Set<String>) appTypeByKey.keySet()) {
            if (typeId == ((Integer) appTypeByKey.get(key)).intValue()) {
                return true;
            }
        }
        return false;
    }

    public static String getAppIdByType(int typeId) {
        // HashMap iteration order is unspecified, so if one type id sits under two app ids (for
        // example after registerType is given 20001), either app id may be returned; the result is
        // null when no list holds the id.
        for (String appId : (Set<String>) typeListByAppId.keySet()) {
            Iterator it = ((ArrayList) typeListByAppId.get(appId)).iterator();
            while (it.hasNext()) {
                if (typeId == ((Integer) it.next()).intValue()) {
                    return appId;
                }
            }
        }
        return null;
    }
}
