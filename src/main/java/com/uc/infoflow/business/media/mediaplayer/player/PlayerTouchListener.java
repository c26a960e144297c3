/*
 * Watches touches on the core's view. ACTION_DOWN marks playback as started and sets
 * lastDisplayState to -1. On up or cancel, a lastDisplayState of 0 asks the controller layer to
 * show its control bar with message 10005, and 1 sends message 10050 to the core. Any other value
 * sends nothing, so one of these two values must be set elsewhere between the down and the up.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.view.MotionEvent;
import android.view.View;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;

final class PlayerTouchListener implements View.OnTouchListener {

    final MediaPlayerCore owner;

    PlayerTouchListener(MediaPlayerCore owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.hasStarted = true;
            owner.lastDisplayState = -1;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.lastDisplayState == 0) {
                Params data = Params.obtain();
                data.put(PlayerParamKeys.SHOW_CONTROL_BAR, true);
                owner.controllerLayer.handleMessage(10005, data, null);
                data.recycle();
            } else if (owner.lastDisplayState == 1) {
                owner.handleMessage(10050, null, null);
            }
        }

        // Every event also goes to the gesture detector, and returning true consumes the whole
        // touch stream.
        owner.mGestureDetector.onTouchEvent(event);
        return true;
    }
}
