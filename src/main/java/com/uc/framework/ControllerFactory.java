/*
 * Builds the controller for a numeric ID: createControllerByID picks a class with one switch and
 * constructs it with the ControllerContext it is passed. Every case except 62 calls a constructor,
 * so those calls yield a new instance each time. The IDs are the same set ControllerRegistrar
 * registers messages and notifications under, so the ID is what ties a registered list to a class
 * built here. Changing an ID means changing both places. IDs with no case, such as 7, 15 or 60,
 * give null. The IChildInfoGetter passed to the constructor is only stored.
 */
package com.uc.framework;

import com.uc.base.location.dex.LocationDexHandler;
import com.uc.base.push.PushController;
import com.uc.base.push.innerpop.InnerPopHandler;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.IControllerFactory;
import com.uc.framework.ui.widget.chatinput.ChatInputController;
import com.uc.infoflow.base.download.business.DownloadMessageHandler;
import com.uc.infoflow.base.skinmgmt.ThemeChangeHandler;
import com.uc.infoflow.base.upgrade.UpgradeWindow;
import com.uc.infoflow.business.account.AccountController;
import com.uc.infoflow.business.account.messagebox.MessageBoxWindow;
import com.uc.infoflow.business.appinfocollect.AppInfoCollector;
import com.uc.infoflow.business.audios.AudioController;
import com.uc.infoflow.business.disclaimer.DisclaimerHandler;
import com.uc.infoflow.business.favorite.FavoriteWindow;
import com.uc.infoflow.business.freeflow.FreeFlowManager;
import com.uc.infoflow.business.media.mediaplayer.VideoPlayWindow;
import com.uc.infoflow.business.newsrecord.NewsRecordController;
import com.uc.infoflow.business.novel.dex.NovelDexProxy;
import com.uc.infoflow.business.offline.OfflineController;
import com.uc.infoflow.business.picview.PicViewMessageDispatcher;
import com.uc.infoflow.business.pushrecord.PushRecordWindow;
import com.uc.infoflow.business.qiqu.ArticleCardController;
import com.uc.infoflow.business.qiqu.QiquArticleWindow;
import com.uc.infoflow.business.qiqu.QiquPostController;
import com.uc.infoflow.business.search.SearchController;
import com.uc.infoflow.business.setting.SettingsController;
import com.uc.infoflow.business.share.ShareController;
import com.uc.infoflow.business.share.send.SinaSSOAuthHandler;
import com.uc.infoflow.business.share.send.ShareSendHandler;
import com.uc.infoflow.business.test.TestToolWindow;
import com.uc.infoflow.business.userguide.UserGuideController;
import com.uc.infoflow.business.userrole.UserRoleController;
import com.uc.infoflow.business.weather.panel.WeatherPanel;
import com.uc.infoflow.business.wemedia.controller.WeMediaController;
import com.uc.infoflow.business.weex.WeexController;
import com.uc.infoflow.channel.controller.InfoFlowController;
import com.uc.infoflow.main.InfoFlowMainWindow;
import com.uc.infoflow.splashscreen.SplashController;
import com.uc.infoflow.tinker.PatchManager;
import com.uc.infoflow.webcontent.InfoFlowWebViewController;
import com.uc.infoflow.webcontent.WebWidgetMessageHandler;

public final class ControllerFactory implements IControllerFactory {

    private IChildInfoGetter childInfoGetter = null;

    public ControllerFactory(IChildInfoGetter childInfoGetter) {
        this.childInfoGetter = childInfoGetter;
    }
    /**
     * Returns null for an unknown ID instead of throwing, so a caller has to check the result. The
     * context is handed to the chosen constructor unchecked, null included.
     */
    public final AbstractController createControllerByID(ControllerContext context, int controllerID) {
        AbstractController controller = null;
        // The cases are not in numeric order; for example 57, 30, 31, 5 and 32 sit in the middle.
        // Every case ends in break, so the order has no effect and a new ID can go anywhere. A
        // duplicate label is rejected by the Java compiler.
        switch (controllerID) {
        case 1:
            controller = new InfoFlowController(context);
            break;
        case 2:
            controller = new PicViewMessageDispatcher(context);
            break;
        case 3:
                controller = new InfoFlowWebViewController(context);
            break;
        case 4:
            controller = new ChatInputController(context);
                break;
        case 6:
            controller = new VideoPlayWindow(context);
            break;
        case 8:
            controller = new AccountController(context);
            break;
        case 9:
            controller = new ShareController(context);
            break;
        case 10:
                // IDs 10 and 11 build ShareSendHandler and SinaSSOAuthHandler. In
                // ControllerRegistrar, ID 11's block is the one headed ShareLoginController and
                // holds only ACTIVITY_RESULT.
                controller = new ShareSendHandler(context);
                break;
        case 11:
                controller = new SinaSSOAuthHandler(context);
                break;
        case 12:
            controller = new SplashController(context);
            break;
        case 13:
            controller = new UpgradeWindow(context);
            break;
        case 14:
            controller = new InfoFlowMainWindow(context);
            break;
        case 18:
            controller = new ThemeChangeHandler(context);
            break;
        case 19:
                controller = new LocationDexHandler(context);
                break;
        case 20:
            controller = new FavoriteWindow(context);
                break;
        case 21:
            controller = new SettingsController(context);
            break;
        case 22:
            controller = new PushController(context);
            break;
        case 23:
            controller = new WeatherPanel(context);
            break;
        case 27:
            controller = new WeMediaController(context);
            break;
        case 28:
            controller = new UserGuideController(context);
                break;
        case 29:
            controller = new SearchController(context);
                break;
        case 57:
            controller = new FreeFlowManager(context);
                break;
            case 30:
                // ControllerRegistrar gives ID 30 an empty message array and no notification
                // array, yet a controller is still built here.
                controller = new DisclaimerHandler(context);
                break;
            case 31:
                controller = new MessageBoxWindow(context);
                break;
            case 5:
                // ID 5 is registered for three download messages and no notifications.
                controller = new DownloadMessageHandler(context);
                break;
            case 32:
                controller = new InnerPopHandler(context);
                break;
            case 25:
                // ID 25 is the controller ControllerRegistrar pairs with JS_BRIDGE_EVENT.
                controller = new WebWidgetMessageHandler(context);
                break;
            case 33:
                // ID 33 is registered for notifications only, with no message list.
                controller = new AppInfoCollector(context);
                break;
            case 53:
                controller = new NewsRecordController(context);
                break;
            case 52:
                controller = new OfflineController(context);
                break;
        case 51:
            controller = new PushRecordWindow(context);
            break;
        case 50:
            controller = new TestToolWindow(context);
            break;
        case 55:
            controller = new QiquArticleWindow(context);
            break;
        // The braces around case 56 only open a block scope; break still leaves the switch.
        case 56: {
            controller = new QiquPostController(context);
            break;
        }
        case 58:
            controller = new UserRoleController(context);
            break;
        case 59:
            controller = new AudioController(context);
            break;
        case 61:
            controller = new ArticleCardController(context);
            break;
        case 62:
            // This is the only case that does not call a constructor. NovelDexProxy.create decides
            // what comes back, and whatever it returns, null included, is returned unchanged.
            controller = NovelDexProxy.create(context);
            break;
        case 63:
            controller = new WeexController(context);
            break;
        case 64:
            controller = new PatchManager(context);
            break;
        // Any other int, including 0 and negative values, leaves controller null.
        default:
            break;
        }
        return controller;
    }

}
