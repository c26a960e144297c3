/*
 * Decides whether the mini-player may draw over other apps and, when it may not, shows a dialog
 * guiding the user to grant that permission. checkPermission first checks the manifest permission
 * against the activity from Config. It then asks AppOpsManager through reflection on KitKat and
 * later, reads an application-info flag on certain older ROMs, and otherwise assumes the
 * permission is on. showMiniWindowPermissionGuide chooses its positive button by ROM type and its
 * message by API level, then ROM type.
 */
package com.uc.apollo.default_shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.media.base.RomHelper;

import java.lang.reflect.Method;

class MiniPlayerPermissionHelper {

    @KeepForRuntime
    public static boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Context context = Config.getActivity();
            ContextWrapper ctxWrapper = new ContextWrapper(context);
            // A denied manifest permission returns false before any app-op or ROM check runs.
            int overlayPermission = ctxWrapper.checkCallingOrSelfPermission("android.permission.SYSTEM_ALERT_WINDOW");
            if (overlayPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            boolean overlayEnabled;
            // On KitKat and later only the app-op result decides, so the ROM flag branch applies
            // just below KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                overlayEnabled = hasOverlayOpPermission(context);
            } else if (RomHelper.isOverlayFlagRom()) {
                // this ROM reports the overlay permission through an application info flag
                overlayEnabled = (context.getApplicationInfo().flags & 134217728) != 0;
            } else {
                overlayEnabled = true;
            }

            return overlayEnabled;
        } else {
            return true;
        }
    }

    private static boolean hasOverlayOpPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            try {
                Class<?> clazz = AppOpsManager.class;
                // checkOp is looked up with the parameter types (int, int, String); any exception
                // from the lookup or the invoke falls through to the final false.
                Method method = clazz.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // 24 is the app op for drawing over other apps
                int mode = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
                // Only MODE_ALLOWED counts; ignored, errored or default modes give false.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // reflection failed; treat as not permitted
            }
        }

        return false;
    }

    @KeepForRuntime
    public static void showMiniWindowPermissionGuide() {
        final Activity activity = Config.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("小窗播放需要悬浮窗权限");
        builder.setNegativeButton("取消", new CancelClickListener());
        builder.setCancelable(true);
        // Phone-manager ROMs get a ConfirmClickListener button; other ROMs get a
        // GoToSettingsClickListener, which is handed the activity.
        if (RomHelper.isPhoneManagerRom()) {
            builder.setPositiveButton("好的", new ConfirmClickListener());
        } else {
            builder.setPositiveButton("去设置", new GoToSettingsClickListener(activity));
        }

        // The API level is checked before the ROM type, so on Marshmallow and later every ROM gets
        // the toggle instruction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setMessage("设置“允许在其他应用的上层显示”，若开关为打开状态，请关闭后再开一次");
        } else if (RomHelper.isPhoneManagerRom()) {
            builder.setMessage("请找到“手机管家”应用，进入通知管理 -> 悬浮窗管理 开启悬浮窗权限");
        } else {
            builder.setMessage("请到系统设置-应用管理-权限管理，或者系统设置-悬浮窗权限管理中开启悬浮窗权限");
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
