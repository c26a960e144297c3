/*
 * Shows itself in the constructor, after the window type has been set, because the type has to be
 * chosen before the window is added on show.
 */
package com.uc.infoflow.channel.widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The waiting panel of the article menu's share: it shows itself when made and stays up while the
 * picture to share is prepared; the menu dismisses it once sharing starts. It is made with the
 * application context, so its window is a toast-type window that needs no activity.
 */
public class ShareDialog extends LoadingDialog {
    public ShareDialog(Context context) {
        super(context);
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        show();
    }
}
