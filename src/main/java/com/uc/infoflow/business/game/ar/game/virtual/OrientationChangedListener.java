/*
 * Receives float arrays for orientation, acceleration and magnetic changes; each handler returns a
 * boolean.
 */
package com.uc.infoflow.business.game.ar.game.virtual;

public interface OrientationChangedListener {
    public boolean onOrientationChanged(float[] values);

    public boolean onAccelChanged(float[] values);

    public boolean onMagnetChanged(float[] values);
}
