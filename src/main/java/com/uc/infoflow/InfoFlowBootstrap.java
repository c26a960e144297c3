/*
 * Creates the event listener of the StatNotifier singleton at most once. The null check and the
 * assignment run while holding the notifier's lock, so repeated or concurrent boot() calls end
 * with one listener.
 */
package com.uc.infoflow;

/**
 * The info-flow side's start once the feed model has its config: InfoFlowController calls boot()
 * when start-up has finished and again whenever the model config changes. It starts the stats
 * upload listener (StatNotifier), once; later calls find it running.
 */
public final class InfoFlowBootstrap {

    private InfoFlowBootstrap() {
    }

    public static void boot() {
        StatNotifier notifier = StatNotifier.ReporterHolder.instance;
        synchronized (notifier) {
            if (notifier.listener == null) {
                notifier.listener = notifier.new StatEventListener();
            }
        }
    }
}
