/*
 * A Flutter native view that reports engine creation time and engine constructor time to the stats
 * reporter as the metrics "enginecreate" and "engineinvoke".
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;

import com.uc.flutter.FlutterStatsReporter;

import io.flutter.view.FlutterNativeView;

final class FlutterNativeViewTimed extends FlutterNativeView {
    final FlutterChannelView host;

    FlutterNativeViewTimed(FlutterChannelView view, Context context) {
        super(context);
        host = view;
    }

    /**
     * Records the cost passed in by the base view without changing it.
     */
    @Override
    protected final void onEngineCreateTime(long timeCost) {
        FlutterStatsReporter.recordMetric("enginecreate", timeCost);
    }

    @Override
    protected final void onEngineConstructorInvokeTime(long timeCost) {
        FlutterStatsReporter.recordMetric("engineinvoke", timeCost);
    }
}
