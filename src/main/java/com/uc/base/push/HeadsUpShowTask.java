/*
 * Runs on the UI thread to put one push on screen as a heads-up banner for HeadsUpManager. It
 * first removes any banner already showing, then builds a new HeadsUpView and adds it to the
 * window with the manager's layout parameters. It slides the view in, fills it with content and,
 * unless the push is marked shown, arms the auto-dismiss timer.
 */
package com.uc.base.push;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.uc.base.push.business.headup.CustomHeadsUpStyle;
import com.uc.base.push.business.headup.DefaultHeadsUpStyle;
import com.uc.util.base.assistant.Alarm;

final class HeadsUpShowTask implements Runnable {
    final PushNotification pushRecord;
    final HeadsUpManager owner;

    HeadsUpShowTask(HeadsUpManager owner, PushNotification pushRecord) {
        this.owner = owner;
        this.pushRecord = pushRecord;
    }

    @Override
    public final void run() {
        if (this.owner.headsUpView != null) {
            this.owner.dismiss();
        }
        // A push on its first retry (retryCount 1) gets the default style. Any other count uses
        // the custom style.
        if (this.pushRecord.retryCount == 1) {
            this.owner.headsUpView = new HeadsUpView(this.owner.mContext, this.owner, this.pushRecord, new DefaultHeadsUpStyle(this.owner.mContext, this.pushRecord));
        } else {
            this.owner.headsUpView = new HeadsUpView(this.owner.mContext, this.owner, this.pushRecord, new CustomHeadsUpStyle(this.owner.mContext, this.pushRecord));
        }
        PushUtils.reportHeadUp(0, this.owner.headsUpView.pushNotification.pushMsg);

        this.owner.mWindowManager.addView(this.owner.headsUpView, this.owner.layoutParams);
        // Slide in from above
        Animation trans = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        trans.setDuration(300);
        trans.setInterpolator(this.owner.interpolator);
        this.owner.headsUpView.mContainer.startAnimation(trans);
        HeadsUpView headsUpView = this.owner.headsUpView;
        // A prebuilt notifyView takes the place of the style's view, and the style's onShow is
        // then skipped.
        if (headsUpView.pushNotification.notifyView == null) {
            headsUpView.mContainer.addView(headsUpView.style.getView());
            headsUpView.style.onShow();
        } else {
            View it = headsUpView.pushNotification.notifyView;
            headsUpView.mContainer.addView(it);
        }
        // The 4000 ms alarm calls HeadsUpManager.onAlarm, which slides the banner out.
        if (!this.pushRecord.isShown) {
            this.owner.alarm = new Alarm(this.owner);
            this.owner.alarm.setAlarm(4000);
        }
    }
}
