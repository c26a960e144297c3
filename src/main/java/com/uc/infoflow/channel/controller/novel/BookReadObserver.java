/*
 * Forwards the last-read novel result to the Weex page as a novel.bookOnRead event. It sends the
 * JSON text when the data is a JSONObject and an empty string otherwise.
 */
package com.uc.infoflow.channel.controller.novel;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

final class BookReadObserver implements Observer {
    final NovelFeedWeexPage page;

    BookReadObserver(NovelFeedWeexPage novelFeedWeexPage) {
        page = novelFeedWeexPage;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof JSONObject) {
            page.pageInstance.emit("novel.bookOnRead", data.toString());
        } else {
            page.pageInstance.emit("novel.bookOnRead", "");
        }
    }
}
