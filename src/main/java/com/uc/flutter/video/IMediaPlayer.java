/*
 * Playback commands implemented by FlutterMediaPlayer. seeKTo takes a position in milliseconds.
 */
package com.uc.flutter.video;

import java.util.Map;

public interface IMediaPlayer {
    void setVideoURI(String uri, Map header);

    void start();

    void pause();

    void seeKTo(int msec);

    void stop();

    void destroy();
}
//
// 类说明: 自定义播放器接口类
//
