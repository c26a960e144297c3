/*
 * On click, and only while the owner's animator is neither running nor started, reports actionId
 * to the owner's observer. It then resets the ring's progress, rotation, startOffset and
 * sweepProgress to 0 with sweepAngle 270 and restarts the animator; clicks during the animation
 * are ignored.
 */
package com.uc.infoflow.business.setting;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    final ClearCacheItem owner;
    final int actionId;
    ReplayClickListener(ClearCacheItem item, int id) {
        owner = item;
        actionId = id;
    }

    @Override
    public final void onClick(View v) {
        ClearCacheItem item = owner;
        if (!item.animator.isRunning() && !item.animator.isStarted()) {
            owner.observer.handleAction(actionId, null, null);
            owner.progressRing.progress = 0;
            owner.progressRing.sweepAngle = 270;

            owner.progressRing.rotation = 0;

            owner.progressRing.startOffset = 0;
            owner.progressRing.sweepProgress = 0;

            owner.progressRing.invalidate();
            owner.animator.end();
            owner.animator.start();
        }
    }
}
