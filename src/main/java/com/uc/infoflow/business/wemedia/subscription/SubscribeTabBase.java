package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;

import com.uc.framework.WindowContentView;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * Shared base for subscribe tab pages, joining the tab content view with the IWeMediaSubscribeTab contract.
 */
public abstract class SubscribeTabBase extends WindowContentView implements IWeMediaSubscribeTab {
    public SubscribeTabBase(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }
}
