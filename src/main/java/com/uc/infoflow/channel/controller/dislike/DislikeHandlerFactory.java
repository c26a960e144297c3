/*
 * Builds the dislike handler for DislikeParams.mType: 0 popup, 1 bubble, 2 ad, 3 dialog.
 */
package com.uc.infoflow.channel.controller.dislike;

public final class DislikeHandlerFactory {
    public static AbsDislikeHandler create(AbsDislikeHandler.DislikeParams params) {
        switch (params.mType) {
            case 0:
                return new PopupDislikeHandler(params);
            case 1:
                return new DislikeBubbleHandler(params);
            case 2:
                return new AdDislikeHandler(params);
            case 3:
                return new DialogDislikeHandler(params);
            // Any other type value falls back to the bubble handler.
            default:
                return new DislikeBubbleHandler(params);
        }
    }
}
