/*
 * Smoothly scrolls the adapter's container by fromTop minus toTop pixels over 1500 ms, e.g. 400
 * and 100 give 300 px.
 */
package com.uc.infoflow.channel.widget.immersion;

final class ScrollRunnable implements Runnable {
    final ImmersionAdapter owner;
    final int fromTop;

    final int toTop;

    ScrollRunnable(ImmersionAdapter adapter, int from, int to) {
        owner = adapter;
        fromTop = from;
        toTop = to;
    }

    @Override
    public final void run() {
        owner.container.smoothScrollBy(fromTop - toTop, 1500);
    }
}
