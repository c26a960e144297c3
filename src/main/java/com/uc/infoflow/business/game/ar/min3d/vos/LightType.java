/*
 * Light kinds carrying a float in glFloatValue: 0 for directional, 1 for positional.
 */
package com.uc.infoflow.business.game.ar.min3d.vos;

public enum LightType {
    DIRECTIONAL(0f), 
    
    POSITIONAL(1f);

    public final float glFloatValue;

    private LightType(float glFloatValue) {
        this.glFloatValue = glFloatValue;
    }
}
