/*
 * Pairs a novel's title and URL with a position, all set by the constructor.
 */
package com.uc.infoflow.business.novel.model.bean;

public final class NovelKey {
	public String title;
	public String url;
	public int position;
	
	public NovelKey(String title, String url, int position) {
		this.title = title;
		this.url = url;
		this.position = position;
	}
}
