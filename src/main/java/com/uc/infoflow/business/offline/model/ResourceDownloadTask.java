/*
 * Downloads an item's page into the loader's page cache under the given key. For a wemedia item
 * with a wm_aid it then builds the ajax URL from the wemedia_ajax_url parameter and caches that
 * response, with its headers, under the MD5 of that URL.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.business.us.UcParamService;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

public final class ResourceDownloadTask
    implements Runnable
{
    final WebContentOfflineLoader loader;
    final AlbumChannelItem item;
    final String cacheKey;

    public ResourceDownloadTask(WebContentOfflineLoader loader, AlbumChannelItem item, String cacheKey) {
        this.loader = loader;
        this.item = item;
        this.cacheKey = cacheKey;
    }

    // 下载网页内容资源
    @Override
	public final void run() {
        AlbumChannelItem item = this.item;

        if (item != null) {
            this.loader.download(this.cacheKey, 1001, item.url);
        }

        if ((item != null) && (item.isWeMedia)) {
            // Rewrites the loader's shared template field, the same one getAjaxUrl reloads; a
            // template without {$} is used unchanged.
            this.loader.ajaxUrlTemplate = UcParamService.getInstance().getUcParam("wemedia_ajax_url");
            String wmAid = WebContentOfflineLoader.parseWmAid(item);
            if (StringUtils.isNotEmpty(wmAid)) {
                String ajaxUrl = this.loader.ajaxUrlTemplate.replace("{$}", wmAid);
                // The MD5 of the full ajax URL is also the key getContentStream and
                // getCachedHeaders derive from that URL.
                String ajxMd5 = Md5Utils.getMD5(ajaxUrl);
                this.loader.download(ajxMd5, 1002, ajaxUrl);
            }
        }
    }
}
