/*
 * When the logo shake ends, stores the current time under a fixed key and reports fixed activity 2
 * to the stat reporter.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.model.KeyValueStore;

final class LogoEndListener extends AnimatorListenerAdapter {
    final ActivityEntranceView entranceView;

    LogoEndListener(ActivityEntranceView activityEntranceView) {
        this.entranceView = activityEntranceView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Dividing by 1000 stores whole seconds, not milliseconds.
        KeyValueStore.setLongValue("F51D856BB1CAC3225697DBC5A7A4AA34", System.currentTimeMillis() / 1000);
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportFixedActivity(2);
    }
}
