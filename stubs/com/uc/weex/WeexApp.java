// Stand-in for the weex renderer: the pages of one app; a page is made at once and its view handed back
// from the main looper, after the caller has the page, as the renderer answers once it has rendered.
package com.uc.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class WeexApp {
    private final List<WeexPage> pages = new ArrayList<WeexPage>();
    private final List<String> changedSettings = new ArrayList<String>();

    WeexApp() {
    }

    public WeexPage createPageByUrl(Context context, String url, final ValueCallback callback, PageConfig config) {
        final WeexPage page = new WeexPage(this, context, url, config);
        synchronized (pages) {
            pages.add(page);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onReceiveValue(page.getView());
                }
            });
        }
        return page;
    }

    public List getPages() {
        synchronized (pages) {
            return new ArrayList<WeexPage>(pages);
        }
    }

    void removePage(WeexPage page) {
        synchronized (pages) {
            pages.remove(page);
        }
    }

    public void onSettingChanged(String name) {
        changedSettings.add(name);
        for (Object page : getPages()) {
            ((WeexPage) page).emit("settingChanged", name);
        }
    }
}
