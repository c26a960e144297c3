/*
 * Ends a snapshot fade by clearing the window's fade state and freeing its bitmap.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SnapshotFadeEndListener extends AnimatorListenerAdapter {
    final SnapshotFadeWindow window;
    
    SnapshotFadeEndListener(SnapshotFadeWindow snapshotFadeWindow) {
        this.window = snapshotFadeWindow;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        // With -1 as the alpha, SnapshotFadeWindow.draw stops overlaying the snapshot.
        this.window.snapshotAlpha = -1;
        if (this.window.snapshot != null) {
            // Recycling frees the pixels at once, and nulling the field prevents reuse. draw also
            // checks isRecycled.
            this.window.snapshot.recycle();
            this.window.snapshot = null;
        }
    }
}
