// Stand-in for com.uc.webview.export.utility: skeleton
package com.uc.webview.export.utility;

public class SetupTask {
}
