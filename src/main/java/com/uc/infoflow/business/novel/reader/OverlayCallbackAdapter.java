/*
 * Adapts overlay button clicks to the reader view. A retry click under certain callback tags
 * reloads the current chapter through the view's presenter, and loader-text requests are passed
 * straight to the view.
 */
package com.uc.infoflow.business.novel.reader;

final class OverlayCallbackAdapter implements NovelOverlayView.IOverlayViewCallback {
    final NovelReaderView owner;

    OverlayCallbackAdapter(NovelReaderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(int callbackTag, int id, String selectedText) {
        // Every other id, and any other tag with id 101, is ignored.
        if (id == 101) {
            switch (callbackTag) {
            case 2:
            case 6:
            case 10:
                owner.presenter.onReloadChapter(owner.novelInfo, owner.chapterIndex);
                break;
            }
        }
    }

    @Override
    public final String onGetLoaderText() {
        return owner.onGetLoaderText();
    }
}
