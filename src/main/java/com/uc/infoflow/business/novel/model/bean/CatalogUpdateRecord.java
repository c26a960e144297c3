/*
 * Plain record of a novel's latest catalog update: identity, author, update time and source.
 */
package com.uc.infoflow.business.novel.model.bean;

public final class CatalogUpdateRecord {
	public String novelId;
	public String contentKey;
	public String novelName;
	public String authorName;
	public long lastUpdateTime;
	public String sourceName;
	public String sourceUrl;
}
