/*
 * Holds one set of web view options with their defaults and the saved text size, compared by
 * equals and copied by clone. Field initializers run before the constructor body, so databasePath
 * and nightMode are read from AppContext and ResTools at creation. DEFAULT is built when the class
 * loads.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.setting.FontSettingWindow;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.webview.export.WebSettings;

public final class WebViewSettings implements Cloneable {
    public static final WebViewSettings DEFAULT = new WebViewSettings();
    private boolean cacheEnabled;
    public int textSize = WebSettings.TextSize.NORMAL.value;
    public int textSizeIndex = 1;
    boolean loadImages = true;
    public boolean pluginsEnabled = false;
    boolean cookies = true;
    boolean allowContentAccess = true;
    boolean domStorageEnabled = true;
    int minFontSize = -1;
    boolean supportZoom = true;
    boolean javaScriptEnabled = true;
    boolean javaScriptOpenWindows = true;
    boolean databaseEnabled = true;
    boolean appCacheEnabled = true;
    boolean builtInZoom = true;
    boolean loadsImagesAutomatically = true;
    WebSettings.PluginState pluginState = WebSettings.PluginState.ON;
    boolean useWideViewPort = true;
    boolean saveFormData = true;
    String databasePath = AppContext.getContext().getDir("database", 0).getPath();
    boolean allowFileAccess = true;
    WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
    boolean loadWithOverview = false;
    public boolean nightMode = ResTools.isNightMode();

    @Override
    protected final Object clone() {
        return copyConfig();
    }

    public WebViewSettings() {
        // 读取已保存的字号档位，合法时以配置中的档位为准
        this.textSizeIndex = KeyValueStore.getIntValue("24b0296570b11c955538116c4024db2d", -1);
        if (this.textSizeIndex >= 0 && this.textSizeIndex < FontSettingWindow.TEXT_ZOOM_LEVELS.length) {
            // In range, the index is replaced by FontSizeConfig.readSavedIndex(), and textSize is
            // looked up with that new index, not the stored one.
            this.textSizeIndex = FontSizeConfig.readSavedIndex();
            this.textSize = FontSettingWindow.TEXT_ZOOM_LEVELS[this.textSizeIndex];
        } else if (this.textSizeIndex >= FontSettingWindow.TEXT_ZOOM_LEVELS.length) {
            // With five levels, for example, a stored 7 sets textSize to the fifth level but
            // leaves textSizeIndex at 7.
            this.textSize = FontSettingWindow.TEXT_ZOOM_LEVELS[FontSettingWindow.TEXT_ZOOM_LEVELS.length - 1];
        } else {
            // Negative or missing values fall back to index 1 and keep textSize at NORMAL.
            this.textSizeIndex = 1;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same = false;
        if (obj instanceof WebViewSettings) {
            WebViewSettings other = (WebViewSettings) obj;
            // Only these fourteen fields count. textSizeIndex, nightMode, layoutAlgorithm,
            // databasePath, allowFileAccess, pluginState and the remaining view and form flags are
            // ignored, so settings that differ only there are equal.
            if (other.javaScriptEnabled == this.javaScriptEnabled
                    && other.javaScriptOpenWindows == this.javaScriptOpenWindows
                    && other.databaseEnabled == this.databaseEnabled
                    && other.appCacheEnabled == this.appCacheEnabled
                    && other.loadImages == this.loadImages
                    && other.minFontSize == this.minFontSize
                    && other.builtInZoom == this.builtInZoom
                    && other.supportZoom == this.supportZoom
                    && other.pluginsEnabled == this.pluginsEnabled
                    && other.allowContentAccess == this.allowContentAccess
                    && other.cookies == this.cookies
                    && other.cacheEnabled == this.cacheEnabled
                    && other.domStorageEnabled == this.domStorageEnabled
                    && other.textSize == this.textSize) {
                same = true;
            }
        }
        return same;
    }

    private WebViewSettings copyConfig() {
        WebViewSettings webViewConfig;
        try {
            // Object.clone copies field by field; every field is a primitive, String or enum, so
            // the copy shares nothing mutable.
            webViewConfig = (WebViewSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable, so null is not returned in
            // practice.
            ExceptionHandler.processHarmlessException(e);
            webViewConfig = null;
        }
        return webViewConfig;
    }
}
