/*
 * Extends OrientationChangedListener without adding any methods of its own.
 */
package com.uc.infoflow.business.game.ar.game.virtual;

public interface EventListener extends OrientationChangedListener {

	
}
