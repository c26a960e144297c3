/*
 * Holds one window's display settings as plain public fields with their defaults: layer type,
 * flags such as transparent, reusable and swipeEnabled, show and hide animations, a content
 * animator and exit arguments. Nothing here checks or links the fields; each reader takes what it
 * needs.
 */
package com.uc.framework;

import android.view.animation.Animation;

/**
 * The flags and animations an {@link AbstractWindow} is shown with.
 */
public final class WindowState {
    public AbstractWindow.WindowLayerType layerType = AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER;
    public boolean transparent = false;
    public boolean reusable = true;
    /**
     * 1 is the normal launch; 2 the secondary one.
     */
    public int launchMode = 1;
    public boolean contextMenuEnabled = true;
    public boolean cacheable = true;
    public boolean drawBackground = false;
    public boolean swipeEnabled = true;
    public boolean inTransition = false;
    public boolean trackable = true;
    public Animation showAnimation;
    public Animation hideAnimation;
    public WindowAnimation contentAnimator;
    /**
     * What the window leaves with (e.g. the login page it showed), read when it has exited.
     */
    public Object exitArgs;
}
