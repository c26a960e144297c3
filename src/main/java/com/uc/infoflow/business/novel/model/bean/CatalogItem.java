/*
 * Catalog entry type that CatalogItemBean.createQuake instantiates when decoding; display mode
 * starts at 1.
 */
package com.uc.infoflow.business.novel.model.bean;

public final class CatalogItem extends CatalogItemBean {
	private int displayMode;
	
	public CatalogItem() {
		displayMode = 1;
	}
}
