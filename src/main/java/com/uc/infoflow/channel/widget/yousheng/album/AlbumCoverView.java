/*
 * Builds an 80dp square album cover: a network image sits at the left, and a 24dp play button is
 * pinned to the bottom-right corner with a 2dp inset. bindAlbum sends the URL to the image and the
 * second string to the play button through setInfoTitle. onThemeChanged refreshes both views and
 * gives the image a fallback drawable. setUiObserver passes the caller's observer straight to the
 * play button, so the button's actions reach the owning card.
 */
package com.uc.infoflow.channel.widget.yousheng.album;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;

/**
 * 唱片封面布局
 */
public final class AlbumCoverView extends FrameLayout {
    // 封面
    private NetImageWrapper coverImage;
    // 播放按钮
    private AudioCoverView playIcon;
    private FrameLayout.LayoutParams coverParams;

    public AlbumCoverView(Context context) {
        super(context);
        int coverWidthHeight = ResTools.dpToPxI(80);
        coverParams = new FrameLayout.LayoutParams(coverWidthHeight, coverWidthHeight);
        coverParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        coverImage = new NetImageWrapper(getContext());
        // The image is told the same pixel size as its layout slot, so the loaded picture is sized
        // for the 80dp box.
        coverImage.setImageViewSize(coverWidthHeight, coverWidthHeight);
        addView(coverImage, coverParams);

        int icon1Size = ResTools.dpToPxI(24);
        playIcon = new AudioCoverView(getContext(), 2);
        playIcon.setInfoMode();
        playIcon.setPlayButtonSize(icon1Size);
        LayoutParams layoutParams = new LayoutParams(icon1Size, icon1Size);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The right and bottom margins keep the button 2dp inside the cover's corner instead of
        // flush with its edge.
        layoutParams.rightMargin = layoutParams.bottomMargin = ResTools.dpToPxI(2);
        // The play button sits on a translucent colour drawable built from the given colour and
        // alpha, so it stays visible on light covers.
        playIcon.setPlaceholder(CustomizedUiUtils.getAlphaColorDrawable(-16777216, 125));
        addView(playIcon, layoutParams);
    }

    public final void onThemeChanged() {
        playIcon.onThemeChange();
        // The fallback cover is looked up by file name and colour key on every theme change, so
        // the placeholder follows the active theme.
        coverImage.onThemeChange(new INetImageViewManager.ThemeConfig(PicZipManager.getInstance().getDrawableOrFallback("xmly_default_cover.jpg", "constant_dark")));
    }

    public final void bindAlbum(String url, String value) {
        coverImage.setImageUrl(url);
        playIcon.setInfoTitle(value);
    }

    public final void setUiObserver(IUiObserver observer) {
        playIcon.uiObserver = observer;
    }
}
