// Stand-in for the web view core's history list.
package com.uc.webview.export;

/**
 * Has no members in this stub, while the web view core's list gives the history's entries, their
 * count and the current index.
 */
public class WebBackForwardList {
}
