/*
 * Lets an object be queried for a dirty flag, and lets that flag be set and cleared.
 */
package com.uc.infoflow.business.game.ar.min3d.interfaces;

public interface IDirtyManaged {
	boolean isDirty();
	void setDirtyFlag();
	void clearDirtyFlag();
}
