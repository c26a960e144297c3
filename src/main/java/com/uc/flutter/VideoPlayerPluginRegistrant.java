/*
 * Registers the video player plugin with a Flutter plugin registry only once, using this class's
 * canonical name as a marker key.
 */
package com.uc.flutter;

import com.uc.flutter.video.VideoPlayerPlugin;

import io.flutter.plugin.common.PluginRegistry;

public final class VideoPlayerPluginRegistrant {
    public static void registerWith(PluginRegistry pluginRegistry) {
        boolean alreadyRegistered;
        String canonicalName = VideoPlayerPluginRegistrant.class.getCanonicalName();
        if (!pluginRegistry.hasPlugin(canonicalName)) {
            // Claiming a registrar under this name makes hasPlugin return true on later calls, so
            // repeat calls register nothing.
            pluginRegistry.registrarFor(canonicalName);
            alreadyRegistered = false;
        } else {
            alreadyRegistered = true;
        }
        if (!alreadyRegistered) {
            // The plugin gets its own registrar under the video player plugin's name.
            VideoPlayerPlugin.register(pluginRegistry.registrarFor("io.flutter.plugins.videoplayer.VideoPlayerPlugin"));
        }
    }
}
