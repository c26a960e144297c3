package com.uc.infoflow.business.offline.model;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.business.us.UcParamService;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

/**
 * Downloads an item's page and then, for wemedia items, its ajax response, on whichever thread
 * runs it. Both calls skip keys that are already cached.
 */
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
        WebContentOfflineLoader loader1 = this.loader;
        AlbumChannelItem item = this.item;
        String itemMd5 = this.cacheKey;

        if (item != null) {
            // The page is stored under the given cacheKey. getContentStream finds it only if that
            // key is the MD5 of item.url, as getItemKey produces.
            loader1.download(itemMd5, 1001, item.url);
        }

        if ((item != null) && (item.isWeMedia)) {
            // Uses the same template lookup and "{$}" substitution as getAjaxUrl, so both give the
            // same ajax URL and key.
            loader1.ajaxUrlTemplate = UcParamService.getInstance().getUcParam("wemedia_ajax_url");
            String wmAid = WebContentOfflineLoader.parseWmAid(item);
            if (StringUtils.isNotEmpty(wmAid)) {
                String ajaxUrl = loader1.ajaxUrlTemplate.replace("{$}", wmAid);
                String ajxMd5 = Md5Utils.getMD5(ajaxUrl);
                loader1.download(ajxMd5, 1002, ajaxUrl);
            }
        }
    }
}
