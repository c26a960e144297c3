/*
 * Links a renderer back to its activity; SceneRenderer reads activity to reach its handlers and
 * tasks.
 */
package com.uc.infoflow.business.game.ar.min3d.core;

/**
 * Stands in for the min3d engine core piece that holds the scene. It draws nothing; it keeps
 * the activity that sets the scene up and updates it.
 */
public class SceneHost {
    final RendererActivity activity;

    public SceneHost(RendererActivity activity) {
        this.activity = activity;
    }
}
