/*
 * Handles actions for subscriber windows with one shared model: action 49 detaches the
 * SubscriberWindow in ID_TYPE_14 from the homepage cache model, action 12 is consumed, and every
 * other action is forwarded to uiObserver.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import android.content.Context;

import com.uc.framework.FrameworkWindow;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel;
import com.uc.infoflow.business.wemedia.homepage.view.articles.SubscriberWindow;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;

public final class WeMediaSimpleController extends WeMediaWindow {
    /**
     * Taken from the WeMediaModels singleton, so this is the same model instance that the other
     * controllers use.
     */
    SubscriptionModel itemDataManager = WeMediaModels.SingletonHolder.getInstance().getHomepageCache();
    public WeMediaSimpleController(Context context, IUiObserver iUiObserver, FrameworkWindow frameworkWindow, PanelManager panelManager, DialogManager dialogManager) {
        super(context, iUiObserver, frameworkWindow, panelManager, dialogManager);
    }

    /**
     * Unlike the other controllers, action 49 is consumed here and not forwarded, and action 12
     * returns true without reaching uiObserver.
     */
    @Override
    public final boolean handleAction(int i, Params params, Params result){
        boolean flag = true;
        switch (i) {
            default:
                flag = false;
                break;
            case 12:
                params.get(WeMediaIds.ID_TYPE_14);
                break;
            case 49:
                SubscriberWindow subscriptionWindow = (SubscriberWindow) params.get(WeMediaIds.ID_TYPE_14);
                itemDataManager.removeObserver(subscriptionWindow);
                break;
        }
        if (!flag) {
            flag = uiObserver.handleAction(i, params, result);
        }
        return flag;
    }
}
