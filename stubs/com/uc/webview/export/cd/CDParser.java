// Stand-in for com.uc.webview.export.cd: skeleton
package com.uc.webview.export.cd;

public class CDParser {
}
