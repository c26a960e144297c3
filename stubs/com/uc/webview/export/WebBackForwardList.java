// Stand-in for the web view core's history list: a copy of the platform view's.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getSize() {
        return list == null ? 0 : list.getSize();
    }

    public int getCurrentIndex() {
        return list == null ? -1 : list.getCurrentIndex();
    }

    public String getUrlAtIndex(int index) {
        return list == null || list.getItemAtIndex(index) == null ? null : list.getItemAtIndex(index).getUrl();
    }
}
