/*
 * Font size settings window: a WebView preview showing a bundled asset page sits above a slider
 * pinned to the bottom. On creation it reads the current WebViewSettings from
 * WebViewSettingHelper, applies the stored text zoom to the preview, and positions the slider from
 * the stored size index. It also registers as a settings listener, so later changes reach the
 * preview through webSettingChange. Window state event 7 tears the WebView down and unregisters;
 * events 1 and 2 only redraw it.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.R;
import com.uc.infoflow.webcontent.webwindow.WebViewSettingHelper;
import com.uc.infoflow.webcontent.webwindow.WebViewSettings;
import com.uc.infoflow.webcontent.webwindow.WebWidget;

public final class FontSettingWindow extends DefaultWindow implements WebViewSettingHelper.WebSettingChangeListener {
    /**
     * Four text zoom percentages in ascending order, from 85 to 135.
     */
    public static final int[] TEXT_ZOOM_LEVELS = new int[]{85, 100, 115, 135};

    WebWidget webWidget;
    FontSizeSlider seekBar;
    WebViewSettings settings;

    private String mUrl;

    public FontSettingWindow(Context context, IDefaultWindowCallBacks callBacks, String title, String url) {
        super(context, callBacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        setTitle(title);

        RelativeLayout layout = new RelativeLayout(context);
        this.webWidget = new WebWidget(this.getContext(), null, 0, ((byte) 0));
        this.webWidget.setVerticalScrollBarEnabled(false);
        this.webWidget.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ResTools.getDimenInt(R.dimen.setting_change_font_webview_left_margin);
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        lp.topMargin = ResTools.getDimenInt(R.dimen.setting_change_font_webview_top_margin);
        layout.addView(this.webWidget, lp);
        this.webWidget.interceptScroll = false;

        // This subclass turns off the window's gestures while the slider is being dragged.
        this.seekBar = new SeekBarTouchView(this, context);
        WebViewSettingHelper.getInstance();
        this.settings = WebViewSettingHelper.getSettings();
        // The listener is removed only on event 7 in onWindowStateChange.
        WebViewSettingHelper.getInstance().addListener(this);
        int textZoom = this.settings.textSize;
        // textSize holds the zoom percentage, which is passed straight to setTextZoom.
        this.webWidget.mWebView.getSettings().setTextZoom(textZoom);

        // Progress is the index times 33, so indexes 0, 1, 2 and 3 give 0, 33, 66 and 99; a
        // negative index falls back to 33, the same as index 1.
        int zoomLevel = 33;
        if (this.settings.textSizeIndex >= 0) {
            zoomLevel = this.settings.textSizeIndex * 33;
        }

        this.seekBar.setProgress(zoomLevel);
        this.seekBar.listener = new ZoomSeekListener(this);
        RelativeLayout.LayoutParams seekBarLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI((float) 100));
        seekBarLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekBarLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        margin = ResTools.getDimenInt(R.dimen.setting_change_font_seekbar_marginleft);
        seekBarLP.rightMargin = margin;
        seekBarLP.leftMargin = margin;
        seekBarLP.bottomMargin = ResTools.getDimenInt(R.dimen.setting_change_font_seekbar_bottom_margin);
        layout.addView(this.seekBar, seekBarLP);
        this.baseLayer.addView(layout, this.getContentLayoutParams());
        this.mUrl = url;
        // url is a path inside the app's assets folder.
        this.webWidget.loadUrl("file:///android_asset/" + this.mUrl);
    }

    @Override
    protected final void onWindowStateChange(byte eventType) {
        super.onWindowStateChange(eventType);

        if ((this.webWidget != null) && (this.webWidget.mWebView != null)) {
            // Clears history and cache, pauses and destroys the WebView, then unregisters; the
            // early return skips the invalidate branch.
            if (7 == eventType) {
                this.webWidget.mWebView.clearHistory();
                this.webWidget.mWebView.clearCache(true);
                this.webWidget.onPause();
                this.webWidget.mWebView.destroy();
                WebViewSettingHelper.getInstance().removeListener(this);
                return;
            }
            if ((1 == eventType) || (2 == eventType)) {
                this.webWidget.mWebView.invalidate();
            }
        }
    }

    @Override
    public final void webSettingChange(WebViewSettings settings) {
        // Applies the changed settings to the preview so that it redraws at the new size.
        if (this.webWidget.mWebView != null) {
            WebViewSettingHelper.getInstance().applySettings(settings, this.webWidget.mWebView);
        }
    }
}
