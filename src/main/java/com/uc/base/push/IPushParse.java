/*
 * One call per piece of received text yields its PushMessage.
 */
package com.uc.base.push;

/**
 * Reads a push message from the text it arrived as.
 */
public interface IPushParse {
    PushMessage parsePushMsg(String content);
}
