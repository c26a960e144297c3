/*
 * Handles the logo grow step. At its start the logo is shrunk and made visible; at its end a fixed
 * flag is stored as true.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uc.model.KeyValueStore;

final class LogoStartListener extends AnimatorListenerAdapter {
    final ActivityEntranceView entranceView;

    LogoStartListener(ActivityEntranceView activityEntranceView) {
        this.entranceView = activityEntranceView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.entranceView.logoView.setScaleX(0.0f);
        this.entranceView.logoView.setScaleX(0.0f);
        // The icon becomes visible only after its scale is zero, so it grows from nothing.
        this.entranceView.logoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Android also calls onAnimationEnd after a cancel, so a cancelled grow step still stores
        // the flag.
        KeyValueStore.setBoolean("BD4148C4CA97D1863FA41ADEE3F8E3A9", true);
    }
}
