// Stand-in for the Flutter embedding (v1): the view a Flutter app draws in. No engine runs here: the view
// stays empty; it passes channel messages to its native view, hands out textures, and tells its
// first-frame listeners once it has drawn after being given a bundle to run.
package io.flutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterView extends FrameLayout implements BinaryMessenger, TextureRegistry {
    public interface FirstFrameListener {
        void onFirstFrame();
    }

    private final FlutterNativeView nativeView;
    private final List<FirstFrameListener> firstFrameListeners = new ArrayList<FirstFrameListener>();
    private final AtomicLong nextTextureId = new AtomicLong(0);
    private String initialRoute;
    private FlutterRunArguments runArguments;
    private boolean started;
    private boolean firstFrameDone;

    public FlutterView(Context context) {
        this(context, null, null);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context);
        this.nativeView.attachViewAndActivity(this);
        setWillNotDraw(false);
    }

    public PluginRegistry getPluginRegistry() {
        return nativeView.getPluginRegistry();
    }

    public void setInitialRoute(String route) {
        // The route is only stored here. Flutter sends it to the Dart side over the navigation
        // channel.
        this.initialRoute = route;
    }

    public void runFromBundle(FlutterRunArguments args) {
        this.runArguments = args;
        invalidate();
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Listeners fire on the first draw after runFromBundle, not when an engine renders its
        // first frame as in Flutter.
        if (runArguments != null && !firstFrameDone) {
            firstFrameDone = true;
            for (FirstFrameListener listener : new ArrayList<FirstFrameListener>(firstFrameListeners)) {
                listener.onFirstFrame();
            }
        }
    }

    public void onStart() {
        // This only sets a flag. Flutter's onStart and onStop send lifecycle states to the Dart
        // side.
        started = true;
    }

    public void onPostResume() {
        invalidate();
    }

    public void onStop() {
        started = false;
    }

    /**
     * Empty here, while Flutter sends a memory-pressure message to the Dart side.
     */
    public void onMemoryPressure() {
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        nativeView.send(channel, message);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeView.setMessageHandler(channel, handler);
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        final long id = nextTextureId.getAndIncrement();
        final SurfaceTexture texture = new SurfaceTexture(0);
        texture.detachFromGLContext();
        return new SurfaceTextureEntry() {
            private boolean released;

            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (!released) {
                    released = true;
                    texture.release();
                }
            }
        };
    }
}
