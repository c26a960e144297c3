/*
 * Holds a fixed set of dotted API names that front-end script calls are checked against before
 * they reach native code. The constructor fills the set once, and no method in the class adds or
 * removes names afterwards. Both lookup methods do the same exact, case-sensitive String match, so
 * "base.getversion" is rejected even though "base.getVersion" is listed.
 */
package com.uc.infoflow.base.jsinject;

import java.util.HashSet;

/**
 * api白名单控制。 负责校验前端api是否要到达端内。
 */
public final class ApiWhitelist {
    /**
     * Raw set of allowed names. Adding a name in the constructor is the only way to let a new
     * front-end API pass this check.
     */
    private HashSet apiNames;

    /**
     * Package-private, primitive-boolean form of the same lookup that isAllowed performs, for
     * callers inside the package.
     */
    final boolean contains(String apiName) {
        return apiNames.contains(apiName);
    }

    /**
     * 当前版本列入白名单的API如下：
     */
    public ApiWhitelist() {
        // Names follow a "module.method" pattern. Adding a name that is already present leaves the
        // set unchanged, so duplicates do no harm.
        apiNames = new HashSet();

        apiNames.add("base.checkAPI");
        apiNames.add("base.getVersion");
        apiNames.add("base.displayMode");
        apiNames.add("base.onDisplayModeChange");

        apiNames.add("device.batteryLevel");

        apiNames.add("base.imageMode");
        apiNames.add("base.onImageModeChange");

        apiNames.add("biz.queryApp");
        apiNames.add("biz.share");
        apiNames.add("biz.startApp");
        apiNames.add("biz.queryAppIsDl");
        apiNames.add("biz.installApp");
        apiNames.add("biz.checkUpdate");

        apiNames.add("video.getFollowedVideos");

        apiNames.add("theme.setEnableSwipeGesture");
        apiNames.add("theme.applySkin");
        apiNames.add("theme.onlineSkinPreview");

        apiNames.add("biz.openWindow");
        apiNames.add("biz.quickDownload");

        apiNames.add("infoflow.notifyFlushWebItemInfo");
        apiNames.add("infoflow.openChannelWindow");
        apiNames.add("infoflow.openChannelWindowWithToken");
        apiNames.add("infoflow.openInfoFlowImageGallery");
        apiNames.add("infoflow.notifyContentPosState");
        apiNames.add("infoflow.getNewsData");

        apiNames.add("biz.customBar");

        apiNames.add("biz.setStatusBarBgColor");

        apiNames.add("comment.configInput");
        apiNames.add("comment.notifySendResult");
        apiNames.add("comment.notifyCommentCount");

        apiNames.add("account.openLoginWindow");
        apiNames.add("account.getUserInfo");

        apiNames.add("infoflow.backToList");
        apiNames.add("infoflow.priseFinishNotify");

        apiNames.add("base.invokeJsCallback");

        apiNames.add("biz.onShare");

        apiNames.add("biz.saveImage");

        apiNames.add("biz.openPageUrl");

        apiNames.add("account.onAccountStateChange");

        apiNames.add("video.play");

        apiNames.add("infoflow.switchSearch");

        apiNames.add("wemedia.openHomePage");
        apiNames.add("wemedia.onFollow");

        apiNames.add("infoflow.notifyFollowInfo");
        apiNames.add("infoflow.onCardClick");
        apiNames.add("infoflow.flushWeMediaInfo");

        apiNames.add("infoflow.userDidScroll");

        apiNames.add("notification.getMsgBoxInfo");

        apiNames.add("activity.playGameNotify");
        apiNames.add("activity.onPlayGameCallback");
        apiNames.add("activity.createToken");

        apiNames.add("biz.queryClientSession");

        apiNames.add("biz.favoStatusChange");

        apiNames.add("biz.openWeexWindow");
        apiNames.add("wemedia.openArticle");
        apiNames.add("wemedia.notifyFollowStatus");
        apiNames.add("weex.isWeexFrameworkInited");

        apiNames.add("biz.notifyWeexFlushItemInfo");

        apiNames.add("spam.getActivityToken");
        apiNames.add("spam.encrypt");
        apiNames.add("spam.sign");

        apiNames.add("wemedia.followWemedia");

        apiNames.add("freeflow.recordVerifyinfo");
        apiNames.add("freeflow.retriveUserInfo");
        apiNames.add("freeflow.activePackage");

        apiNames.add("qiqu.addToMyFavourite");
        apiNames.add("qiqu.saveImageToPhotoAlbum");
        apiNames.add("qiqu.sendEmojiPic");
        apiNames.add("qiqu.loadMoreArticles");
        apiNames.add("qiqu.scrollToArticle");
        apiNames.add("qiqu.addEmotionToFavo");
        apiNames.add("qiqu.vote");
        apiNames.add("qiqu.saveSupportStatusToNative");

        apiNames.add("biz.toggleMenuPanel");

        apiNames.add("novel.getUserInfo");
        apiNames.add("novel.open");
        apiNames.add("novel.openBookshelf");
        apiNames.add("novel.openCurrentReadingBook");

        apiNames.add("infoflow.refreshResult");
        apiNames.add("infoflow.onClientEvent");
        // The order of the adds has no effect, because lookups go by hash rather than by position.
        apiNames.add("biz.openPicViewer");
    }

    /**
     * 校验api是否在白名单中。
     */
    public final Boolean isAllowed(String name) {
        // The result is never null: Boolean.valueOf yields the shared TRUE or FALSE instance, so
        // callers may unbox it without a null check. A null name gives false, since HashSet
        // accepts a null lookup.
        return apiNames.contains(name) ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
}
