// Stand-in for the media player core: told of the player's events.
package com.uc.apollo.media;

import com.uc.apollo.media.impl.DataSource;

public interface MediaListener {
    void onSetDataSource(DataSource dataSource);

    void onStart();

    void onPause();

    void onEnterFullScreen(boolean fullScreen);

    void onCompletion();

    void onMessage(int msg, int extra, Object obj);

    void onRelease();
}
