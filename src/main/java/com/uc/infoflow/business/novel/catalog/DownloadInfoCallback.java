/*
 * Updates the catalog view's download button once content info arrives. The label is built from
 * the novel's offline size, not from the ContentInfo argument, which is never read.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;
import com.uc.util.base.string.StringUtils;

final class DownloadInfoCallback implements NovelDownloadService.IDownloadContentInfoCallback {
    final CatalogConstants catalog;
    final NovelInfo chapterInfo;

    DownloadInfoCallback(CatalogConstants catalog, NovelInfo chapterInfo) {
        this.catalog = catalog;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public final void onContentInfoDownloaded(ContentInfo contentInfo) {
    	// If the novel, its size text or the view is missing, the button keeps its current label.
    	if (this.chapterInfo != null && StringUtils.isNotEmpty(this.chapterInfo.offlineSize) && this.catalog.catalogView != null) {
    		String string;
    		string = Theme.getString(R.string.sentence_statements_left_bracket) + this.chapterInfo.offlineSize + Theme.getString(R.string.novel_catalog_btn_text_offlinesize) + Theme.getString(R.string.sentence_statements_right_bracket);
            // For offline size "5M" the label is the free-download text, then the left bracket,
            // "5M", the size suffix text and the right bracket.
            string = new StringBuilder().append(Theme.getString(R.string.novel_shelf_press_item_free_download)).append(string).toString();
            this.catalog.catalogView.updateDownloadBtnInfo(string);
    	}
    }
}
