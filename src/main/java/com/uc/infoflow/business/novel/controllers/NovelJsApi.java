/*
 * Maps each page call to a single dispatcher message. The first three methods post a fixed message
 * id; only novel.open attaches the page's params object. The last two are packed into a Bundle
 * holding the method name, its JSON arguments, the reply mode and the caller's URL. Every call
 * that posts a message answers OK at once, before the receiver has acted. novel.open without a
 * book_id answers INVALID_PARAM and posts nothing, and any other name returns null.
 */
package com.uc.infoflow.business.novel.controllers;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.jsinject.JSApiManager;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.base.jsinject.api.AbstractJsApi;
import com.uc.util.base.string.StringUtils;

import org.json.JSONObject;

/**
 * The novel feed page's calls (name space "novel"): novel.open opens the book the page shows (its
 * book_id, book_name, author_name and thumbnails) in the reader, novel.openBookshelf the shelf and
 * novel.openCurrentReadingBook the book read last; novel.getUserInfo and novel.openRechargePanel
 * go on to the dispatcher.
 */
public final class NovelJsApi extends AbstractJsApi implements JSApiManager.IJsSdkHandler {
    @Override
    public final JSApiResult execute(String methodName, JSONObject params, int mode, String extra) {
        if (StringUtils.equals(methodName, "novel.open")) {
            if (params == null || StringUtils.isEmpty(params.optString("book_id"))) {
                return new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "");
            }
            MessageSender.getInstance().sendMessage(MsgIds.MSG_OPEN_NOVEL_FROM_FEED, 0, 0, params);
        } else if (StringUtils.equals(methodName, "novel.openBookshelf")) {
            MessageSender.getInstance().sendMessage(MsgIds.MSG_OPEN_NOVEL_SHELF, 0, 0, null);
        } else if (StringUtils.equals(methodName, "novel.openCurrentReadingBook")) {
            MessageSender.getInstance().sendMessage(MsgIds.MSG_OPEN_LAST_READ_NOVEL, 0, 0, null);
        } else if (StringUtils.equals(methodName, "novel.getUserInfo") || StringUtils.equals(methodName, "novel.openRechargePanel")) {
            // The dispatcher serves these under MSG_NOVEL_JS_API, from the call's Bundle.
            Bundle bundle = new Bundle();
            bundle.putString("method", methodName);
            // The ternary keeps a missing params object as a null string, because calling toString
            // on null would throw.
            bundle.putString("method_args", params == null ? null : params.toString());
            // mode travels as its decimal text; for example, 2 is sent as "2".
            bundle.putString("nativeToJsMode", String.valueOf(mode));
            bundle.putString("callerUrl", extra);
            // Message.obtain reuses a message from the platform's pool instead of allocating a new
            // one.
            Message message = Message.obtain();
            message.what = MsgIds.MSG_NOVEL_JS_API;
            message.setData(bundle);
            MessageSender.getInstance().sendMessage(message);
        } else {
            return null;
        }
        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }
}
