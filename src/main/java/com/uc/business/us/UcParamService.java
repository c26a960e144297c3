/*
 * Holds string parameters in a map and loads them once from the "uc_param" SharedPreferences file,
 * so stored values override the defaults the constructor seeds. getInstance runs init before
 * returning the singleton; when no context exists yet, init leaves loaded false and a later
 * getInstance tries again. putParam edits the map under the instance lock, then calls the
 * listeners that addListener registered for that key on a copy of their list, outside the lock.
 * save replaces the whole file with the map as it stands.
 */
package com.uc.business.us;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.context.AppContext;
import com.uc.util.base.config.UtilsContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parameters the update server hands down (urls, switches, limits), as strings under their names.
 * They are kept in the "uc_param" SharedPreferences file; putParam changes a value in memory and
 * tells the listeners of that name, save() writes the map back.
 */
public class UcParamService {

    /**
     * Callback registered per key through addListener.
     */
    public interface IUcParamChangeListener {

        enum UcParamChangeType {
            UPDATE, DELETE
        }

        /**
         * putParam ignores the returned boolean, so every listener of the key is called either
         * way.
         */
        boolean onUcParamChange(UcParamChangeType changeType, String key, String value);
    }

    private static final String PREFS_NAME = "uc_param";
    private static final UcParamService sInstance = new UcParamService();

    /**
     * The name-to-value store behind every method here; the methods guard it with the instance
     * lock.
     */
    public final HashMap<String, String> paramMap = new HashMap<String, String>();
    /**
     * One list per key, created on the first addListener for that key; a listener appears at most
     * once in a list.
     */
    private final HashMap<String, ArrayList<IUcParamChangeListener>> listeners = new HashMap<String, ArrayList<IUcParamChangeListener>>();
    /**
     * Set only after a successful load, so a call made while no context exists is repeated by the
     * next init.
     */
    private boolean loaded;

    /** The values an install has before the server hands down its own. */
    private UcParamService() {
        // Days after the install before the upgrade check runs.
        paramMap.put("newuser_notupdate_time", "3");
        // Minutes after which a channel window refreshes its list when it opens (a tag's window
        // loads its articles only through that refresh).
        paramMap.put("info_flow_article_update_time", "5");
    }

    public static UcParamService getInstance() {
        sInstance.init();
        return sInstance;
    }

    /** Loads the stored parameters once; later calls do nothing. */
    public final synchronized void init() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Stored values of any type become strings, e.g. an int 5 becomes "5"; null values are
        // skipped, so they never wipe a seeded default.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() != null) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        loaded = true;
    }

    /**
     * Tries the context from AppContext, then the one from UtilsContext; with neither it returns
     * null, and init and save then back off.
     */
    private static SharedPreferences prefs() {
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            context = UtilsContext.getAppContext();
        }
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The value of the parameter, or "" when the server never gave it. */
    public final synchronized String getUcParam(String key) {
        String value = paramMap.get(key);
        return value == null ? "" : value;
    }

    /** Sets a parameter (an empty or null value removes it) and tells the listeners of its name. */
    public final void putParam(String key, String value) {
        IUcParamChangeListener.UcParamChangeType type;
        ArrayList<IUcParamChangeListener> keyListeners;
        synchronized (this) {
            String old = paramMap.get(key);
            // Null and empty both mean delete. Deleting an absent key, or putting the value
            // already held, returns before any listener hears of it.
            if (value == null || value.length() == 0) {
                if (old == null) {
                    return;
                }
                paramMap.remove(key);
                type = IUcParamChangeListener.UcParamChangeType.DELETE;
            } else {
                if (value.equals(old)) {
                    return;
                }
                paramMap.put(key, value);
                type = IUcParamChangeListener.UcParamChangeType.UPDATE;
            }
            keyListeners = listeners.get(key);
            // The copy is taken under the lock, so listeners run after it is released, and a
            // listener added during the callbacks is not called in this round.
            keyListeners = keyListeners == null ? null : new ArrayList<IUcParamChangeListener>(keyListeners);
        }
        if (keyListeners != null) {
            for (IUcParamChangeListener listener : keyListeners) {
                // For DELETE the value passed is the null or empty string the caller gave.
                listener.onUcParamChange(type, key, value);
            }
        }
    }

    /** Writes the parameters to the preferences file. */
    public final synchronized boolean save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return false;
        }
        // clear() comes first so that keys removed from the map since the last save also leave the
        // file.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously; false means the write failed and the file keeps its old
        // contents.
        return editor.commit();
    }

    public final synchronized void addListener(String key, IUcParamChangeListener listener) {
        ArrayList<IUcParamChangeListener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            keyListeners = new ArrayList<IUcParamChangeListener>();
            listeners.put(key, keyListeners);
        }
        // Duplicates are detected with equals, so registering the same listener twice has no
        // effect.
        if (!keyListeners.contains(listener)) {
            keyListeners.add(listener);
        }
    }
}
