/*
 * Builds the message box window by titling a TitleBarHost with the push message string and placing
 * the given record view in its layer container.
 */
package com.uc.infoflow.business.account.messagebox;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.infoflow.R;

/**
 * The message box window: a title bar over the list of stored push messages.
 */
final class MessageBoxListWindow extends TitleBarHost {
    MessageBoxListWindow(Context context, IDefaultWindowCallBacks callBacks, View recordView) {
        super(context, callBacks);
        setTitle(ResTools.getUCString(R.string.push_message));
        this.layerContainer.addView(recordView, createContentLayoutParams());
    }
}
