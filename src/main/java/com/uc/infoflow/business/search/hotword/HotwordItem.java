/*
 * Holds one hotword string shown in the hotword list.
 */
package com.uc.infoflow.business.search.hotword;

public final class HotwordItem {
    public String word;

    public HotwordItem(String word) {
        this.word = word;
    }
}
