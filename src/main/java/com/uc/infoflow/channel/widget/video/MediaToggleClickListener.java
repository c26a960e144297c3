/*
 * Flips the global video auto-play setting held by MediaPlayerManager on each click, then has its
 * VideoWidget refresh the volume icon so the icon matches the new setting.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

import com.uc.infoflow.business.media.MediaPlayerManager;

final class MediaToggleClickListener implements View.OnClickListener {
    /**
     * The widget whose volume icon reflects the auto-play setting.
     */
    final VideoWidget videoWidget;

    // 构造函数，用于接收VideoWidget对象作为参数。
    MediaToggleClickListener(VideoWidget videoWidget) {
        this.videoWidget = videoWidget;
    }

    @Override
    // 当视图被点击时执行的回调方法。
    public final void onClick(View view) {
        // 获取媒体播放器管理器实例
        MediaPlayerManager.getInstance();
        // 检查视频自动播放状态是否开启
        boolean isVideoAutoPlay = MediaPlayerManager.isVideoAutoPlay();
        // 再次获取媒体播放器管理器实例
        MediaPlayerManager.getInstance();
        // 切换视频自动播放状态
        MediaPlayerManager.setVideoAutoPlay(!isVideoAutoPlay);
        // 更新视频音量图标
        videoWidget.updateVolumeIcon();
    }
}
