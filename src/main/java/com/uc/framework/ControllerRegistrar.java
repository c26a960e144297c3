/*
 * Tells the ControllerRegistry given at construction which MsgIds messages and which
 * NotificationIds notifications go with each numeric controller ID. These are the same IDs that
 * ControllerFactory builds controllers for. For most IDs the MsgIds array is wrapped in a
 * ControllerEntry and the NotificationIds array in a MessageEntry, both made with create(id,
 * array) and passed to register. Some IDs get only one of the two, and a few get an empty array.
 * Nothing is registered until registerControllers runs, and the only state kept is the registry
 * reference. Adding a controller means a factory case plus a block here with the same ID.
 */
package com.uc.framework;

import com.uc.framework.core.ControllerRegistry;
import com.uc.framework.core.IControllerRegister;

public final class ControllerRegistrar implements IControllerRegister {
    /**
     * The registry that every entry from registerControllers is handed to. It is set once in the
     * constructor and never reassigned here.
     */
    private ControllerRegistry registry;

    /**
     * Only keeps the registry; nothing reaches it until registerControllers is called.
     */
    public ControllerRegistrar(ControllerRegistry registry) {
        this.registry = registry;
    }

    /**
     * Runs the blocks top to bottom. Each block builds fresh int arrays of MsgIds or
     * NotificationIds constants, wraps them with ControllerEntry.create or MessageEntry.create for
     * one controller ID, and passes them to register. A second call hands the registry every entry
     * again, and what that does is up to the registry.
     */
    public final void registerControllers() {

        // InfoFlowController
        int[] subMessageTypeArray1 = new int[] {
            MsgIds.MSG_ARTICLE_ACTION,
            MsgIds.MSG_ATTACH_VIDEO,
            MsgIds.MSG_BATCH_ARTICLE_REQUEST,
            MsgIds.MSG_CHANNEL_LIST_CHANGED,
            MsgIds.MSG_CHANNEL_ORDER_CHANGED,
            MsgIds.MSG_CHANNEL_PARAMS_DATA,
            MsgIds.MSG_CHANNEL_SUBSCRIBE_CHANGED,
            MsgIds.MSG_CHECK_VIDEO_FROM_TYPE,
            MsgIds.MSG_COMPLETE_REFRESH,
            MsgIds.MSG_GET_CHANNEL_PANEL,
            MsgIds.MSG_GET_CHANNEL_TABS_VIEW,
            MsgIds.MSG_GET_CURRENT_CHANNEL_ID,
            MsgIds.IS_OPENED_FROM_SHORTCUT,
            MsgIds.MSG_GET_TAB_PANEL,
            MsgIds.MSG_GET_VIDEO_STATE,
            MsgIds.MSG_HANDLE_LINK,
            MsgIds.MSG_IMMERSION_POSITION_CHANGED,
            MsgIds.MSG_INIT_CHANNELS,
            MsgIds.MSG_LOAD_ARTICLES_FROM_URL,
            MsgIds.MSG_LOAD_VIDEO_ALBUM,
            MsgIds.MSG_LOCATE_ARTICLE,
            MsgIds.MSG_OPEN_ARTICLE_JSON,
            MsgIds.MSG_OPEN_ARTICLE_OBJECT,
            MsgIds.MSG_OPEN_CHANNEL,
            MsgIds.MSG_OPEN_CHANNEL_AT_INDEX,
            MsgIds.MSG_OPEN_CHANNEL_EXTERNAL,
            MsgIds.MSG_OPEN_CHANNEL_FEED,
            MsgIds.MSG_OPEN_FLASH_WINDOW,
            MsgIds.MSG_OPEN_PLAYER_SOURCE,
            MsgIds.MSG_QIQU_OFF,
            MsgIds.MSG_REQUEST_ARTICLE,
            MsgIds.MSG_REQUEST_CHANNEL_HISTORY,
            MsgIds.MSG_RESET_QIQU_TABS,
            MsgIds.MSG_RESET_VIDEO,
            MsgIds.MSG_SET_VIDEO_ID,
            MsgIds.MSG_SUBSCRIBE_ARTICLE,
            MsgIds.MSG_SWITCH_CHANNEL,
            MsgIds.MSG_UPLOAD_CLIENT_LOGS,
            MsgIds.MSG_VIDEO_EXTRA_STAT,
            MsgIds.MSG_VIDEO_PAUSE,
            MsgIds.MSG_VIDEO_PAUSE_STAT,
            MsgIds.MSG_VIDEO_PLAY_STARTED,
            MsgIds.MSG_VIDEO_PLAY_STAT,
            MsgIds.MSG_VIDEO_RESUME,
            MsgIds.MSG_VIDEO_STOP,
            MsgIds.MSG_VIDEO_STOP_STAT,
            MsgIds.MSG_VIDEO_UPDATE,
            MsgIds.MSG_WEMEDIA_FOLLOW_RESULT
        };
        // ID 1 takes STARTUP_FINISHED and CHANNEL_CHANGE. CHANNEL_CHANGE is also in ID 14's list,
        // so a change to that notification touches both the factory's InfoFlowController and
        // InfoFlowMainWindow.
        int[] controllerMessageTypeArray1 = new int[] {
            NotificationIds.STARTUP_FINISHED,
            NotificationIds.CHANNEL_CHANGE
        };

        // MSG_VIDEO_PAUSE, MSG_VIDEO_RESUME and MSG_VIDEO_STOP appear in this list and again in ID
        // 6's, so the registry gets each of the three for two controllers. Removing one from
        // either list leaves it with only the other controller.
        registry.register(ControllerRegistry.ControllerEntry.create(1, subMessageTypeArray1));
        // This MessageEntry is tied to the ControllerEntry above only by the shared ID 1. That ID
        // must also match the factory case that builds InfoFlowController.
        registry.register(ControllerRegistry.MessageEntry.create(1, controllerMessageTypeArray1));

        // PicViewMessageDispatcher
        int[] subMessageTypeArray2 = new int[] {
            MsgIds.OPEN_PIC_ARTICLE,
            MsgIds.UPDATE_COMMENT_COUNT,
            MsgIds.PIC_ARTICLE_DATA,
            MsgIds.IS_GALLERY_SHOWING,
            MsgIds.GET_GALLERY_ARTICLE,
            MsgIds.reservedId313,
            MsgIds.reservedId473
        };
        // FONT_SIZE_CHANGE is ID 2's only notification; IDs 8, 20, 21, 59 and 62 list it as well.
        int[] controllerMessageTypeArray2 = new int[] {
            NotificationIds.FONT_SIZE_CHANGE
        };

        // ID 2 is the factory's PicViewMessageDispatcher. reservedId313 and reservedId473 are
        // passed as they stand, like the named constants.
        registry.register(ControllerRegistry.ControllerEntry.create(2, subMessageTypeArray2));
        registry.register(ControllerRegistry.MessageEntry.create(2, controllerMessageTypeArray2));

        // InfoFlowWebViewController
        int[] subMessageTypeArray3 = new int[] {
            MsgIds.GET_CURRENT_TITLE,
            MsgIds.GET_CURRENT_URL,
            MsgIds.MSG_GET_CHAT_INPUT_COLOR,
            MsgIds.IMAGE_SOURCES_READY,
            MsgIds.LOAD_MORE_IMAGES,
            MsgIds.OPEN_URL,
            MsgIds.REQUEST_IMAGE_SOURCES,
            MsgIds.RESET_IMAGE_LOADING,
            MsgIds.SHOW_IMAGE_VIEWER,
            MsgIds.UPDATE_ARTICLE_INFO,
            MsgIds.UPDATE_WEMEDIA_INFO
        };
        // The trailing comma after WEB_PAGE_FINISHED is legal Java and adds no element, so the
        // array holds two notifications. THEME_CHANGE is shared with several other IDs' lists.
        int[] controllerMessageTypeArray3 = new int[] {
            NotificationIds.THEME_CHANGE,
            NotificationIds.WEB_PAGE_FINISHED,
        };

        // ID 3 is built by the factory as InfoFlowWebViewController.
        registry.register(ControllerRegistry.ControllerEntry.create(3, subMessageTypeArray3));
        registry.register(ControllerRegistry.MessageEntry.create(3, controllerMessageTypeArray3));

        // WebWidgetMessageHandler
        int[] subMessageTypeArray25 = new int[] {
            MsgIds.reservedId135,
            MsgIds.reservedId268,
            MsgIds.reservedId272,
            MsgIds.reservedId273,
            MsgIds.MSG_GET_REAL_WINDOW_ID,
            MsgIds.reservedId276,
            MsgIds.reservedId8,
            MsgIds.reservedId113,
            MsgIds.reservedId157,
            MsgIds.reservedId177,
            MsgIds.reservedId274
        };

        // A page's calls for the controllers (weex pages' too, before any web window) come as JS_BRIDGE_EVENT.
        int[] controllerMessageTypeArray25 = new int[] {
                NotificationIds.JS_BRIDGE_EVENT
        };

        // ID 25 is the factory's WebWidgetMessageHandler. It is registered between IDs 3 and 4
        // because the calls run in block order, not ID order. Its MsgIds are all reservedId
        // constants plus MSG_GET_REAL_WINDOW_ID.
        registry.register(ControllerRegistry.ControllerEntry.create(25, subMessageTypeArray25));
        // JS_BRIDGE_EVENT appears in no other ID's list in this method.
        registry.register(ControllerRegistry.MessageEntry.create(25, controllerMessageTypeArray25));

        // ChatInputController
        int[] subMessageTypeArray4 = new int[] {
            MsgIds.MSG_CHAT_INPUT_SEND_RESULT,
            MsgIds.MSG_HAS_CHAT_INPUT,
            MsgIds.MSG_HIDE_EMOTION_PANEL,
            MsgIds.MSG_QIQU_ADD_FAVORITE,
            MsgIds.MSG_QIQU_SEND_IMAGE,
            MsgIds.MSG_SHOW_CHAT_INPUT,
            MsgIds.MSG_UPDATE_CHAT_INPUT,
            MsgIds.MSG_WINDOW_KEY_EVENT
        };
        // ID 4 (ChatInputController) gets a ControllerEntry and no MessageEntry, so no
        // notification list is registered for it.
        registry.register(ControllerRegistry.ControllerEntry.create(4, subMessageTypeArray4));

        // DownloadMessageHandler
        int[] subMessageTypeArray5 = new int[] {
            MsgIds.MSG_DOWNLOAD_TASK_FINISHED,
            MsgIds.MSG_INSTALL_DOWNLOADED_FILE,
            MsgIds.MSG_JS_DOWNLOAD
        };
        // ID 5 (DownloadMessageHandler) likewise registers three messages and no notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(5, subMessageTypeArray5));

        // VideoPlayWindow
        int[] subMessageTypeArray6 = new int[] {
            MsgIds.MSG_VIDEO_ADD_HISTORY,
            MsgIds.MSG_VIDEO_CLOSE,
            MsgIds.MSG_VIDEO_CONTINUE_PLAY,
            MsgIds.MSG_VIDEO_DRAW_CURRENT_FRAME,
            MsgIds.MSG_VIDEO_ENABLE_GESTURE,
            MsgIds.MSG_VIDEO_GET_PLAYER_INFO,
            MsgIds.MSG_VIDEO_IS_CURRENT_URL,
            MsgIds.MSG_VIDEO_IS_MUTED,
            MsgIds.MSG_VIDEO_IS_PLAYING,
            MsgIds.MSG_VIDEO_PAUSE,
            MsgIds.MSG_VIDEO_PLAY,
            MsgIds.MSG_VIDEO_RELEASE,
            MsgIds.MSG_VIDEO_REMOVE_VIEW,
            MsgIds.MSG_VIDEO_RESUME,
            MsgIds.MSG_VIDEO_SET_MUTED,
            MsgIds.MSG_VIDEO_SET_PAUSED_BY_WINDOW,
            MsgIds.MSG_VIDEO_SET_SUSPENDED,
            MsgIds.MSG_VIDEO_SO_UPGRADE_RESULT,
            MsgIds.MSG_VIDEO_STOP,
            MsgIds.MSG_VIDEO_WINDOW_PAUSE,
            MsgIds.MSG_VIDEO_WINDOW_RESUME
        };
        // NETWORK_CHANGE is shared with ID 57 and ORIENTATION_CHANGE with ID 12.
        int[] controllerMessageTypeArray6 = new int[] {
            NotificationIds.NETWORK_CHANGE,
            NotificationIds.ORIENTATION_CHANGE
        };

        // ID 6 is the factory's VideoPlayWindow; ID 1's list carries three of the same MSG_VIDEO_*
        // constants.
        registry.register(ControllerRegistry.ControllerEntry.create(6, subMessageTypeArray6));
        registry.register(ControllerRegistry.MessageEntry.create(6, controllerMessageTypeArray6));

        // AccountController
        int[] subMessageTypeArray8 = new int[] {
            MsgIds.MSG_AVATAR_ALBUM_RESULT,
            MsgIds.MSG_AVATAR_CAMERA_RESULT,
            MsgIds.MSG_IS_TAOBAO_LOGIN,
            MsgIds.MSG_IS_WEIBO_LOGIN_IN_PROGRESS,
            MsgIds.MSG_LOGIN_PAGE_LOADED,
            MsgIds.MSG_LOGIN_REQUEST,
            MsgIds.MSG_LOGIN_WITH_PLATFORM,
            MsgIds.MSG_OPEN_LOTTERY,
            MsgIds.MSG_OPEN_TAOBAO_LOGIN,
            MsgIds.MSG_QQ_ACTIVITY_RESULT,
            MsgIds.MSG_SAVE_ACCOUNT,
            MsgIds.MSG_SHOW_ACCOUNT_EXIT_PANEL,
            MsgIds.MSG_SHOW_LOGIN_LOADING,
            MsgIds.MSG_SHOW_PERSONAL_WINDOW,
            MsgIds.MSG_TAOBAO_ACTIVITY_RESULT,
            MsgIds.MSG_TAOBAO_JS_LOGIN,
            MsgIds.MSG_TAOBAO_LOGIN_RESULT,
            MsgIds.MSG_TAOBAO_LOGOUT,
            MsgIds.MSG_UPDATE_FAVORITE_COUNT,
            MsgIds.MSG_UPDATE_HISTORY_COUNT,
            MsgIds.MSG_WECHAT_AUTH_CODE,
            MsgIds.MSG_WEIBO_ACTIVITY_RESULT,
            MsgIds.MSG_WEIBO_RESPONSE
        };
        // Here the ControllerEntry is registered before the notification array is even built. The
        // two steps are independent, so this order gives the same entries as the other blocks'
        // order.
        registry.register(ControllerRegistry.ControllerEntry.create(8, subMessageTypeArray8));

        // LOGIN_STATE_CHANGE, USER_INFO_CHANGE, AVATAR_CHANGE and ACCOUNT_CHANGE are also in ID
        // 14's list, and USER_ROLE_CHANGE is in ID 58's. NotificationIds.LOGIN_REQUEST here is a
        // separate constant from MsgIds.MSG_LOGIN_REQUEST in the message list.
        int[] controllerMessageTypeArray8 = new int[] {
            NotificationIds.LOGIN_REQUEST,
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.FOREGROUND_CHANGE,
            NotificationIds.ACCOUNT_CHANGE,
            NotificationIds.LOGIN_STATE_CHANGE,
            NotificationIds.FONT_SIZE_CHANGE,
            NotificationIds.USER_INFO_CHANGE,
            NotificationIds.AVATAR_CHANGE,
            NotificationIds.USER_ROLE_CHANGE,
        };
        // ID 8 is the factory's AccountController.
        registry.register(ControllerRegistry.MessageEntry.create(8, controllerMessageTypeArray8));

        // ShareController
        int[] subMessageTypeArray9 = new int[] {
            MsgIds.MSG_GET_JS_SHARE_DATA,
            MsgIds.MSG_PREPARE_SHARE,
            MsgIds.MSG_REQUEST_JS_SHARE,
            MsgIds.MSG_SET_SHARE_BITMAP,
            MsgIds.MSG_SET_SHARE_TOKEN,
            MsgIds.MSG_SHARE_RESULT,
            MsgIds.MSG_SHARE_TO_PLATFORM,
            MsgIds.MSG_SHARE_TO_PLATFORM_BY_INTENT,
            MsgIds.MSG_SHOW_SHARE_PLATFORM,
            MsgIds.MSG_START_SHARE,
            MsgIds.MSG_START_SHARE_WITH_CALLBACK
        };
        registry.register(ControllerRegistry.ControllerEntry.create(9, subMessageTypeArray9));

        // SHARE_STATE_CHANGE is listed only for ID 9 (ShareController). The trailing comma after
        // THEME_CHANGE adds no element.
        int[] controllerMessageTypeArray9 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.SHARE_STATE_CHANGE,
            NotificationIds.THEME_CHANGE,
        };
        registry.register(ControllerRegistry.MessageEntry.create(9, controllerMessageTypeArray9));

        // ShareSendHandler
        int[] subMessageTypeArray10 = new int[] {
            MsgIds.reservedId66,
            MsgIds.reservedId67,
            MsgIds.reservedId68,
            MsgIds.reservedId69,
            MsgIds.reservedId70,
            MsgIds.reservedId72,
            MsgIds.reservedId81
        };
        // ID 10 (ShareSendHandler) gets only reservedId messages and no MessageEntry.
        registry.register(ControllerRegistry.ControllerEntry.create(10, subMessageTypeArray10));

        // ShareLoginController
        int[] subMessageTypeArray11 = new int[] {
            MsgIds.ACTIVITY_RESULT
        };
        // The factory builds ID 11 as SinaSSOAuthHandler; it gets ACTIVITY_RESULT alone and no
        // notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(11, subMessageTypeArray11));

        // SplashController
        int[] subMessageTypeArray12 = new int[] {
            MsgIds.reservedId2,
            MsgIds.reservedId371,
            MsgIds.reservedId372,
            MsgIds.reservedId82,
            MsgIds.reservedId83,
            MsgIds.reservedId84
        };
        // SPLASH_SHOWN and SPLASH_DISMISSED are listed only for ID 12 (SplashController). They sit
        // alongside STARTUP_FINISHED, FOREGROUND_CHANGE and ORIENTATION_CHANGE, which other IDs
        // share.
        int[] controllerMessageTypeArray12 = new int[] {
            NotificationIds.STARTUP_FINISHED,
            NotificationIds.SPLASH_SHOWN,
            NotificationIds.SPLASH_DISMISSED,
            NotificationIds.FOREGROUND_CHANGE,
            NotificationIds.ORIENTATION_CHANGE,

        };
        // ID 12's messages are all reservedId constants, passed as they stand.
        registry.register(ControllerRegistry.ControllerEntry.create(12, subMessageTypeArray12));
        registry.register(ControllerRegistry.MessageEntry.create(12, controllerMessageTypeArray12));

        // UpgradeWindow
        int[] subMessageTypeArray13 = new int[] {
            MsgIds.reservedId267,
            MsgIds.reservedId46,
            MsgIds.reservedId42,
            MsgIds.reservedId44,
            MsgIds.reservedId23,
            MsgIds.reservedId26,
            MsgIds.reservedId25,
            MsgIds.reservedId45,
            MsgIds.reservedId173
        };
        // networkStateChanged is a different NotificationIds constant from NETWORK_CHANGE (IDs 6
        // and 57) and NETWORK_CHANGED (ID 22). Each ID is registered only for the constant in its
        // own array.
        int[] controllerMessageTypeArray13 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.networkStateChanged,
        };
        // ID 13 is the factory's UpgradeWindow.
        registry.register(ControllerRegistry.ControllerEntry.create(13, subMessageTypeArray13));
        registry.register(ControllerRegistry.MessageEntry.create(13, controllerMessageTypeArray13));

        // InfoFlowMainWindow
        int[] subMessageTypeArray14 = new int[] {
            MsgIds.GET_BOTTOM_VIEW,
            MsgIds.GET_CHANNEL_VIEW,
            MsgIds.GET_CURRENT_TAB_INDEX,
            MsgIds.HANDLE_BACK_PRESSED,
            MsgIds.NOTIFY_HOME_CHANNEL,
            MsgIds.OPEN_ROOT_WINDOW,
            MsgIds.REQUEST_FUNCTION_ENTRY_UPDATE,
            MsgIds.RESET_HOME_TAB,
            MsgIds.SET_TAB_RED_DOT,
            MsgIds.SHOW_PULL_TIP,
            MsgIds.START_HOME_TAB_ANIMATION,
            MsgIds.STOP_HOME_TAB_ANIMATION,
            MsgIds.SWITCH_TO_EXTRA_TAB,
            MsgIds.SWITCH_TO_HOME_AND_FORWARD,
            MsgIds.SWITCH_TO_HOME_TAB,
            MsgIds.SWITCH_TO_VIDEO_TAB,
            MsgIds.SWITCH_TO_WEMEDIA_TAB,
            MsgIds.UPDATE_STATUS_BAR_STYLE
        };
        // ID 14 (InfoFlowMainWindow) shares CHANNEL_CHANGE with ID 1 and the four account
        // notifications with ID 8. WEMEDIA_RED_DOT and HEADUP_MESSAGE_CHANGED appear for no other
        // ID.
        int[] controllerMessageTypeArray14 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.LOGIN_STATE_CHANGE,
            NotificationIds.USER_INFO_CHANGE,
            NotificationIds.AVATAR_CHANGE,
            NotificationIds.CHANNEL_CHANGE,
            NotificationIds.FOREGROUND_CHANGE,
            NotificationIds.ACCOUNT_CHANGE,
            NotificationIds.WEMEDIA_RED_DOT,
            NotificationIds.HEADUP_MESSAGE_CHANGED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(14, subMessageTypeArray14));
        registry.register(ControllerRegistry.MessageEntry.create(14, controllerMessageTypeArray14));

        // ThemeChangeHandler
        int[] subMessageTypeArray18 = new int[] {
            MsgIds.reservedId59
        };
        // ID 18 (ThemeChangeHandler) is registered for reservedId59 alone and no notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(18, subMessageTypeArray18));

        // LocationDexHandler
        int[] subMessageTypeArray19 = new int[] {
            MsgIds.MSG_START_LOCATION
        };
        // ID 19 (LocationDexHandler) gets MSG_START_LOCATION alone, also without notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(19, subMessageTypeArray19));

        // FavoriteWindow
        int[] subMessageTypeArray20 = new int[] {
            MsgIds.checkFavoriteReload,
            MsgIds.favoriteChanged,
            MsgIds.getFavoriteView,
            MsgIds.loadFavorite,
            MsgIds.openFavoriteWindow,
            MsgIds.releaseFavoriteView
        };
        // ID 20 (FavoriteWindow) listens for STARTUP_FINISHED and FONT_SIZE_CHANGE. Its lower
        // camel case MsgIds names are passed like any others.
        int[] controllerMessageTypeArray20 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.FONT_SIZE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(20, subMessageTypeArray20));
        registry.register(ControllerRegistry.MessageEntry.create(20, controllerMessageTypeArray20));

        // SettingsController
        int[] controllerMessageTypeArray21 = new int[] {
              NotificationIds.MAIN_WINDOW_READY,
              NotificationIds.FONT_SIZE_CHANGE,
              NotificationIds.ACCOUNT_STATUS_CHANGED
        };
        // For IDs 21 and 22 the notification array is declared before the message array.
        // Registration still goes ControllerEntry first, then MessageEntry.
        int[] subMessageTypeArray21 = new int[] {
            MsgIds.reservedId263,
            MsgIds.reservedId264,
            MsgIds.reservedId43
        };
        registry.register(ControllerRegistry.ControllerEntry.create(21, subMessageTypeArray21));
        // ACCOUNT_STATUS_CHANGED is used only by ID 21 (SettingsController). It is a separate
        // constant from the ACCOUNT_CHANGE that IDs 8, 14 and 59 list.
        registry.register(ControllerRegistry.MessageEntry.create(21, controllerMessageTypeArray21));

        // PushController
        int[] controllerMessageTypeArray22 = new int[] {
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.FOREGROUND_CHANGE,
                NotificationIds.NETWORK_CHANGED,
                NotificationIds.PUSH_RECEIVED,
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.PUSH_SETTING_CHANGE,
                NotificationIds.WEATHER_UPDATED
        };
        // PUSH_RECEIVED, PUSH_SETTING_CHANGE and WEATHER_UPDATED in ID 22's notification array are
        // listed for no other ID. So WeatherPanel (ID 23) is not registered for WEATHER_UPDATED.
        int[] subMessageTypeArray22 = new int[] {
            MsgIds.NOTIFY_DATA_CHANGED,
            MsgIds.PUSH_ENABLED_CHANGED,
            MsgIds.PUSH_MESSAGE_OPENED,
            MsgIds.RETRY_SEND_ALIAS,
            MsgIds.UPDATE_PUSH_SWITCH,
            MsgIds.UPDATE_REFRESH_CONFIG,
            MsgIds.UPDATE_SECOND_PUSH_SWITCH
        };
        // ID 22 is the factory's PushController.
        registry.register(ControllerRegistry.ControllerEntry.create(22, subMessageTypeArray22));
        registry.register(ControllerRegistry.MessageEntry.create(22, controllerMessageTypeArray22));

        // WeatherPanel
        int[] subMessageTypeArray23 = new int[] {
            MsgIds.MSG_GET_WEATHER_HEADER,
            MsgIds.MSG_SHOW_WEATHER_WINDOW
        };
        // ID 23 (WeatherPanel) pairs its two messages with MAIN_WINDOW_READY, STARTUP_FINISHED and
        // THEME_CHANGE.
        int[] controllerMessageTypeArray23 = new int[] {
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.THEME_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(23, subMessageTypeArray23));
        registry.register(ControllerRegistry.MessageEntry.create(23, controllerMessageTypeArray23));

        // WeMediaController
        int[] controllerMessageTypeArray27 = new int[] {
                NotificationIds.STARTUP_FINISHED
        };
        // These are ID 27's (WeMediaController) messages. Related names elsewhere, such as
        // MSG_WEMEDIA_FOLLOW_RESULT under ID 1 and UPDATE_WEMEDIA_INFO under ID 3, are separate
        // constants registered to those IDs.
        int[] subMessageTypeArray27 = new int[] {
            MsgIds.ADD_DATA_OBSERVER,
            MsgIds.CHECK_SUBSCRIBER_TIPS,
            MsgIds.FOLLOW_WEMEDIA,
            MsgIds.GET_SUBSCRIPTION_VIEW,
            MsgIds.GET_WEMEDIA_INFO,
            MsgIds.INIT_SUBSCRIPTION,
            MsgIds.JS_FOLLOW_WEMEDIA,
            MsgIds.LOAD_WEMEDIA_INFO,
            MsgIds.OPEN_OR_FOLLOW_WEMEDIA,
            MsgIds.OPEN_OR_FOLLOW_WEMEDIA_SECONDARY,
            MsgIds.OPEN_SUBSCRIPTION_LIST,
            MsgIds.OPEN_WEMEDIA_HOMEPAGE,
            MsgIds.OPEN_WEMEDIA_HOMEPAGE_FROM_BUNDLE,
            MsgIds.OPEN_WEMEDIA_HOMEPAGE_FROM_CARD,
            MsgIds.OPEN_WEMEDIA_HOMEPAGE_JSON,
            MsgIds.REMOVE_DATA_OBSERVER,
            MsgIds.SET_WEMEDIA_FOLLOWED,
            MsgIds.UPDATE_FOLLOW_STATE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(27, subMessageTypeArray27));
        // STARTUP_FINISHED is the only notification for ID 27.
        registry.register(ControllerRegistry.MessageEntry.create(27, controllerMessageTypeArray27));

        // UserGuideController
        int[] subMessageTypeArray28 = new int[] {
            MsgIds.reservedId323,
            MsgIds.reservedId324
        };
        // ID 28 (UserGuideController) is registered for two reservedId messages and no
        // notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(28, subMessageTypeArray28));


        // SearchController
        int[] subMessageTypeArray29 = new int[] {
            MsgIds.IS_OPENED_FROM_SEARCH,
            MsgIds.OPEN_NOVEL_SEARCH_WINDOW,
            MsgIds.OPEN_SEARCH_WINDOW,
            MsgIds.OPEN_SEARCH_WINDOW_WITH_ARGS,
            MsgIds.OPEN_VIDEO_SEARCH_WINDOW,
            MsgIds.OPEN_WEBSITE_SEARCH_WINDOW
        };
        // ID 29 (SearchController) and ID 64 are the only ones listing APP_EXIT;
        // SEARCH_ENGINE_CHANGE is listed only here.
        int[] controllerMessageTypeArray29 = new int[]{
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.APP_EXIT,
                NotificationIds.SEARCH_ENGINE_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(29, subMessageTypeArray29));
        registry.register(ControllerRegistry.MessageEntry.create(29, controllerMessageTypeArray29));

        //Disclaimer Handler
        int[] subMessageTypeArray30 = new int[]{};
        // ID 30 (DisclaimerHandler) gets an empty message array and no MessageEntry, so the
        // registry receives the ID with nothing attached. The factory still has a case for it.
        registry.register(ControllerRegistry.ControllerEntry.create(30, subMessageTypeArray30));

        // inner pop
        int[] subMessageTypeArray32 = new int[] {
            MsgIds.SHOW_INNER_POP
        };
        // ID 32 (InnerPopHandler) gets SHOW_INNER_POP alone. Its block comes before ID 31's, which
        // has no effect on either.
        registry.register(ControllerRegistry.ControllerEntry.create(32, subMessageTypeArray32));

        // message box handler
        int[] subMessageTypeArray31 = new int[] {};
        // ID 31 (MessageBoxWindow) also has an empty message array, but unlike ID 30 it does get a
        // notification, MAIN_WINDOW_READY.
        int[] controllerMessageTypeArray31 = new int[] {
                NotificationIds.MAIN_WINDOW_READY,
        };

        registry.register(ControllerRegistry.ControllerEntry.create(31, subMessageTypeArray31));
        registry.register(ControllerRegistry.MessageEntry.create(31, controllerMessageTypeArray31));

        // push record window
        int[] controllerMessageTypeArray51 = new int[]{
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.FOREGROUND_CHANGE,
                NotificationIds.THEME_CHANGE,
        };
        // ID 51 (PushRecordWindow) pairs its PUSH_RECORD_* messages with MAIN_WINDOW_READY,
        // FOREGROUND_CHANGE and THEME_CHANGE.
        int[] subMessageTypeArray51 = new int[] {
            MsgIds.PUSH_RECORD_CREATE_VIEW,
            MsgIds.PUSH_RECORD_DETACH,
            MsgIds.PUSH_RECORD_MARK_READ,
            MsgIds.PUSH_RECORD_NOTIFY_PUSH,
            MsgIds.PUSH_RECORD_REPORT,
            MsgIds.PUSH_RECORD_RESET_COUNT
        };
        registry.register(ControllerRegistry.ControllerEntry.create(51, subMessageTypeArray51));
        registry.register(ControllerRegistry.MessageEntry.create(51, controllerMessageTypeArray51));

        // TestToolWindow
        int[] subMessageTypeArray50 = new int[] {
            MsgIds.MSG_TEST_APPLY_NETWORK_SETTING,
            MsgIds.MSG_TEST_CHECK_UPGRADE,
            MsgIds.MSG_TEST_CREATE_TOOLS_WINDOW
        };
        // ID 50 (TestToolWindow) registers its MSG_TEST_* messages and no notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(50, subMessageTypeArray50));

        // AppInfoCollector
        int[] controllerMessageTypeArray33 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.APP_INFO_COLLECT
        };

        // ID 33 (AppInfoCollector) is the only ID given a MessageEntry without a ControllerEntry,
        // so no MsgIds are registered for it. APP_INFO_COLLECT is listed for no other ID.
        registry.register(ControllerRegistry.MessageEntry.create(33, controllerMessageTypeArray33));

        // NewsRecordController
        int[] subMessageTypeArray53 = new int[] {
            MsgIds.ADD_NEWS_RECORD,
            MsgIds.IS_NEWS_RECORD_WINDOW_SHOWN,
            MsgIds.OPEN_NEWS_RECORD_WINDOW,
            MsgIds.REFRESH_NEWS_RECORD
        };
        // ID 53 (NewsRecordController) takes THEME_CHANGE and STARTUP_FINISHED.
        int[] controllerMessageTypeArray53 = new int[] {
                NotificationIds.THEME_CHANGE,
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(53, subMessageTypeArray53));
        registry.register(ControllerRegistry.MessageEntry.create(53, controllerMessageTypeArray53));

        // OfflineController
        int[] subMessageTypeArray52 = new int[] {
            MsgIds.MSG_CANCEL_OFFLINE_TOAST,
            MsgIds.MSG_CHECK_OFFLINE_ARTICLES,
            MsgIds.MSG_CLEAR_OFFLINE_DATA,
            MsgIds.MSG_GET_OFFLINE_STATE,
            MsgIds.MSG_OFFLINE_SETTING_CHANGED,
            MsgIds.MSG_OPEN_OFFLINE_WINDOW
        };
        // OFFLINE_START and OFFLINE_FINISH are listed only for ID 52 (OfflineController), together
        // with STARTUP_FINISHED and THEME_CHANGE.
        int[] controllerMessageTypeArray52 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.THEME_CHANGE,
                NotificationIds.OFFLINE_START,
                NotificationIds.OFFLINE_FINISH
        };
        registry.register(ControllerRegistry.ControllerEntry.create(52, subMessageTypeArray52));
        registry.register(ControllerRegistry.MessageEntry.create(52, controllerMessageTypeArray52));

        // QiquArticleWindow
        int[] subMessageTypeArray55 = new int[] {
            MsgIds.MSG_OPEN_QIQU_ARTICLE,
            MsgIds.MSG_OPEN_QIQU_ARTICLE_BY_ID,
            MsgIds.MSG_OPEN_QIQU_WINDOW,
            MsgIds.MSG_QIQU_COMMENT
        };
        // ID 55 (QiquArticleWindow) listens only for STARTUP_FINISHED. MSG_OPEN_QIQU_ARTICLE_BY_ID
        // here and MSG_QIQU_OPEN_ARTICLE_BY_ID under ID 61 are different constants.
        int[] controllerMessageTypeArray55 = new int[] {
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(55, subMessageTypeArray55));
        registry.register(ControllerRegistry.MessageEntry.create(55, controllerMessageTypeArray55));

        // qiqu post window
        int[] subMessageTypeArray56 = new int[] {
            MsgIds.MSG_QIQU_IMAGE_PICKED,
            MsgIds.MSG_SHOW_QIQU_POST_PANEL,
            MsgIds.MSG_SHOW_QIQU_SUBMIT_PANEL
        };
        // ID 56 (QiquPostController) is registered for three messages and no notifications.
        registry.register(ControllerRegistry.ControllerEntry.create(56, subMessageTypeArray56));

        // free flow manager
        int[] subMessageTypeArray57 = new int[] {
            MsgIds.checkFreeFlowOrder,
            MsgIds.getFreeFlowParams,
            MsgIds.getFreeFlowState,
            MsgIds.isFreeFlowEnabled,
            MsgIds.MSG_UNICOM_CHANGE_URL,
            MsgIds.MSG_UNICOM_IS_PROXY_HOST,
            MsgIds.openFreeFlowOrderPage,
            MsgIds.queryFreeFlowOrder,
            MsgIds.setFreeFlowOrder
        };
        // ID 57 (FreeFlowManager) shares NETWORK_CHANGE with ID 6 and STARTUP_FINISHED with many
        // other IDs.
        int[] controllerMessageTypeArray57 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.NETWORK_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(57, subMessageTypeArray57));
        registry.register(ControllerRegistry.MessageEntry.create(57, controllerMessageTypeArray57));

        // UserRoleController
        int[] subMessageTypeArray58 = new int[] {
            MsgIds.reservedId436
        };
        // ID 58 (UserRoleController) shares USER_ROLE_CHANGE with ID 8 and registers reservedId436
        // as its one message.
        int[] controllerMessageTypeArray58 = new int[] {
                NotificationIds.THEME_CHANGE,
                NotificationIds.USER_ROLE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(58, subMessageTypeArray58));
        registry.register(ControllerRegistry.MessageEntry.create(58, controllerMessageTypeArray58));

        //audio
        int[] subMessageTypeArray59 = new int[] {
            MsgIds.MSG_GET_AUDIO_CHANNEL_WINDOW,
            MsgIds.MSG_GET_AUDIO_COLUMN,
            MsgIds.MSG_LOAD_AUDIO_SUBSCRIPTIONS,
            MsgIds.MSG_OPEN_AUDIO_ALBUM,
            MsgIds.MSG_OPEN_AUDIO_CHANNEL,
            MsgIds.MSG_OPEN_AUDIO_PLAYER,
            MsgIds.MSG_OPEN_AUDIO_SUBSCRIBE,
            MsgIds.MSG_OPEN_XMLY_AUDIO,
            MsgIds.MSG_REFRESH_AUDIO_TOOLBAR
        };
        // ID 59 (AudioController) lists four notifications, ACCOUNT_CHANGE among them as for IDs 8
        // and 14.
        int[] controllerMessageTypeArray59 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.FONT_SIZE_CHANGE,
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.ACCOUNT_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(59, subMessageTypeArray59));
        registry.register(ControllerRegistry.MessageEntry.create(59, controllerMessageTypeArray59));

        // qiqu article card controller
        int[] subMessageTypeArray61 = new int[] {
            MsgIds.reservedId445,
            MsgIds.MSG_OPEN_QIQU_WEEX_URL,
            MsgIds.MSG_QIQU_ARTICLES_LOADED,
            MsgIds.MSG_QIQU_JS_FAVORITE,
            MsgIds.MSG_QIQU_OPEN_ARTICLE_BY_ID,
            MsgIds.MSG_QIQU_REPORT_ARTICLE_FIELD,
            MsgIds.MSG_QIQU_SHOW_SHARE_MENU
        };
        // ID 61 (ArticleCardController) mixes reservedId445 with named MSG_QIQU_* constants and
        // listens only for STARTUP_FINISHED.
        int[] controllerMessageTypeArray61 = new int[] {
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(61, subMessageTypeArray61));
        registry.register(ControllerRegistry.MessageEntry.create(61, controllerMessageTypeArray61));

        // weex window
        int[] subMessageTypeArray63 = new int[] {
            MsgIds.MSG_OPEN_ARTICLE_WEEX,
            MsgIds.MSG_OPEN_WEEX_PAGE
        };
        // The notification array is empty, yet ID 63 (WeexController) still gets a MessageEntry,
        // unlike IDs 4 or 5, which get none; the entry names no notification.
        int[] controllerMessageTypeArray63 = new int[] {

        };
        registry.register(ControllerRegistry.ControllerEntry.create(63, subMessageTypeArray63));
        registry.register(ControllerRegistry.MessageEntry.create(63, controllerMessageTypeArray63));

        // novel
        int[] subMessageTypeArray62 = new int[] {
            MsgIds.MSG_ADD_NOVEL_LISTENER,
            MsgIds.MSG_NOVEL_JS_API,
            MsgIds.MSG_NOVEL_JS_CALL,
            MsgIds.MSG_OPEN_LAST_READ_NOVEL,
            MsgIds.MSG_OPEN_NOVEL_FROM_FEED,
            MsgIds.MSG_OPEN_NOVEL_SHELF,
            MsgIds.MSG_QUERY_LAST_READ_NOVEL,
            MsgIds.MSG_SHOW_NOVEL_SHELF
        };
        // ID 62 is the one the factory builds through NovelDexProxy.create. It is registered here
        // like any other, with FONT_SIZE_CHANGE as its only notification.
        int[] controllerMessageTypeArray62 = new int[] {
                NotificationIds.FONT_SIZE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(62, subMessageTypeArray62));
        registry.register(ControllerRegistry.MessageEntry.create(62, controllerMessageTypeArray62));

        // patch manager
        int[] subMessageTypeArray64 = new int[] {
            MsgIds.MSG_CLEAN_TINKER_PATCH
        };
        // ID 64 (PatchManager) takes MAIN_WINDOW_READY and APP_EXIT, both written on one line.
        int[] controllerMessageTypeArray64 = new int[] {
                NotificationIds.MAIN_WINDOW_READY, NotificationIds.APP_EXIT
        };
        registry.register(ControllerRegistry.ControllerEntry.create(64, subMessageTypeArray64));
        registry.register(ControllerRegistry.MessageEntry.create(64, controllerMessageTypeArray64));


    }
}
