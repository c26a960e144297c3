/*
 * Pairs each fog mode with its GL10 constant (GL_LINEAR, GL_EXP, GL_EXP2), exposed as glValue.
 */
package com.uc.infoflow.business.game.ar.min3d.vos;

import javax.microedition.khronos.opengles.GL10;

public enum FogType {
    LINEAR(GL10.GL_LINEAR), EXP(GL10.GL_EXP), EXP2(GL10.GL_EXP2);

    public final int glValue;

    private FogType(int glEnumValue) {
        this.glValue = glEnumValue;
    }
}
