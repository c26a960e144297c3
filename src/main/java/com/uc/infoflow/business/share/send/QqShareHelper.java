/*
 * Helpers that turn a share Intent into a generic ACTION_SEND through ShareIntentHelper and aim it
 * at the QQ or QZone package. QQ shares go through the app context and show a not-installed toast
 * when no activity takes them. QZone first checks that it is installed through UrlParamEncoder and
 * otherwise falls back to the system chooser built from the same Intent. The class also checks the
 * installed QQ version part by part and reads the app's label.
 */
package com.uc.infoflow.business.share.send;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.ShareIntentHelper;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Shares to QQ and QZone by handing the share to the QQ app, or to the system chooser when QQ
 * cannot take it.
 */
final class QqShareHelper {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";
    final Context mContext;
    final MsgDispatcher dispatcher;

    QqShareHelper(Context context, MsgDispatcher dispatcher) {
        this.mContext = context;
        this.dispatcher = dispatcher;
    }

    static void shareToQq(Intent intent) {
        startShare(SystemContextHolder.AppContext.getContext(), intent, QQ_PACKAGE);
    }

    final void shareToQzone(Intent intent) {
        // Checking first lets a missing QZone fall back to the chooser, instead of the
        // not-installed toast that startShare would show.
        if (!UrlParamEncoder.isAppInstalled(QZONE_PACKAGE)) {
            shareFallback(intent);
            return;
        }
        startShare(mContext, intent, QZONE_PACKAGE);
    }

    /**
     * Lets the user pick any app that takes the share.
     */
    final void shareFallback(Intent intent) {
        Intent chooser = Intent.createChooser(ShareIntentHelper.buildShareIntent(intent), ResTools.getUCString(R.string.share_title));
        // NEW_TASK is needed because mContext need not be an Activity. A failed chooser start is
        // only logged.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    private static void startShare(Context context, Intent intent, String packageName) {
        Intent share = ShareIntentHelper.buildShareIntent(intent);
        // Setting the package and clearing any component copied from the source limits the match
        // to that app's activities that accept ACTION_SEND with the Intent's type.
        share.setPackage(packageName);
        share.setComponent(null);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            showNotInstalledToast();
        }
    }

    static void showNotInstalledToast() {
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.share_app_not_installed), 0);
    }

    static void showVersionTooLowTip() {
        // Shows the share-failed message with duration 0, in the same way as
        // showNotInstalledToast.
        ToastManager.getInstance().showToast(ResTools.getUCString(R.string.share_send_failed), 0);
    }

    /**
     * True when QQ is missing or its version is below the given one, compared part by part
     * ("4.1.9" is below "4.2.0").
     */
    static boolean isVersionLowerThan(String version) {
        String installed;
        try {
            PackageInfo info = SystemContextHolder.AppContext.getContext().getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        // A package with no version name counts as too old, just like a missing package.
        if (installed == null) {
            return true;
        }
        String[] have = installed.split("\\.");
        String[] want = version.split("\\.");
        // Missing parts count as 0, so "4.2" equals "4.2.0". The first differing part decides:
        // installed "4.1.9" against "4.2.0" stops at 1 < 2 and returns true.
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? parsePart(have[i]) : 0;
            int w = i < want.length ? parsePart(want[i]) : 0;
            if (h != w) {
                return h < w;
            }
        }
        // Equal versions are not lower.
        return false;
    }

    private static int parsePart(String part) {
        int value = 0;
        // Only leading digits count, so "9beta" parses as 9, and an empty part or one that starts
        // with a non-digit parses as 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    /**
     * This app's name as the launcher shows it.
     */
    static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // The label is turned into a String; a null label stays null.
        return label == null ? null : label.toString();
    }
}
