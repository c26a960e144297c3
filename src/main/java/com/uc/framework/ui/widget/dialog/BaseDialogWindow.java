/*
 * Adds an orientation callback to the dialog. onStart registers the dialog with the
 * NotificationCenter for ORIENTATION_CHANGED, and notify turns each such notification into an
 * onOrientationChanged call. onStop removes the registration, so the callback is only reached
 * between start and stop. The public fields expose the same dialog, panel and a row params object
 * under names subclasses use.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;

/**
 * The base of dialogs that lay out their own content.
 */
public class BaseDialogWindow extends CustomDialog implements INotify {

    /**
     * Hears what happens to the dialog while it shows.
     */
    public interface DialogCallback {
        /**
         * The screen turned (Configuration.ORIENTATION_*) while the dialog was up.
         */
        void onOrientationChanged(int orientation);
    }

    /**
     * The dialog's frame, where the subclasses add title, rows and buttons: the dialog itself.
     */
    public final DialogWindow dialogWindow = this;
    /**
     * The panel the dialog's parts sit in.
     */
    public final DialogPanel contentPanel = (DialogPanel) this.panelLayout;
    /**
     * The params a content row is added with by default: full width, its own height.
     */
    public final LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Null until setCallback is called; notify then does nothing.
     */
    private DialogCallback callback;

    public BaseDialogWindow(Context context) {
        super(context);
    }

    public BaseDialogWindow(Context context, byte style) {
        super(context, style);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets only clickListener; the listener field, which dispatchClick also asks, keeps its value.
     */
    public void setClickListener(IDialogOnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationCenter.getInstance().register(this, NotificationIds.ORIENTATION_CHANGED);
    }

    @Override
    protected void onStop() {
        // Undoes the registration made in onStart, so each start registers once and each stop
        // removes it.
        NotificationCenter.getInstance().unregister(this, NotificationIds.ORIENTATION_CHANGED);
        super.onStop();
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationIds.ORIENTATION_CHANGED && this.callback != null) {
            // The orientation may come in extra or in data, and extra wins whenever it is
            // non-null. If the chosen value is not an Integer, the current resource configuration
            // is read instead. Example: extra null and data Integer 2 passes 2, while a String in
            // extra passes the configuration's value even when data holds an Integer.
            Object orientation = notification.extra != null ? notification.extra : notification.data;
            this.callback.onOrientationChanged(orientation instanceof Integer ? (Integer) orientation : getContext().getResources().getConfiguration().orientation);
        }
    }
}
