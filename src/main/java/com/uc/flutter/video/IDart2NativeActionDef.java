/*
 * Method names that Dart sends on the video player channel. VideoPlayerPlugin matches the same
 * strings.
 */
package com.uc.flutter.video;

public interface IDart2NativeActionDef {
    String INIT = "init";
    String CREATE = "create";
    String SET_VOLUME = "setVolume";
    String SET_LOOPING = "setLooping";
    String PLAY = "play";
    String PAUSE = "pause";
    String SEEKTO = "seekTo";
    String POSITION = "position";
    String DISPOSE = "dispose";
}
//
// 类说明: Dart侧指令定义
//
