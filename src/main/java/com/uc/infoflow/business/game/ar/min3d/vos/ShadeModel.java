/*
 * Pairs SMOOTH and FLAT shading with GL10.GL_SMOOTH and GL10.GL_FLAT, exposed as glValue.
 */
package com.uc.infoflow.business.game.ar.min3d.vos;

import javax.microedition.khronos.opengles.GL10;

public enum ShadeModel {

	SMOOTH(GL10.GL_SMOOTH), FLAT(GL10.GL_FLAT);

	public final int glValue;

	private ShadeModel(int glEnumValue) {
		this.glValue = glEnumValue;
	}
}
