// Stand-in for com.uc.webview.export: skeleton
package com.uc.webview.export;

public class WebChromeClient {
}
