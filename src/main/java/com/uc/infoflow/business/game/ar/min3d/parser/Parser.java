/*
 * Holds the Type enum, which names three model formats: OBJ, MAX_3DS and MD2.
 */
package com.uc.infoflow.business.game.ar.min3d.parser;

public final class Parser {

	public static enum Type{
		OBJ,
		MAX_3DS,
		MD2
	}
}
