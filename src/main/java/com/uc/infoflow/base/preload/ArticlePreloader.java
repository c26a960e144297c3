/*
 * preload picks, in feed order, up to five articles whose pages are not yet in PreloadManager, and
 * fetches them one by one on a single background task. preloadImages queues the cover images of up
 * to five articles with the image loader. The static entrance and openedArticle fields are only
 * set here, by callers before an article opens; nothing here reads or clears them.
 */
package com.uc.infoflow.base.preload;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the pages (and cover images) of the first articles of a freshly loaded feed, so an
 * article the user opens next shows without waiting for the network. The feed calls it on Wi-Fi
 * only; the "infoflow_enable_preload" ucparam set to "0" turns page preloading off. Pages go to
 * PreloadManager's cache, images to the image loader's disc cache.
 */
public final class ArticlePreloader {
    /** How many articles of a feed answer are preloaded. */
    static final int PRELOAD_COUNT = 5;
    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static ArticlePreloader sInstance;

    /** What the feed handed over with the last article it opened (the card's params). */
    public static Object entrance;
    /** The data of the last article opened from outside the feed (audio cards). */
    public static Object openedArticle;

    private ArticlePreloader() {
    }

    public static synchronized ArticlePreloader getInstance() {
        if (sInstance == null) {
            sInstance = new ArticlePreloader();
        }
        return sInstance;
    }

    /** Records where the next article is opened from, before its open message is sent. */
    public static void setEntrance(Object params) {
        entrance = params;
    }

    /** Records an article opened from another page than the feed. */
    public static void onArticleOpen(Object data) {
        openedArticle = data;
    }

    public static boolean isEnabled() {
        // Only the exact text 0 turns preloading off; any other value, null included, keeps it on.
        return !"0".equals(UcParamService.getInstance().getUcParam("infoflow_enable_preload"));
    }

    /** Fetches, off the main thread, the pages of the first articles not kept yet. */
    public final void preload(List articles) {
        if (articles == null || articles.isEmpty() || !isEnabled()) {
            return;
        }
        final List<String[]> jobs = new ArrayList<String[]>();
        // The limit counts jobs, not articles scanned. With seven articles where the second has
        // item type 8 and the fourth is already cached, the jobs come from articles 1, 3, 5, 6 and
        // 7.
        for (int i = 0; i < articles.size() && jobs.size() < PRELOAD_COUNT; i++) {
            Object item = articles.get(i);
            if (!(item instanceof Article)) {
                continue;
            }
            Article article = (Article) item;
            int itemType = article.getItemType();
            if (itemType == 8) {
                continue;
            }
            String url = article.getUrl();
            // A feed item carries no content url, so item type 3 pages (kept under it) are not
            // preloaded.
            String contentUrl = null;
            String key = PreloadManager.cacheKey(article.getId(), url, itemType, contentUrl);
            String pageUrl = itemType == 3 ? contentUrl : url;
            // A null key, or one already in the cache, adds no job.
            if (key != null && !PreloadManager.getInstance().contains(key)) {
                jobs.add(new String[]{key, pageUrl});
            }
        }
        if (jobs.isEmpty()) {
            return;
        }
        // One task fetches all jobs in order, so the pages are requested one after another; the
        // job list is built on the caller's thread and afterwards only read by the task.
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                for (String[] job : jobs) {
                    fetch(job[0], job[1]);
                }
            }
        });
    }

    static void fetch(String key, String url) {
        try {
            SyncHttpClient client = new SyncHttpClient();
            // A 10 s connection timeout, used for a plain GET of the page url.
            client.setConnectionTimeout(10000);
            IRequest request = client.createRequest(url);
            request.setMethod("GET");
            IResponse response = client.executeSync(request);
            // Only a 200 answer is saved; other statuses and any exception leave the key uncached,
            // so a later preload tries it again.
            if (response != null && response.getStatusCode() == 200) {
                PreloadManager.getInstance().save(key, response.readResponse());
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    /** Loads the cover image of the first articles into the image cache. */
    public static void preloadImages(List articles) {
        if (articles == null) {
            return;
        }
        int count = 0;
        // count grows only for articles with a cover url, so five images are queued even when
        // earlier articles have none. Unlike preload, this reads neither the ucparam nor
        // PreloadManager.
        for (int i = 0; i < articles.size() && count < PRELOAD_COUNT; i++) {
            Object item = articles.get(i);
            if (!(item instanceof Article) || ((Article) item).getDetail() == null) {
                continue;
            }
            ImageInfo cover = Article.getCoverImage(((Article) item).getDetail());
            if (cover == null || StringUtils.isEmpty(cover.url)) {
                continue;
            }
            count++;
            // The listener ignores every outcome; the image loader's own caching is what makes the
            // image ready later.
            InfoFlowImageLoader.getInstance().loadImageWithOptions(IGNORE, cover.url, InfoFlowImageLoader.displayOptions, 0);
        }
    }

    /** Preloaded images need no answer. */
    private static final InfoFlowImageLoader.InfoFlowImageListener IGNORE = new InfoFlowImageLoader.InfoFlowImageListener() {
        @Override
        public void onLoadingCancelled(String url, View view) {
        }

        @Override
        public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        }

        @Override
        public void onLoadingFailed(String url, View view, FailReason reason) {
        }

        @Override
        public void onLoadingStarted(String url, View view) {
        }
    };
}
