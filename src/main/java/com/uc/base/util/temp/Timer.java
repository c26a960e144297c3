/*
 * Runs registered actions over and over on the main thread. The constructor indexes the configs by
 * id. doRepeatWithDelay wraps the config's runnable in a loop that posts itself again after each
 * run, and keeps that loop under the id so stop and stopAll can remove it from the handler.
 */
package com.uc.base.util.temp;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Repeats actions on the main thread. Each IConfig names an action by id, the runnable to run
 * and the time in milliseconds between runs.
 */
public class Timer {

    public interface IConfig {
        int getId();

        Runnable getRunnable();

        int getTime();
    }

    /**
     * Bound to the main looper, so actions run on the main thread whichever thread starts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<IConfig> configs = new SparseArray<IConfig>();
    private final SparseArray<Runnable> running = new SparseArray<Runnable>();

    public Timer(IConfig... configs) {
        for (IConfig config : configs) {
            // A later config with the same id replaces an earlier one.
            this.configs.put(config.getId(), config);
        }
    }

    /** Runs the action of the id after its time, and again after every further time, until stop. */
    public void doRepeatWithDelay(int id) {
        final IConfig config = configs.get(id);
        if (config == null) {
            return;
        }
        // Stopping first makes a second call restart the timing instead of adding a second loop
        // for the id.
        stop(id);
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                // The runnable and the time are read from the config on every tick, so changes to
                // them apply from the next run.
                Runnable action = config.getRunnable();
                if (action != null) {
                    action.run();
                }
                // Reposts after the action, so with a time of 1000 the period is 1000 ms plus the
                // action's own run time; a negative time counts as 0.
                handler.postDelayed(this, Math.max(0, config.getTime()));
            }
        };
        running.put(id, repeat);
        handler.postDelayed(repeat, Math.max(0, config.getTime()));
    }

    public void stop(int id) {
        Runnable repeat = running.get(id);
        if (repeat != null) {
            handler.removeCallbacks(repeat);
            running.remove(id);
        }
    }

    public void stopAll() {
        for (int i = 0; i < running.size(); i++) {
            handler.removeCallbacks(running.valueAt(i));
        }
        // Only the running loops are dropped; the configs stay, so any id can be started again.
        running.clear();
    }
}
