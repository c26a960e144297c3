package com.uc.infoflow.business.media.mediaplayer.player.extend;

/**
 * Whether the player shows its playback controls, as the app setting last answered (the player
 * asks on code 10046).
 */
public final class PlayerCtrlSettings {
    private static final PlayerCtrlSettings INSTANCE = new PlayerCtrlSettings();

    public boolean enabled = true;

    private PlayerCtrlSettings() {
    }

    public static PlayerCtrlSettings getInstance() {
        return INSTANCE;
    }
}
