// Stand-in for the Flutter embedding (v1): textures a plugin draws into.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }

    SurfaceTextureEntry createSurfaceTexture();
}
