// Stand-in for the statistics SDK (com.wa.base.wa): keeps the recorded stat events in memory and writes
// them to the log when flushed; nothing is sent anywhere.
package com.wa.base.wa;

import android.util.Log;

import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.config.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WaEntry {
    private static final String TAG = "WaStats";
    private static final List<String> events = new ArrayList<String>();
    private static final Map<String, WaConfig> configs = new HashMap<String, WaConfig>();
    private static final Map<String, c> businessConfigs = new HashMap<String, c>();
    private static final Map<Integer, String> settings = new HashMap<Integer, String>();

    /** Told when an event sent at once has been written. */
    public interface IRealtimeStatCallback {
        void onRealtimeStatFinished(int result);
    }

    /** Gives the value of a common parameter (time, version, network...) by its name. */
    public abstract static class DataProvider {
        public abstract String getData(String param);

        /** Names (keys, value 1) of the parameters sent once with each upload. */
        public void initHeadOperationsStrategy(HashMap operationsStrategy) {
        }

        /** Names (keys, value 1) of the parameters added to every event. */
        public void initBodyOperationsStrategy(HashMap operationsStrategy) {
        }
    }

    /** Options of one event: hJ keeps it with the others, hK is told when it has been written. */
    public static final class d {
        public boolean hJ = true;
        public IRealtimeStatCallback hK;
    }

    private WaEntry() {
    }

    private static void add(String category, boolean enabled, WaBody body, String[] keys) {
        if (!enabled || body == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(category)).append(": ").append(body);
        if (keys != null && keys.length > 0) {
            sb.append(" ").append(Arrays.toString(keys));
        }
        synchronized (events) {
            events.add(sb.toString());
        }
    }

    public static void record(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void report(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void statEvent(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    /** An event kept with the others (batched) or, when not, written at once. */
    public static void statEvent(String category, boolean batched, WaBody body, String... keys) {
        add(category, true, body, keys);
        if (!batched) {
            flush(0);
        }
    }

    public static void statEv(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void stat(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void commit(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void addStat(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void addEvent(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void recordEvent(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void a(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void upload(String category, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    /** The flag says whether the event is kept even when the category is switched off; here it is always kept. */
    public static void recordWithOption(String category, boolean flag, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void addStatWithFlag(String category, boolean flag, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    public static void a(String category, boolean flag, WaBody body, String... keys) {
        add(category, true, body, keys);
    }

    /** A disabled mode drops the event. */
    public static void statEventWithMode(String category, boolean disabled, WaBody body, String... keys) {
        add(category, !disabled, body, keys);
    }

    /** An event with options: one not kept with the others (hJ false) is written at once. */
    public static void a(String category, d options, WaBody body, String... keys) {
        add(category, true, body, keys);
        if (options != null && !options.hJ) {
            flush(0);
            if (options.hK != null) {
                options.hK.onRealtimeStatFinished(0);
            }
        }
    }

    public static void a(String business, c config) {
        synchronized (businessConfigs) {
            businessConfigs.put(business, config);
        }
    }

    public static void registerConfig(String category, WaConfig config) {
        synchronized (configs) {
            configs.put(category, config);
        }
    }

    public static void registerCategory(String category, WaConfig config) {
        registerConfig(category, config);
    }

    public static void setConfig(int key, String value) {
        synchronized (settings) {
            settings.put(key, value);
        }
    }

    /** Writes the events kept so far to the log and forgets them; returns how many were written. */
    public static int flush(int type) {
        List<String> pending;
        synchronized (events) {
            pending = new ArrayList<String>(events);
            events.clear();
        }
        for (String event : pending) {
            Log.i(TAG, event);
        }
        return pending.size();
    }

    public static int upload(int type) {
        return flush(type);
    }

    public static int r(int type) {
        return flush(type);
    }
}
