/*
 * A concrete novel service that adds nothing to AbstractNovelService beyond its constructor, and
 * declares callback interfaces for source validity checks, reading-source results, bookshelf cover
 * updates and message counts.
 */
package com.uc.infoflow.business.novel.service;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.bean.Placeholder;

public final class NovelService extends AbstractNovelService {

	public NovelService(INovelDispatcherServiceCallback callback) {
		super(callback);
	}

	public interface INovelServiceCheckSourceInvalidCallback {
		public void onCurrentSourceValid(boolean isCurrent, String bookId, CatalogChapter origin, CatalogChapter current, String currentUrl);
	}
	
	public interface INovelServiceReadingSourceListener {
		void onReadingSourceBack(Placeholder placeHolder);
	}
	
	public interface INovelServiceBookshelfListener {
		public void onNotifyCoverUpdate();
	}
	
	public interface INovelServiceGetMsgCountListener {
		public void onNovelMsgCountReceived(int count);
	}

}
