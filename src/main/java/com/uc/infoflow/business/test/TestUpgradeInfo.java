/*
 * Value holder for a branch's latest test build. The name and download prefix are fixed at
 * construction; the package name, build id and change notes are filled in later, and buildUrl
 * joins prefix and package name.
 */
package com.uc.infoflow.business.test;

import java.util.List;

/**
 * The latest test build of a branch: where its package lies and what went into it.
 */
final class TestUpgradeInfo {
    final String branchName;
    final String downloadPathPrefix;
    /** The package file name, set once the build's artifacts name an .apk. */
    String urlSuffix;
    /**
     * Null until set; the data source then shows an empty header.
     */
    String buildId;
    /** One "author | commit | message" line per change, null when the build lists none. */
    List updateNotes;

    TestUpgradeInfo(String branchName, String downloadPathPrefix) {
        this.branchName = branchName;
        this.downloadPathPrefix = downloadPathPrefix;
    }

    /**
     * The package's download url, or null while no package file is known.
     */
    final String buildUrl() {
        // The URL is plain concatenation with no separator added: prefix P and suffix "app.apk"
        // give P followed by "app.apk", so P must end with its own separator.
        if (this.urlSuffix == null || this.downloadPathPrefix == null) {
            return null;
        }
        return this.downloadPathPrefix + this.urlSuffix;
    }
}
