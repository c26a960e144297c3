/*
 * Carries a database request's inputs and its answer in one object. reply stores the Message code,
 * runs the optional task synchronously on the calling thread, and then posts the callback to the
 * main looper. The callback therefore sees the fields the task filled in, and it runs on the main
 * thread whichever thread replied.
 */
package com.uc.application.infoflow.model.database;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.application.infoflow.model.bean.article.ArticleListUpdate;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleResult;

import java.util.List;

/**
 * A request to ArticleDbManager's thread and its answer. reply runs its task on the database thread
 * and hands it back to the callback on the main thread.
 */
public final class ArticleDbMessage {
    /**
     * Created lazily on first use under the class lock, then shared by every message.
     */
    private static Handler sMainHandler;

    public ResultCallback callback;
    public Runnable task;
    public long channelId;
    public long time;
    public Object extra;
    public Object payload;
    public List articles;
    public List resultList;
    public ArticleListUpdate listUpdate;
    public ChannelArticleResult channelResult;
    public ChannelArticle bundle;
    public Bundle extras;
    /**
     * The message code it was answered for.
     */
    public int what;

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public final void reply(Message msg) {
        this.what = msg.what;
        // The task runs before the callback is posted, so anything it writes into this object is
        // in place when onResult reads it.
        if (this.task != null) {
            this.task.run();
        }
        // With no callback, the work done by the task is the only effect.
        if (this.callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(ArticleDbMessage.this);
            }
        });
    }
}
