/*
 * A plain holder with one public counter and no behaviour of its own.
 */
package com.uc.application.infoflow.model.bean.content;

/**
 * How often an item was clicked, as the server counts it.
 */
public class ClickStat {
    public int clickCount;
}
