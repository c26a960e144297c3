// Stand-in for the Flutter embedding (v1): where plugins get what they need from their host view.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.TextureRegistry;

public interface PluginRegistry {
    /**
     * Unlike Flutter's Registrar, this one has no view, publish or result-listener methods.
     */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        TextureRegistry textures();

        Registrar addViewDestroyListener(ViewDestroyListener listener);
    }

    interface ViewDestroyListener {
        boolean onViewDestroy(FlutterNativeView view);
    }

    boolean hasPlugin(String key);

    Registrar registrarFor(String pluginKey);
}
