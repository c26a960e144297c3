/*
 * Adapts a TestUpgradeInfo to the upgrade dialog's IDataSource. Every getter reads the info object
 * at call time, so fields filled in after construction still show. Color type, image, close button
 * and footer are fixed values, and the task is only stored alongside the info.
 */
package com.uc.infoflow.business.test;

import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.upgrade.UcMobileUpgradeStyle1Dialog;

import java.util.Iterator;

/**
 * What the test upgrade dialog shows for a build: the branch as title, the build id as header and
 * one line per change as body.
 */
final class UpgradeDialogDataSource implements UcMobileUpgradeStyle1Dialog.IDataSource {
    final TestToolWindow.UpgradeCheckTask task;
    final TestUpgradeInfo upgradeInfo;

    UpgradeDialogDataSource(TestToolWindow.UpgradeCheckTask task, TestUpgradeInfo upgradeInfo) {
        this.task = task;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public final int getBgColorType() {
        // Always 0, whatever the build.
        return 0;
    }

    /**
     * The change lines separated by line breaks; empty when the build lists no changes.
     */
    @Override
    public final String getBody() {
        StringBuilder body = new StringBuilder();
        if (this.upgradeInfo.updateNotes != null) {
            Iterator it = this.upgradeInfo.updateNotes.iterator();
            while (it.hasNext()) {
                body.append(it.next());
                if (it.hasNext()) {
                    // The break goes only between lines, so notes "a" and "b" give "a<br>b" with
                    // no trailing break, and a single note gives just that note.
                    body.append("<br>");
                }
            }
        }
        return body.toString();
    }

    @Override
    public final String getConfirmText() {
        return ResTools.getUCString(R.string.upgrade_dialog_yes);
    }

    @Override
    public final String getCancelText() {
        return ResTools.getUCString(R.string.upgrade_dialog_no);
    }

    @Override
    public final Drawable getDrawable() {
        // No drawable is offered, and the close button is disabled below.
        return null;
    }

    @Override
    public final boolean enableCloseButton() {
        return false;
    }

    @Override
    public final String getHeader() {
        // A null build id gives an empty header; id "42" gives "Build 42".
        return this.upgradeInfo.buildId == null ? "" : "Build " + this.upgradeInfo.buildId;
    }

    @Override
    public final String getFooter() {
        return "";
    }

    @Override
    public final String getTitle() {
        // The branch name is returned as given at construction, null included.
        return this.upgradeInfo.branchName;
    }
}
