// Stand-in for com.uc.webview.export.internal.setup: skeleton
package com.uc.webview.export.internal.setup;

public class UCSetupTask {
}
