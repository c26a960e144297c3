/*
 * Gets the GLSurfaceView callbacks on the GL thread and passes the work on to the activity.
 * Surface creation posts the one-time set-up task, and every frame posts the update task. Both go
 * through the activity's handlers and never call the activity directly.
 */
package com.uc.infoflow.business.game.ar.min3d.core;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the min3d engine core piece that renders the scene. It draws nothing; it only
 * has the activity set the scene up once the surface exists and update it every frame.
 */
public class SceneRenderer implements GLSurfaceView.Renderer {
    final SceneHost scene;

    public SceneRenderer(SceneHost scene) {
        this.scene = scene;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        RendererActivity activity = scene.activity;
        // GLSurfaceView calls this again whenever the EGL context is rebuilt, so initScene can run
        // more than once.
        activity.handler.post(activity.initTask);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RendererActivity activity = scene.activity;
        // This posts once per frame, so updateScene runs about as often as frames are drawn, on
        // renderHandler's thread.
        activity.renderHandler.post(activity.updateTask);
    }
}
