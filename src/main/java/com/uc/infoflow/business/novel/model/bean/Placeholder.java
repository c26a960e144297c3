/*
 * Empty class with only a default constructor; it holds no state.
 */
package com.uc.infoflow.business.novel.model.bean;

public final class Placeholder {
	public Placeholder() {
		super();
	}
}
