/*
 * Disposes each player the plugin holds when the Flutter view is destroyed, then empties the
 * player map so no disposed entry stays reachable; returning false tells the registry the plugin
 * keeps no hold on the view.
 */
package com.uc.flutter.video;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;

import java.util.Iterator;

final class ViewDestroyHandler implements PluginRegistry.ViewDestroyListener {
    final /* synthetic */ VideoPlayerPlugin plugin;

    ViewDestroyHandler(VideoPlayerPlugin videoPlayerPlugin) {
        this.plugin = videoPlayerPlugin;
    }

    @Override
    public final boolean onViewDestroy(FlutterNativeView flutterNativeView) {
        Iterator<VideoPlayerPlugin.PlayerEntry> it = this.plugin.players.values().iterator();
        while (it.hasNext()) {
            it.next().dispose();
        }
        this.plugin.players.clear();
        return false;
    }
}
