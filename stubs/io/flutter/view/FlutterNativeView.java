// Stand-in for the Flutter embedding (v1): the engine side of a view. No engine runs here; it keeps the
// channel handlers and the plugins registered with it, and answers messages sent to a handled channel.
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterNativeView implements BinaryMessenger {
    private final Context context;
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<String, BinaryMessageHandler>();
    private final Map<String, PluginRegistry.Registrar> registrars = new HashMap<String, PluginRegistry.Registrar>();
    private final List<PluginRegistry.ViewDestroyListener> destroyListeners = new ArrayList<PluginRegistry.ViewDestroyListener>();
    private FlutterView flutterView;
    private boolean destroyed;

    public FlutterNativeView(Context context) {
        long start = SystemClock.uptimeMillis();
        this.context = context;
        onEngineConstructorInvokeTime(SystemClock.uptimeMillis() - start);
        onEngineCreateTime(SystemClock.uptimeMillis() - start);
    }

    protected void onEngineCreateTime(long timeCost) {
    }

    protected void onEngineConstructorInvokeTime(long timeCost) {
    }

    void attachViewAndActivity(FlutterView view) {
        this.flutterView = view;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        BinaryMessageHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        // In Flutter, send goes to the Dart side. Here it hands the message to this side's own
        // handler for the same channel and drops whatever that handler replies, and after destroy
        // nothing is delivered.
        if (handler != null && !destroyed) {
            handler.onMessage(message, new BinaryReply() {
                @Override
                public void reply(ByteBuffer reply) {
                }
            });
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    public PluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public boolean hasPlugin(String key) {
            return registrars.containsKey(key);
        }

        @Override
        public Registrar registrarFor(String pluginKey) {
            // A repeated key gives back the same registrar here. Flutter's registrarFor throws
            // IllegalStateException for a key that is already in use.
            Registrar registrar = registrars.get(pluginKey);
            if (registrar == null) {
                registrar = new Registrar() {
                    @Override
                    public Activity activity() {
                        return context instanceof Activity ? (Activity) context : null;
                    }

                    @Override
                    public Context context() {
                        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    }

                    @Override
                    public BinaryMessenger messenger() {
                        return FlutterNativeView.this;
                    }

                    @Override
                    public TextureRegistry textures() {
                        return flutterView;
                    }

                    @Override
                    public Registrar addViewDestroyListener(PluginRegistry.ViewDestroyListener listener) {
                        destroyListeners.add(listener);
                        return this;
                    }
                };
                registrars.put(pluginKey, registrar);
            }
            return registrar;
        }
    };

    public void destroy() {
        boolean keep = false;
        for (PluginRegistry.ViewDestroyListener listener : new ArrayList<PluginRegistry.ViewDestroyListener>(destroyListeners)) {
            keep |= listener.onViewDestroy(this);
        }
        if (!keep) {
            destroyed = true;
            synchronized (handlers) {
                handlers.clear();
            }
            flutterView = null;
        }
    }
}
