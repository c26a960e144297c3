// Stand-in for the media player core's preloader: told how a preload goes.
package com.uc.apollo.preload;

public interface PreloadListener {
    void onInfo(String id, int what, int extra);
}
