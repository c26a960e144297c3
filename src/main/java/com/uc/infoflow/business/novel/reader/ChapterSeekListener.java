/*
 * Bridges seek bar changes to the reader: progress is passed to the UI callback only when a
 * catalog exists, while the nav bar icons are refreshed on every change.
 */
package com.uc.infoflow.business.novel.reader;

import com.uc.framework.ui.widget.SimpleSeekBar;

final class ChapterSeekListener implements SimpleSeekBar.OnSimpleSeekBarChangeListener {
    final ChapterNavBar host;

    ChapterSeekListener(ChapterNavBar toolbar) {
        this.host = toolbar;
    }

    @Override
    public final void onProgressChanged(SimpleSeekBar seekBar, int progress) {
        if (this.host.uiCallback.isCatalogExist()) {
            this.host.uiCallback.onSeekBarProgressChange(progress);
        }
        this.host.updateButtonIcons();
    }
}
