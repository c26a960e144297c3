// Stand-in for the web view core's page storage: hands on to android.webkit.WebStorage.
package com.uc.webview.export;

public final class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    private WebStorage() {
    }

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
