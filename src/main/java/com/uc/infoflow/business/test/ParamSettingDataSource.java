/*
 * Supplies text to a CDParamSettingDialog. The header and body given at construction are returned
 * as they are, while the title and the yes/no button labels are read from string resources on each
 * call.
 */
package com.uc.infoflow.business.test;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class ParamSettingDataSource implements CDParamSettingDialog.IDataSource {
    final ParamSettingWindow owner;
    final String    header;
    final String    body;

    /**
     * ParamSettingWindow.showParamDialog passes its header and body straight through.
     */
    ParamSettingDataSource(ParamSettingWindow paramsettingwindow, String headerText, String bodyText) {
        owner = paramsettingwindow;
        header = headerText;
        body = bodyText;
    }

    public final String getBody() {
        return body;
    }

    public final String getCancelText() {
        return ResTools.getUCString(R.string.dialog_no_text);
    }

    public final String getConfirmText() {
        return ResTools.getUCString(R.string.dialog_yes_text);
    }

    public final String getHeader() {
        return header;
    }

    public final String getTitle() {
        return ResTools.getUCString(R.string.test_us_params);
    }
}
