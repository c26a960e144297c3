/*
 * SceneRenderer.onDrawFrame posts this each frame, so updateScene runs on renderHandler's thread.
 */
package com.uc.infoflow.business.game.ar.min3d.core;

/**
 * Stands in for the min3d engine core piece that has the activity update its scene each frame.
 * It draws nothing.
 */
final class UpdateSceneTask implements Runnable {
    final RendererActivity activity;

    UpdateSceneTask(RendererActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateScene();
    }
}
