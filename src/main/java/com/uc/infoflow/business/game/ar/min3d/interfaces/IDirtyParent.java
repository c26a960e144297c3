/*
 * Parent side of dirty tracking, with the single callback onDirty.
 */
package com.uc.infoflow.business.game.ar.min3d.interfaces;

public interface IDirtyParent {
	void onDirty();
}
