/*
 * Turns scroll, single-tap and double-tap callbacks into player actions, but consumes only scrolls
 * made in full-screen display. The first scroll after the core's hasStarted flag is set picks a
 * mode and stores it in lastDisplayState, and later scrolls reuse that mode. The core's fields
 * hold the gesture's snapshot of position and duration and its vertical distances.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.uc.base.system.app.AppContext;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.player.state.MediaPlayerStateData;
import com.uc.util.base.device.HardwareUtil;

/**
 * Routes gestures on the player surface to the core: horizontal drags seek, vertical drags change
 * the music stream volume, and taps are forwarded as messages. They go to the core's own
 * handleMessage, whose seek (10003/10004) and state manager (the tap, 10000) take them; the
 * core's observer, the player window, handles none of them.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final MediaPlayerCore core;

    GestureHandler(MediaPlayerCore mediaPlayerCore) {
        this.core = mediaPlayerCore;
    }

    @Override
    // android.view.GestureDetector$OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Outside full screen nothing happens and false is returned. In full screen true is
        // returned, even when a scroll is skipped.
        boolean fullScreen = true;
        if (this.core.getDisplayStatus() != MediaPlayerStateData.DisplayStatus.FullScreen) {
            fullScreen = false;
        } else {
            // The first scroll of a gesture decides between seeking (horizontal) and volume (vertical)
            if (this.core.hasStarted) {
                this.core.maxVerticalDistance = 0.0f;
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    this.core.lastDisplayState = 0;
                    // Position and duration are captured once, so each later scroll computes its
                    // target from where the gesture started rather than from the moving playback
                    // position. 10004 is sent before the first 10003.
                    this.core.mCurrentPosition = PlayerCallBackData.getInstance().seekPos;
                    this.core.mDuration = PlayerCallBackData.getInstance().mDuration;
                    this.core.handleMessage(10004, null, null);
                } else {
                    this.core.lastDisplayState = 1;
                }
            }
            float x;
            int maxVolume;
            if (this.core.lastDisplayState == 0) {
                boolean forward = motionEvent.getX() - motionEvent2.getX() < 0.0f;
                // Guards the divisions below against a zero screen width or duration.
                if (HardwareUtil.screenWidth == 0 || this.core.mDuration == 0) {
                    return fullScreen;
                }
                // The first event is the gesture's down event, so the offset is the whole drag as
                // a fraction of screen width, and the full width spans the full duration. Example:
                // width 1080, drag 540 px right, position 20000, duration 100000 gives (0.5*100000
                // + 20000)/100000 = 0.7, which is then clamped to [0, 1].
                float offset = (motionEvent2.getX() - motionEvent.getX()) / HardwareUtil.screenWidth;
                float position = this.core.mCurrentPosition;
                x = (offset * this.core.mDuration + position) / this.core.mDuration;
                if (x < 0.0f) {
                    x = 0.0f;
                } else if (x > 1.0f) {
                    x = 1.0f;
                }
                Params obtain = Params.obtain();
                obtain.put(PlayerParamKeys.FORWARD, Boolean.valueOf(forward));
                obtain.put(PlayerParamKeys.VALUE, Float.valueOf(x));
                this.core.handleMessage(10003, obtain, null);
                obtain.recycle();
            } else if (this.core.lastDisplayState == 1) {
                // Stream 3 is the music stream. Flag 1 on the final set shows the system volume
                // UI.
                AudioManager audioManager = (AudioManager) AppContext.getApplicationContext().getSystemService("audio");
                int streamVolume = audioManager.getStreamVolume(3);
                maxVolume = audioManager.getStreamMaxVolume(3);
                x = Math.abs(motionEvent.getY() - motionEvent2.getY());
                // A step happens only once the drag distance differs by 30 px from the last
                // applied distance, so each step needs about 30 px of travel.
                if (Math.abs(x - this.core.lastVerticalDistance) < 30.0f) {
                    return fullScreen;
                }
                this.core.lastVerticalDistance = x;
                // Moving further up than the farthest point reached raises the volume one step,
                // and sliding back down from it lowers it; the downward branch mirrors this.
                // Example: up to 35 px raises, up to 70 px raises again, back to 40 px lowers,
                // always kept between 0 and the maximum.
                if (motionEvent.getY() - motionEvent2.getY() > 0.0f) {
                    if (motionEvent.getY() - motionEvent2.getY() > this.core.maxVerticalDistance) {
                        this.core.maxVerticalDistance = motionEvent.getY() - motionEvent2.getY();
                        if (streamVolume < maxVolume) {
                            streamVolume++;
                        }
                    } else if (streamVolume > 0) {
                        streamVolume--;
                    }
                } else if (motionEvent2.getY() - motionEvent.getY() > this.core.maxVerticalDistance) {
                    this.core.maxVerticalDistance = motionEvent2.getY() - motionEvent.getY();
                    if (streamVolume > 0) {
                        streamVolume--;
                    }
                } else if (streamVolume < maxVolume) {
                    streamVolume++;
                }
                audioManager.setStreamVolume(3, streamVolume, 1);
            }
            // Clearing the flag keeps later scrolls of the same gesture in the chosen mode.
            this.core.hasStarted = false;
        }
        return fullScreen;
    }

    @Override
    // android.view.GestureDetector$SimpleOnGestureListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Both tap handlers return false, leaving the events unconsumed.
        this.core.handleMessage(10049, null, null);
        return false;
    }

    @Override
    // android.view.GestureDetector$SimpleOnGestureListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        this.core.handleMessage(10000, null, null);
        return false;
    }
}
