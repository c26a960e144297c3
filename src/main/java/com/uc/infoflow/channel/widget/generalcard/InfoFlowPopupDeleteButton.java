package com.uc.infoflow.channel.widget.generalcard;

import com.uc.framework.core.INotify;

public final class InfoFlowPopupDeleteButton extends com.uc.framework.ui.widget.dialog.d implements INotify
{


    /**
     * Only the notification id is checked, so every other notification is ignored; the isShowing
     * guard keeps repeated notifications from dismissing twice.
     */
    public void notify(com.uc.framework.core.d notification)
    {
        // Close the popup when the framework's dismiss notification arrives while it is showing
        if (com.uc.framework.ao.aZh == notification.id)
            if (isShowing())
                dismiss();
    }

    protected InfoFlowPopupDeleteButton()
    {
        super(null, 0);
    }

    /**
     * Callback with no arguments for a click on this button.
     */
    public static interface IListener
    {

        public abstract void onButtonClick();
    }
}
