/*
 * Runnable that defers the owner's animated removal of an item view tied to a timestamp key,
 * calling animateRemoveItem with both captured values when run.
 */
package com.uc.infoflow.channel.controller;

import android.view.View;

final class ViewAnimationRunnable implements Runnable {
    final long timestamp;
    final View targetView;
    final ArticleHandler owner;

    ViewAnimationRunnable(ArticleHandler articleHandler, long timestamp, View view) {
        this.owner = articleHandler;
        this.timestamp = timestamp;
        this.targetView = view;
    }

    @Override
    public final void run() {
        this.owner.animateRemoveItem(this.timestamp, this.targetView);
    }
}
