/*
 * Reports Flutter first-frame timing when the first frame is drawn. FlutterStatsReporter gets the
 * cold-start flag, the start time, the elapsed uptime since baseUptime plus frameDelay, and
 * frameDelay itself.
 */
package com.uc.infoflow.channel.widget.channel;

import android.os.SystemClock;

import com.uc.flutter.FlutterStatsReporter;

import io.flutter.view.FlutterView;

final class FlutterFirstFrameListener implements FlutterView.FirstFrameListener {

    final FlutterChannelView owner;
    final boolean isColdStart;
    final long startTime;
    final long baseUptime;
    final long frameDelay;

    FlutterFirstFrameListener(FlutterChannelView channelView, boolean coldStart, long start, long base, long delay){
        owner = channelView;
        isColdStart = coldStart;
        startTime = start;
        baseUptime = base;
        frameDelay = delay;
    }

    @Override
    public final void onFirstFrame(){
        // For example, base 1000, now 1400 and delay 50 give 450.
        FlutterStatsReporter.recordPerformance(isColdStart, startTime, SystemClock.uptimeMillis() - baseUptime + frameDelay, frameDelay);
    }
}
