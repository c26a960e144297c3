package com.uc.infoflow.business.game.ar.min3d.animation;

/**
 * Stands in for the min3d engine core piece for the animated object a model parser produces. It
 * draws nothing and is only kept in memory.
 */
public class AnimationObject {
}
