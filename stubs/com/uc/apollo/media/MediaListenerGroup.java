// Stand-in for the media player core: a listener that passes every event on to the listeners added to it.
package com.uc.apollo.media;

import com.uc.apollo.media.impl.DataSource;

import java.util.ArrayList;
import java.util.List;

public class MediaListenerGroup implements MediaListener {
    private final List<MediaListener> listeners = new ArrayList<MediaListener>();

    public void add(MediaListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(MediaListener listener) {
        listeners.remove(listener);
    }

    private List<MediaListener> snapshot() {
        return new ArrayList<MediaListener>(listeners);
    }

    @Override
    public void onSetDataSource(DataSource dataSource) {
        for (MediaListener listener : snapshot()) {
            listener.onSetDataSource(dataSource);
        }
    }

    @Override
    public void onStart() {
        for (MediaListener listener : snapshot()) {
            listener.onStart();
        }
    }

    @Override
    public void onPause() {
        for (MediaListener listener : snapshot()) {
            listener.onPause();
        }
    }

    @Override
    public void onEnterFullScreen(boolean fullScreen) {
        for (MediaListener listener : snapshot()) {
            listener.onEnterFullScreen(fullScreen);
        }
    }

    @Override
    public void onCompletion() {
        for (MediaListener listener : snapshot()) {
            listener.onCompletion();
        }
    }

    @Override
    public void onMessage(int msg, int extra, Object obj) {
        for (MediaListener listener : snapshot()) {
            listener.onMessage(msg, extra, obj);
        }
    }

    @Override
    public void onRelease() {
        for (MediaListener listener : snapshot()) {
            listener.onRelease();
        }
    }
}
