// Stand-in for com.uc.webview.export.extension: skeleton
package com.uc.webview.export.extension;

public class UCSettings {
}
