package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;

import com.uc.framework.BaseTabPage;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * Shared base for subscribe tab pages, joining BaseTabPage with the IWeMediaSubscribeTab contract.
 */
public abstract class SubscribeTabBase extends BaseTabPage implements IWeMediaSubscribeTab {
    public SubscribeTabBase(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }
}
