/*
 * FlutterView over a given FlutterNativeView that calls onStart each time it is attached to a
 * window. It keeps a reference to the FlutterChannelView that created it.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

final class AutoStartFlutterView extends FlutterView {

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onStart runs after super, so the view is already attached when it starts.
        onStart();
    }

    final FlutterChannelView owner;

    AutoStartFlutterView(FlutterChannelView channelView, Context context, FlutterNativeView flutterNativeView) {
        super(context, null, flutterNativeView);
        owner = channelView;
    }
}
