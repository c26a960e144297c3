package com.uc.infoflow.business.game.ar.min3d.core;

/**
 * Stands in for the min3d engine core piece for one scene object. It draws nothing; scene
 * objects are only kept in memory by the containers that hold them.
 */
public class Object3d {
}
