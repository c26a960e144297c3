/*
 * Container of Object3d children: add, remove reporting success as a boolean, get by index, and
 * count.
 */
package com.uc.infoflow.business.game.ar.min3d.interfaces;

import com.uc.infoflow.business.game.ar.min3d.core.Object3d;

public interface IObject3dContainer {
	void addChild(Object3d object3d);
	boolean removeChild(Object3d object3d);
	Object3d getChildAt(int index);
	int numChildren();
}
