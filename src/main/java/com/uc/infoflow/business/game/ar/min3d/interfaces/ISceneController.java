/*
 * Scene controller with one hook to initialize the scene and one to update it.
 */
package com.uc.infoflow.business.game.ar.min3d.interfaces;

public interface ISceneController {
	void initScene();
    
	void updateScene();
}
