/*
 * Gives the comment input the page address, the article id and the daoliuType of the window it
 * runs on.
 */
package com.uc.framework.ui.widget.chatinput;

/**
 * A window the comment input can be opened on: it tells which article and page the comment is
 * for, and where the reader came from.
 */
public interface IChatInputWindow {
    String getCurrentUrl();

    String getArticleId();

    int getDaoliuType();
}
