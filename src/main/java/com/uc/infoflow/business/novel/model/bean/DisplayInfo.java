/*
 * Holds a display title and subtitle, both starting as empty strings rather than null.
 */
package com.uc.infoflow.business.novel.model.bean;

public final class DisplayInfo {
	public String displaySubtitle;
	public String displayTitle;
	
	public DisplayInfo() {
		this.displayTitle = "";
		this.displaySubtitle = "";
		this.mType = 0;
	}
	
	private int mType;
}
