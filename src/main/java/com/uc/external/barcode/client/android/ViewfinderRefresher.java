/*
 * Wraps a ViewfinderView so its refresh can be run as a Runnable.
 */
package com.uc.external.barcode.client.android;

final class ViewfinderRefresher implements Runnable {
    final ViewfinderView viewfinder;

    ViewfinderRefresher(ViewfinderView view) {
        this.viewfinder = view;
    }

    @Override
    public final void run() {
        viewfinder.refresh();
    }
}
