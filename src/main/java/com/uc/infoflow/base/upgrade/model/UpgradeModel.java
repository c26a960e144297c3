/*
 * Holds one check answer; UpgradeService.request fills it, and check sends it out in its reply
 * message. extras keeps the answer's "extras" object as string values, read back through
 * getExtraValue, which gives null for an absent key.
 */
package com.uc.infoflow.base.upgrade.model;

import java.util.HashMap;

/**
 * The answer of an upgrade check for one product: whether a new version exists, how strongly it
 * is pushed (upgradeLevel, 3 forces it, 4 withdraws pending downloads), and what the dialog and
 * the download use.
 */
public final class UpgradeModel {
    public String productName;
    /** The request's mode: 0 a check the user asked for, 1 an automatic one, 2 a forced one. */
    public int mMode;
    public int upgradeLevel;
    public int upgradeState;
    public String mVersion;
    public String mTitle;
    public String description;
    public String downloadUrl;
    public String pageUrl;
    public int downloadType;
    public String confirmText;
    public String cancelText;
    public String targetFileMd5;
    public String overrideMd5;
    public final HashMap extras = new HashMap();

    /** A version (of the app: above the installed one) with an address to get it from. */
    public final boolean hasNewVersion() {
        // All three checks must pass. The version must be non-empty. Only for "UCNewsApp" (matched
        // ignoring case) must it be above the installed one; other products skip that comparison.
        // A download or page address must be non-empty. For example, UCNewsApp offering "3.9.10"
        // over an installed "3.9.7", with only pageUrl set, gives true.
        return this.mVersion != null && this.mVersion.length() > 0
                && (!"UCNewsApp".equalsIgnoreCase(this.productName) || UpgradeService.isAboveInstalled(this.mVersion))
                && ((this.downloadUrl != null && this.downloadUrl.length() > 0) || (this.pageUrl != null && this.pageUrl.length() > 0));
    }

    public final String getExtraValue(String key) {
        return (String) this.extras.get(key);
    }
}
