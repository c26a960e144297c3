/*
 * Stores learned HostEntry objects in groups keyed by host name and returns the entry for a host,
 * optionally wrapped together with the app's reserved entry. A single instance is created lazily.
 * The application context given to init is kept statically for reading the active network. A host
 * filter gates both storing and lookup, and each map is guarded by synchronizing on the map
 * itself.
 */
package com.xiaomi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the fallback hosts of each host, per network, and hands out the entry for the network in
 * use. entryMap holds entries set up by the app itself, tried after the learned ones.
 */
public class HostManager {
    static final Map entryMap = new HashMap();
    private static HostManager instance;
    private static Context context;
    private final Map groups = new HashMap();
    private HostFilter filter = new AcceptAllFilter(this);
    int currentRank;

    public static synchronized void init(Context appContext) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held; passing null clears it.
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static synchronized HostManager getInstance() {
        if (instance == null) {
            instance = new HostManager();
        }
        return instance;
    }

    /**
     * "WIFI-" and the network's name on Wi-Fi, the type name on other networks, "" when unknown.
     */
    static String getCurrentHostName() {
        Context appContext = context;
        if (appContext == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // On Wi-Fi the name is "WIFI-" plus the SSID, or just "WIFI-" when there is no
            // connection info. Other networks join the type and subtype names with a dash, for
            // instance "MOBILE-LTE".
            return "WIFI-" + (wifiInfo == null ? "" : wifiInfo.getSSID());
        }
        return info.getTypeName() + "-" + info.getSubtypeName();
    }

    public void setHostFilter(HostFilter hostFilter) {
        // Passing null installs a new default filter instead of leaving none.
        this.filter = hostFilter == null ? new AcceptAllFilter(this) : hostFilter;
    }

    /**
     * Stores an entry learned for its host on the network it names.
     */
    public void updateEntry(HostEntry entry) {
        if (entry == null || !this.filter.accept(entry.host)) {
            return;
        }
        synchronized (this.groups) {
            HostGroup group = (HostGroup) this.groups.get(entry.host);
            // The first entry for a host creates its group; later entries for that host go to the
            // same group.
            if (group == null) {
                group = new HostGroup(entry.host);
                this.groups.put(entry.host, group);
            }
            group.addOrUpdate(entry);
        }
    }

    /**
     * The entry of a host on the current network, or null. With chained, the app's own entry of the
     * host is added behind it.
     */
    public HostEntry getEntry(String host, boolean chained) {
        if (TextUtils.isEmpty(host) || !this.filter.accept(host)) {
            return null;
        }
        HostEntry entry = null;
        synchronized (this.groups) {
            HostGroup group = (HostGroup) this.groups.get(host);
            if (group != null) {
                // Expired entries are dropped on every lookup, before the current one is chosen.
                group.removeExpired();
                entry = group.getCurrentHost();
            }
        }
        if (!chained) {
            return entry;
        }
        boolean reserved;
        synchronized (entryMap) {
            reserved = entryMap.containsKey(host);
        }
        // Null is returned only when there is neither a learned entry nor a reserved one in
        // entryMap. Otherwise a ChainedHostStats wraps the learned entry, which may itself be
        // null.
        if (entry == null && !reserved) {
            return null;
        }
        return new ChainedHostStats(this, host, entry);
    }
}
