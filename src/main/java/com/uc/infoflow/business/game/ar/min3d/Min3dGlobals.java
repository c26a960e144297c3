/*
 * Static fields shared by the whole process. Nothing here sets them, so they stay null until
 * assigned elsewhere.
 */
package com.uc.infoflow.business.game.ar.min3d;

import android.content.Context;

import com.uc.infoflow.business.game.ar.min3d.core.SceneRenderer;

/**
 * Stands in for the min3d engine core piece that holds the engine's globals: the activity's
 * context and the one scene renderer. It draws nothing.
 */
public class Min3dGlobals {
    public static Context _context;
    public static SceneRenderer sceneRenderer;
}
