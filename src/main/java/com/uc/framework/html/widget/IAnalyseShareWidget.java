/*
 * Single-method contract that takes an HtmlPage and returns an HtmlPage.
 */
package com.uc.framework.html.widget;

import com.uc.framework.html.HtmlPage;

public interface IAnalyseShareWidget {
    HtmlPage analyseSharePage(HtmlPage htmlPage);
}
