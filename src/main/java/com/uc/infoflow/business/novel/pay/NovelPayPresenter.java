/*
 * Forwards the pay screen's two clicks to an IUiObserver as numeric action codes, and binds itself
 * to the view when constructed.
 */
package com.uc.infoflow.business.novel.pay;

import com.uc.infoflow.base.params.IUiObserver;

public final class NovelPayPresenter implements INovelPayContract.INovelPayPresenter {

    private IUiObserver observer;

    /**
     * The view has a presenter as soon as this constructor runs, so its click handler can call the
     * presenter.
     */
    public NovelPayPresenter(INovelPayContract.INovelPayView view, IUiObserver observer) {
        view.setPresenter(this);
        this.observer = observer;
    }

    @Override
    public final void openWindow() {

    }

    @Override
    public final void exitWindow() {

    }

    @Override
    public final void onBackButtonClicked() {
        // Each click sends its own action code with null arguments; whatever handles the observer
        // decides what 2016 and 2017 do.
        observer.handleAction(2016, null, null);
    }

    @Override
    public final void onCheckUpgradeClicked() {
        observer.handleAction(2017, null, null);
    }
}
