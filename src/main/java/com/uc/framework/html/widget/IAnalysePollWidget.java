/*
 * Contract that takes a QiquInfo and an HtmlPage and returns an HtmlPage.
 */
package com.uc.framework.html.widget;

import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.framework.html.HtmlPage;

public interface IAnalysePollWidget {
    HtmlPage analysePollPage(QiquInfo qiquInfo, HtmlPage htmlPage);
}
