/*
 * Single-method listener that ArticleDbMessage.reply posts to the main looper.
 */
package com.uc.application.infoflow.model.database;

/**
 * Told on the main thread with the message a database request was answered in.
 */
public interface ResultCallback {
    void onResult(ArticleDbMessage message);
}
