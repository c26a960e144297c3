/*
 * Turns a channel article response into offline downloads. It parses the JSON and walks the
 * article map. For each article that is normal content or the special article type, whose kind is
 * enabled on the controller and which has an item key, it saves article and ajax records through
 * the controller. It then starts a resource download on the thread pool and preloads the article's
 * images. The number of articles queued is reported as one stat. Error responses are ignored.
 */
package com.uc.infoflow.business.offline;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.application.infoflow.model.util.ArticleJsonParser;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.offline.model.ResourceDownloadTask;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class OfflineResponseListener implements ResponseListener {
    final OfflineController controller;

    OfflineResponseListener(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void onResponse(ResponsePayload response) {
        // The cast and the parse run before the try block, so a failure in either escapes
        // onResponse instead of being handled silently.
        JSONObject responseJso = (JSONObject) response.data;
        ChannelArticleResult channelArticles = ArticleJsonParser.parseChannelArticles(responseJso, true);
        try {
            // A null parse result or null data throws here and is caught below, so no download
            // stat is reported for that response.
            Map article_list = channelArticles.data.getArticles();
            int total = 0;
            for (String key : (Set<String>) article_list.keySet()) {
                AlbumChannelItem article = (AlbumChannelItem) article_list.get(key);
                // An article that is both contentType 0 and articleType 8 needs both flags on. For
                // example, special off and normal on still skips it.
                if (article.contentType == 0 || article.articleType == 8) {
                    // Skip kinds whose offline download is turned off
                    if (!(article.articleType == 8 && !this.controller.specialOfflineEnabled)) {
                        if (!(article.contentType == 0 && !this.controller.normalOfflineEnabled)) {
                            WebContentOfflineLoader.getInstance();
                            // Articles without an item key are not counted, saved or downloaded.
                            String itemKey = WebContentOfflineLoader.getItemKey(article);
                            if (StringUtils.isNotEmpty(itemKey)) {
                                total++;
                                OfflineController.saveArticleRecord(article);
                                OfflineController.saveAjaxRecord(article);
                                WebContentOfflineLoader load = WebContentOfflineLoader.getInstance();
                                String vid = WebContentOfflineLoader.getItemKey(article);
                                // Downloads run asynchronously, so total counts tasks started, not
                                // resources finished.
                                ThreadManager.execute(new ResourceDownloadTask(load, article, vid));
                                if (article.images != null) {
                                    for (ImageInfo image : (List<ImageInfo>) article.images) {
                                        // The URL is built for the image's own width and height,
                                        // and the same size is passed to the loader, so the cached
                                        // entry matches that size.
                                        String imageUrl = InfoFlowImageLoader.buildImageUrl(image.url, image.width, image.height);
                                        InfoFlowImageLoader.getInstance().loadImage(imageUrl, new ImageSize(image.width, image.height), InfoFlowImageLoader.displayOptions, null, 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportOfflineNewsDown(total);
        } catch (Exception e) {
            // Any failure inside the loop stops processing the remaining articles and skips the
            // stat report.
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError error) {
    }
}
