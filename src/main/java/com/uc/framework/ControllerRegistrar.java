package com.uc.framework;

import com.uc.framework.core.ControllerRegistry;
import com.uc.framework.core.IControllerRegister;

public final class ControllerRegistrar implements IControllerRegister {
    private ControllerRegistry registry;

    public ControllerRegistrar(ControllerRegistry registry) {
        this.registry = registry;
    }

    public final void registerControllers() {

        // InfoFlowController
        int[] subMessageTypeArray1 = new int[] {};
        int[] controllerMessageTypeArray1 = new int[] {
            NotificationIds.STARTUP_FINISHED,
            NotificationIds.CHANNEL_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(1, subMessageTypeArray1));
        registry.register(ControllerRegistry.MessageEntry.create(1, controllerMessageTypeArray1));

        // PicViewMessageDispatcher
        int[] subMessageTypeArray2 = new int[] {};
        int[] controllerMessageTypeArray2 = new int[] {
            NotificationIds.FONT_SIZE_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(2, subMessageTypeArray2));
        registry.register(ControllerRegistry.MessageEntry.create(2, controllerMessageTypeArray2));

        // InfoFlowWebViewController
        int[] subMessageTypeArray3 = new int[] {};
        int[] controllerMessageTypeArray3 = new int[] {
            NotificationIds.THEME_CHANGE,
            NotificationIds.WEB_PAGE_FINISHED,
        };

        registry.register(ControllerRegistry.ControllerEntry.create(3, subMessageTypeArray3));
        registry.register(ControllerRegistry.MessageEntry.create(3, controllerMessageTypeArray3));

        // WebWidgetMessageHandler
        int[] subMessageTypeArray25 = new int[] {};

        registry.register(ControllerRegistry.ControllerEntry.create(25, subMessageTypeArray25));

        // ChatInputController
        int[] subMessageTypeArray4 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(4, subMessageTypeArray4));

        // DownloadMessageHandler
        int[] subMessageTypeArray5 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(5, subMessageTypeArray5));

        // VideoPlayWindow
        int[] subMessageTypeArray6 = new int[] {};
        int[] controllerMessageTypeArray6 = new int[] {
            NotificationIds.NETWORK_CHANGE,
            NotificationIds.ORIENTATION_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(6, subMessageTypeArray6));
        registry.register(ControllerRegistry.MessageEntry.create(6, controllerMessageTypeArray6));

        // AccountController
        int[] subMessageTypeArray8 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(8, subMessageTypeArray8));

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
        registry.register(ControllerRegistry.MessageEntry.create(8, controllerMessageTypeArray8));

        // ShareController
        int[] subMessageTypeArray9 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(9, subMessageTypeArray9));

        int[] controllerMessageTypeArray9 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.SHARE_STATE_CHANGE,
            NotificationIds.THEME_CHANGE,
        };
        registry.register(ControllerRegistry.MessageEntry.create(9, controllerMessageTypeArray9));

        // ShareSendHandler
        int[] subMessageTypeArray10 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(10, subMessageTypeArray10));

        // ShareLoginController
        int[] subMessageTypeArray11 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(11, subMessageTypeArray11));

        // SplashController
        int[] subMessageTypeArray12 = new int[] {};
        int[] controllerMessageTypeArray12 = new int[] {
            NotificationIds.STARTUP_FINISHED,
            NotificationIds.SPLASH_SHOWN,
            NotificationIds.SPLASH_DISMISSED,
            NotificationIds.FOREGROUND_CHANGE,
            NotificationIds.ORIENTATION_CHANGE,

        };
        registry.register(ControllerRegistry.ControllerEntry.create(12, subMessageTypeArray12));
        registry.register(ControllerRegistry.MessageEntry.create(12, controllerMessageTypeArray12));

        // UpgradeWindow
        int[] subMessageTypeArray13 = new int[] {};
        int[] controllerMessageTypeArray13 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.ORIENTATION_CHANGE,
        };
        registry.register(ControllerRegistry.ControllerEntry.create(13, subMessageTypeArray13));
        registry.register(ControllerRegistry.MessageEntry.create(13, controllerMessageTypeArray13));

        // InfoFlowMainWindow
        int[] subMessageTypeArray14 = new int[] {};
        int[] controllerMessageTypeArray14 = new int[] {
            NotificationIds.MAIN_WINDOW_READY,
            NotificationIds.LOGIN_STATE_CHANGE,
            NotificationIds.USER_INFO_CHANGE,
            NotificationIds.AVATAR_CHANGE,
            NotificationIds.CHANNEL_CHANGE,
            NotificationIds.FOREGROUND_CHANGE,
            NotificationIds.ACCOUNT_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(14, subMessageTypeArray14));
        registry.register(ControllerRegistry.MessageEntry.create(14, controllerMessageTypeArray14));

        // ThemeChangeHandler
        int[] subMessageTypeArray18 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(18, subMessageTypeArray18));

        // LocationDexHandler
        int[] subMessageTypeArray19 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(19, subMessageTypeArray19));

        // FavoriteWindow
        int[] subMessageTypeArray20 = new int[] {};
        int[] controllerMessageTypeArray20 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.FONT_SIZE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(20, subMessageTypeArray20));
        registry.register(ControllerRegistry.MessageEntry.create(20, controllerMessageTypeArray20));

        // SettingsController
        int[] controllerMessageTypeArray21 = new int[] {
              NotificationIds.MAIN_WINDOW_READY,
              NotificationIds.FONT_SIZE_CHANGE
        };
        int[] subMessageTypeArray21 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(21, subMessageTypeArray21));
        registry.register(ControllerRegistry.MessageEntry.create(21, controllerMessageTypeArray21));

        // PushController
        int[] controllerMessageTypeArray22 = new int[] {
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.FOREGROUND_CHANGE,
                NotificationIds.ORIENTATION_CHANGE,
                NotificationIds.PUSH_RECEIVED,
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.PUSH_SETTING_CHANGE
        };
        int[] subMessageTypeArray22 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(22, subMessageTypeArray22));
        registry.register(ControllerRegistry.MessageEntry.create(22, controllerMessageTypeArray22));

        // WeatherPanel
        int[] subMessageTypeArray23 = new int[] {};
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
        int[] subMessageTypeArray27 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(27, subMessageTypeArray27));
        registry.register(ControllerRegistry.MessageEntry.create(27, controllerMessageTypeArray27));

        // UserGuideController
        int[] subMessageTypeArray28 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(28, subMessageTypeArray28));


        // SearchController
        int[] subMessageTypeArray29 = new int[]{};
        int[] controllerMessageTypeArray29 = new int[]{
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.APP_EXIT,
                NotificationIds.SEARCH_ENGINE_CHANGE
        };

        registry.register(ControllerRegistry.ControllerEntry.create(29, subMessageTypeArray29));
        registry.register(ControllerRegistry.MessageEntry.create(29, controllerMessageTypeArray29));

        //Disclaimer Handler
        int[] subMessageTypeArray30 = new int[]{};
        registry.register(ControllerRegistry.ControllerEntry.create(30, subMessageTypeArray30));

        // inner pop
        int[] subMessageTypeArray32 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(32, subMessageTypeArray32));

        // message box handler
        int[] subMessageTypeArray31 = new int[] {};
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
        int[] subMessageTypeArray51 = new int[]{};
        registry.register(ControllerRegistry.ControllerEntry.create(51, subMessageTypeArray51));
        registry.register(ControllerRegistry.MessageEntry.create(51, controllerMessageTypeArray51));

        // AppInfoCollector
        int[] controllerMessageTypeArray33 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.APP_INFO_COLLECT
        };

        registry.register(ControllerRegistry.MessageEntry.create(33, controllerMessageTypeArray33));

        // NewsRecordController
        int[] subMessageTypeArray53 = new int[] {};
        int[] controllerMessageTypeArray53 = new int[] {
                NotificationIds.THEME_CHANGE,
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(53, subMessageTypeArray53));
        registry.register(ControllerRegistry.MessageEntry.create(53, controllerMessageTypeArray53));

        // OfflineController
        int[] subMessageTypeArray52 = new int[] {};
        int[] controllerMessageTypeArray52 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.THEME_CHANGE,
                NotificationIds.OFFLINE_START,
                NotificationIds.OFFLINE_FINISH
        };
        registry.register(ControllerRegistry.ControllerEntry.create(52, subMessageTypeArray52));
        registry.register(ControllerRegistry.MessageEntry.create(52, controllerMessageTypeArray52));

        // QiquArticleWindow
        int[] subMessageTypeArray55 = new int[] {};
        int[] controllerMessageTypeArray55 = new int[] {
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(55, subMessageTypeArray55));
        registry.register(ControllerRegistry.MessageEntry.create(55, controllerMessageTypeArray55));

        // qiqu post window
        int[] subMessageTypeArray56 = new int[] {};
        registry.register(ControllerRegistry.ControllerEntry.create(56, subMessageTypeArray56));

        // free flow manager
        int[] subMessageTypeArray57 = new int[] {};
        int[] controllerMessageTypeArray57 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.NETWORK_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(57, subMessageTypeArray57));
        registry.register(ControllerRegistry.MessageEntry.create(57, controllerMessageTypeArray57));

        // UserRoleWindow2
        int[] subMessageTypeArray58 = new int[] {};
        int[] controllerMessageTypeArray58 = new int[] {
                NotificationIds.THEME_CHANGE,
                NotificationIds.USER_ROLE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(58, subMessageTypeArray58));
        registry.register(ControllerRegistry.MessageEntry.create(58, controllerMessageTypeArray58));

        //audio
        int[] subMessageTypeArray59 = new int[] {};
        int[] controllerMessageTypeArray59 = new int[] {
                NotificationIds.STARTUP_FINISHED,
                NotificationIds.FONT_SIZE_CHANGE,
                NotificationIds.MAIN_WINDOW_READY,
                NotificationIds.ACCOUNT_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(59, subMessageTypeArray59));
        registry.register(ControllerRegistry.MessageEntry.create(59, controllerMessageTypeArray59));

        // qiqu article card controller
        int[] subMessageTypeArray61 = new int[] {};
        int[] controllerMessageTypeArray61 = new int[] {
                NotificationIds.STARTUP_FINISHED
        };
        registry.register(ControllerRegistry.ControllerEntry.create(61, subMessageTypeArray61));
        registry.register(ControllerRegistry.MessageEntry.create(61, controllerMessageTypeArray61));

        // weex window
        int[] subMessageTypeArray63 = new int[] {};
        int[] controllerMessageTypeArray63 = new int[] {

        };
        registry.register(ControllerRegistry.ControllerEntry.create(63, subMessageTypeArray63));
        registry.register(ControllerRegistry.MessageEntry.create(63, controllerMessageTypeArray63));

        // novel
        int[] subMessageTypeArray62 = new int[] {};
        int[] controllerMessageTypeArray62 = new int[] {
                NotificationIds.FONT_SIZE_CHANGE
        };
        registry.register(ControllerRegistry.ControllerEntry.create(62, subMessageTypeArray62));
        registry.register(ControllerRegistry.MessageEntry.create(62, controllerMessageTypeArray62));

        // patch manager
        int[] subMessageTypeArray64 = new int[] {};
        int[] controllerMessageTypeArray64 = new int[] {
                NotificationIds.MAIN_WINDOW_READY, NotificationIds.APP_EXIT
        };
        registry.register(ControllerRegistry.ControllerEntry.create(64, subMessageTypeArray64));
        registry.register(ControllerRegistry.MessageEntry.create(64, controllerMessageTypeArray64));


    }
}
