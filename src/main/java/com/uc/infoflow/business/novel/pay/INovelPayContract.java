/*
 * Declares the view and presenter pair for a novel pay screen; the presenter receives the screen's
 * back and upgrade-check clicks.
 */
package com.uc.infoflow.business.novel.pay;

import com.uc.infoflow.business.novel.INovelBasePresenter;
import com.uc.infoflow.business.novel.INovelBaseView;

public interface INovelPayContract {

    interface INovelPayView extends INovelBaseView {
    }

    interface INovelPayPresenter extends INovelBasePresenter {

        void onBackButtonClicked();

        void onCheckUpgradeClicked();

    }

}
