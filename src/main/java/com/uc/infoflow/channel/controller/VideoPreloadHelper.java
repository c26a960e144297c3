/*
 * Chooses video articles near the visible part of a list and asks the media player to preload
 * them. Three server parameters size a candidate range, counted in pages of the visible item
 * count. Inside it, articles with style type 27 or 20, or display type 30, are collected. Their
 * positions are sorted with PreloadPositionComparator around the first visible item, and one
 * preload message is posted per article, up to a per-call limit. A timing string is built on every
 * exit.
 */
package com.uc.infoflow.channel.controller;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.framework.MsgIds;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoPreloadHelper {
    public static void preloadVideos(ListView listView) {
        long nanoTime = System.nanoTime();
        if (listView != null) {
            try {
                int firstVisibleItem = listView.getFirstVisiblePosition();
                int lastVisibleItem = listView.getLastVisiblePosition();
                // The visible item count sets the page size used for the candidate range.
                int listItemCount = (lastVisibleItem - firstVisibleItem) + 1;
                ListAdapter listAdapter = listView.getAdapter();
                // Guards against a list with no children, where the last visible position falls
                // below the first and the count is 0 or less.
                if (firstVisibleItem >= 0 && lastVisibleItem >= 0 && listItemCount > 0) {
                    // Defaults are 1 for the downward index, 4 preloads per call and 3 candidate
                    // pages.
                    int downwardIndex = ParamUtil.getIntParam("iflow_video_preload_downward_index", 1);
                    int preloadOnce = ParamUtil.getIntParam("iflow_video_preload_once", 4);
                    int candidatePage = ParamUtil.getIntParam("iflow_video_preload_candidate_page", 3);
                    // A limit of zero or less turns preloading off; the finally block still runs.
                    if (preloadOnce <= 0) {
                        return;
                    }
                    // The division is done on ints before Math.floor. Example with the defaults,
                    // first 10 and last 13 so count 4: (3 - 1) / 2 = 1, so begin = 10 - 4 = 6.
                    int candidateBegin = firstVisibleItem - (((int) Math.floor((double) ((candidatePage - downwardIndex) / 2))) * listItemCount);
                    if (candidateBegin < 0) {
                        candidateBegin = 0;
                    }
                    // Continuing the example: end = 12 - 4 - 4 = 4 and candidateEnd2 = 4 + 13 =
                    // 17, so 6..17 spans one page above, the visible page and one below. When
                    // begin is clamped to 0, the unused rows above move below.
                    int candidateEnd = ((candidatePage * listItemCount) - (firstVisibleItem - candidateBegin)) - listItemCount;
                    int candidateEnd2 = candidateEnd + lastVisibleItem;
                    // Clamped to the adapter's last index; the adapter must be non-null by here.
                    if (candidateEnd2 > listAdapter.getCount() - 1) {
                        candidateEnd2 = listAdapter.getCount() - 1;
                    }
                    // Trace messages are built but not output.
                    new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo [firstVisible: ")
                            .append(firstVisibleItem).append(", lastVisible: ").append(lastVisibleItem)
                            .append(", candidateBegin: ").append(candidateBegin).append(", candidateEnd: ").append(candidateEnd2).append("]");
                    // Maps each candidate position to its article so the sorted positions can be
                    // turned back into articles.
                    SparseArray<Article> candidatePosArticlesMap = new SparseArray<>();
                    ArrayList<Integer> candidatePosList = new ArrayList<>();
                    // Items that are not Article, and articles of other styles, are skipped.
                    for (int i = candidateBegin; i <= candidateEnd2; i++) {
                        Object object = listAdapter.getItem(i);
                        if (object instanceof Article) {
                            Article article = (Article) object;
                            new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo [article.channelId: ")
                                    .append(article.channelId).append(", styleType: ").append(article.getInfo().styleType)
                                    .append(", title: ").append(article.getInfo().title).append("]");
                            if (article.getInfo().styleType == 27 || article.getInfo().styleType == 20 || article.getInfo().displayType == 30) {
                                candidatePosArticlesMap.put(i, article);
                                candidatePosList.add(Integer.valueOf(i));
                            }
                        }
                    }
                    if (candidatePosList.size() > 0) {
                        // The anchor is the first visible item and preloadCount is downwardIndex,
                        // so visible and lower rows come before rows above.
                        Collections.sort(candidatePosList, new PreloadPositionComparator(firstVisibleItem, downwardIndex));
                        new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo sorted@").append(candidatePosList).append("]");
                        // The limit is cut to the number of candidates; with 2 candidates and the
                        // default 4, only 2 are tried.
                        if (preloadOnce > candidatePosList.size()) {
                            preloadOnce = candidatePosList.size();
                        }
                        for (int preloadIndex = 0; preloadIndex < preloadOnce; preloadIndex++) {
                            int position = candidatePosList.get(preloadIndex).intValue();
                            Article preloadArticle = candidatePosArticlesMap.get(position);
                            // Articles without an id or page URL are skipped but still use up one
                            // of the slots.
                            if (preloadArticle != null && StringUtils.isNotEmpty(preloadArticle.getId()) && StringUtils.isNotEmpty(preloadArticle.getPageUrl())) {
                                new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo article [index: ")
                                        .append(position).append(", pageUrl: ").append(preloadArticle.getPageUrl())
                                        .append(", articleId: ").append(preloadArticle.getId()).append(", title: ")
                                        .append(preloadArticle.getInfo().title).append("]");
                                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();
                                String videoUrl = preloadArticle.getPageUrl();
                                String articleId = preloadArticle.getId();
                                String articleTitle = preloadArticle.getInfo().title;
                                // Each article gets its own message with no delay, carrying page
                                // URL, id and title in its data bundle.
                                Message message = Message.obtain();
                                message.what = MsgIds.MSG_VIDEO_PRELOAD;
                                Bundle bundle = message.getData();
                                bundle.putString("pageUrl", videoUrl);
                                bundle.putString("articleId", articleId);
                                bundle.putString("title", articleTitle);
                                mediaPlayerManager.msgDispatcher.sendMessage(message, 0L);
                            }
                        }
                    }
                }
            } finally {
                // Runs on every exit from the try, including the early return for a nonpositive
                // limit.
                long elapsed = System.nanoTime() - nanoTime;
                new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo in [milli: ").append(elapsed / 1000000L)
                        .append(", nano: ").append(elapsed).append("]");
            }
        } else {
            // A null list skips all work but still builds the same timing string.
            long elapsed = System.nanoTime() - nanoTime;
            new StringBuilder("InfoflowVideoPreloadHelper :preloadVideo in [milli: ").append(elapsed / 1000000L)
                    .append(", nano: ").append(elapsed).append("]");
        }
    }
}
