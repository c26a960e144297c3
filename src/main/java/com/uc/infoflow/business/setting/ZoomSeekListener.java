/*
 * Connects a seek bar to FontSettingWindow. While the value changes, it previews the matching text
 * zoom on the window's web view. On release, it snaps to a step, persists it and updates the
 * shared font size setting.
 */
package com.uc.infoflow.business.setting;

import android.view.View;

import com.uc.infoflow.business.audios.commen.SliderAudioSeekBar;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;
import com.uc.infoflow.webcontent.webwindow.WebViewSettingHelper;
import com.uc.model.KeyValueStore;

final class ZoomSeekListener implements SliderAudioSeekBar.OnSeekBarChangeListener {
    final FontSettingWindow owner;
    ZoomSeekListener(FontSettingWindow window) {
        owner = window;
    }

    @Override
    public final void onProgressChanged(View seekBar, float progress, boolean fromUser) {
        // Steps are 33 apart: progress 50 rounds 1.52 to 2, and 100 gives 3, so TEXT_ZOOM_LEVELS
        // needs four entries to cover 0..100.
        int val = Math.round(progress / 33.0F);
        owner.webWidget.mWebView.getSettings().setTextZoom(FontSettingWindow.TEXT_ZOOM_LEVELS[val]);
    }

    @Override
    public final void onProgressStart() {
    }

    @Override
    public final void onProgressFinish(int to) {
        int val = to;
        // Indexes past the table are clamped to its last entry.
        if (val >= FontSettingWindow.TEXT_ZOOM_LEVELS.length) {
            val = FontSettingWindow.TEXT_ZOOM_LEVELS.length - 1;
        }

        FontSettingWindow fontSettingWindow = owner;
        fontSettingWindow.seekBar.setProgress(val * 33);
        fontSettingWindow.settings.textSize = FontSettingWindow.TEXT_ZOOM_LEVELS[val];
        fontSettingWindow.settings.textSizeIndex = val;
        KeyValueStore.setIntValue("24b0296570b11c955538116c4024db2d", val);
        WebViewSettingHelper.getInstance().saveSettings(fontSettingWindow.settings);
        FontSizeConfig.setFontSizeIndex(val);
    }
}
