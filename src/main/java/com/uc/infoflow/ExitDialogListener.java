/*
 * Dialog click listener that ends the app: any click, whatever button or extra data, kills the
 * current process immediately.
 */
package com.uc.infoflow;

import android.os.Process;

import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class ExitDialogListener implements IDialogOnClickListener {
   final StartupHandler handler;

   ExitDialogListener(StartupHandler handler) {
      this.handler = handler;
   }

   @Override
   public final boolean onDialogClick(BaseDialog dialog, int which, Object extra) {
      Process.killProcess(Process.myPid());
      return true;
   }
}
