/*
 * Contract for a subscription tab: it is handed its data list, and can show update tips and react
 * to clicks on them.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.model.IDataList;

public interface IWeMediaSubscribeTab {
    void initContent(IDataList iDataList);

    void onUpdateTipsClicked();

    void showUpdateTips();
}
