package com.uc.infoflow.business.game.ar.min3d.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;

import com.uc.infoflow.business.game.ar.min3d.Min3dGlobals;
import com.uc.infoflow.business.game.ar.min3d.interfaces.ISceneController;

/**
 * Utility class for setting up an activity that implements Min3d.
 */
public class RendererActivity extends Activity implements ISceneController {
    protected Handler handler;
    protected Handler renderHandler;
    protected GLSurfaceView glView;
    public SceneHost scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        renderHandler = new Handler();

        // Set before the scene and renderer are created, since both are built after this line.
        Min3dGlobals._context = this;

        // You *should* declare a GLSurfaceView, all the
        // render code runs in its GLThread instance
        // http://developer.android.com/reference/android/opengl/GLSurfaceView.Renderer.html
        scene = new SceneHost(this);

        // The same renderer instance is kept globally and is also handed to the GLSurfaceView
        // below.
        Min3dGlobals.sceneRenderer = new SceneRenderer(scene);

        glView = new GLSurfaceView(this);
        // setRenderer must come before setRenderMode, because GLSurfaceView allows setRenderMode
        // only after a renderer is set.
        glView.setRenderer(Min3dGlobals.sceneRenderer);
        // Continuous mode redraws every frame without requestRender.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        setContentView(glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must follow the activity's resume and pause so that its GL thread restarts
        // and stops with it.
        glView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
    }
    
    /**
     * You *should* override me
     */
    public void initScene() {
    }

    /**
     * You *may* override me
     */
    public void updateScene() {
    }

    /**
     * Override me if you *need to saveState* & *can't guarantee reload on resume onto new GL Surface*
     */
    public static void resetState() {
    }
    
    /**
     * Override me if you *need to clear static state*
     */
    public static void clearStaticState () {
    }
    
    /**
     * Field initializers run during construction, before onCreate. Both tasks hold this activity.
     */
    final Runnable initTask = new InitSceneTask(this);

    final Runnable updateTask = new UpdateSceneTask(this);
    
}
