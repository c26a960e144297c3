/*
 * Receives the resolved stream URL for one umsId and creates a player with it. It keeps the
 * texture registry and the pending "create" reply until the lookup ends.
 */
package com.uc.flutter.video;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

final class FlvResponseHandler implements VideoHelper.RequestFlvCallBack {
    final VideoPlayerPlugin player;
    final String umsId;
    final TextureRegistry registry;
    final MethodChannel.Result result;

    FlvResponseHandler(VideoPlayerPlugin videoPlayerPlugin, String umsId, TextureRegistry textureRegistry, MethodChannel.Result result) {
        player = videoPlayerPlugin;
        this.umsId = umsId;
        registry = textureRegistry;
        this.result = result;
    }

    @Override
    public final void onFlvResponseSuccess(String url) {
        // The URL is used only if this umsId is still the plugin's current one, or none is set.
        // This way a late answer for an older request creates no player.
        if (umsId.equals(player.currentUmsId) || player.currentUmsId == null) {
            new StringBuilder("onFlvResponseSuccess umsId = ").append(umsId);
            player.createPlayer(registry, url, result);
        }
    }

    @Override
    public final void onFlvResponseFail(int errorCode) {
    }
}
//
// 类说明: flv解析回调
//
