package com.uc.infoflow.business.game.ar.min3d.core;

/**
 * Stands in for the min3d engine core piece for the scene object a model parser produces. It
 * draws nothing and is only kept in memory.
 */
public class ParsedObject3d extends Object3d {
}
