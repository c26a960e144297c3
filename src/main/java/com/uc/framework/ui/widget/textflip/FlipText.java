/*
 * A plain holder for a line of text and a visibility flag, filled by the constructor.
 */
package com.uc.framework.ui.widget.textflip;

public final class FlipText {
	public String text;
	public boolean visible;
	
	public FlipText(String s, boolean flag) {
		super();
		text = s;
		visible = flag;
	}
}
