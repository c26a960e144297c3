/*
 * Turns a comments response into short flip texts for a loading card. It walks the ordered id list
 * under data.comments and looks up each id in data.comments_map. The resulting texts are handed to
 * the UI thread in one task, and any parse failure drops the whole update.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.response.ResponsePayload;
import com.uc.framework.ui.widget.textflip.FlipText;
import com.uc.infoflow.channel.widget.humorous.LoadingCard;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentsResponseListener implements ResponseListener {
    final ArticleHandler host;
    final LoadingCard commentsView;

    CommentsResponseListener(ArticleHandler articleHandler, LoadingCard loadingCard) {
        host = articleHandler;
        commentsView = loadingCard;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        try {
            JSONObject root = (JSONObject) responsePayload.data;
            JSONObject comments = root.getJSONObject("data");

            JSONArray commentsIdsJsonArray = comments.getJSONArray("comments");

            // The ids keep the server's order, and that order sets the order of the flip texts.
            List commentsIds = new ArrayList(commentsIdsJsonArray.length());
            for (int i = 0; i < commentsIdsJsonArray.length(); i++) {
                commentsIds.add(commentsIdsJsonArray.optString(i));
            }

            JSONObject commentsInfoJsonArray = comments.getJSONObject("comments_map");

            List commentsInfos = new ArrayList();
            for (String commentId : (List<String>) commentsIds) {
                // An id that is missing from the map throws here, and the catch below then
                // discards every text gathered so far.
                JSONObject commentJsonObj = commentsInfoJsonArray.getJSONObject(commentId);

                String commentText = commentJsonObj.optString("content");
                int hotScore = commentsInfoJsonArray.getJSONObject(commentId).optInt("hotScore");

                if (StringUtils.isNotEmpty(commentText)) {
                    // Text longer than 20 characters keeps its first 20 and gains "...", so a
                    // 25-character comment becomes 23 characters. Empty content is skipped.
                    commentText = commentText.length() > 20
                            ? (commentText.substring(0, 20) + "...") : commentText;
                    // A hotScore of 10000 or more sets the flag; a missing score reads as 0.
                    commentsInfos.add(new FlipText(commentText, hotScore >= 10000));
                }
            }

            // The list is built on the calling thread; only the handoff runs on the UI thread.
            ThreadManager.post(ThreadManager.THREAD_UI, new CommentFlipUpdateTask(this, commentsInfos));
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
    }

}
