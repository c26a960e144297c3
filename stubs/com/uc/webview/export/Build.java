// Stand-in for the web view core's version facts: the system core is used, so there is no core version.
package com.uc.webview.export;

public final class Build {
    public static final String CORE_VERSION = "0.0.0.0";

    private Build() {
    }
}
