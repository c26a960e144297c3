/*
 * SceneRenderer.onSurfaceCreated posts this to the activity's handler, so initScene runs on that
 * handler's thread and not on the GL thread.
 */
package com.uc.infoflow.business.game.ar.min3d.core;

/**
 * Stands in for the min3d engine core piece that has the activity set its scene up. It draws
 * nothing.
 */
final class InitSceneTask implements Runnable {
    final RendererActivity activity;

    InitSceneTask(RendererActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initScene();
    }
}
