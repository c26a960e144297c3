/*
 * Gives the presenter a full-screen window that is itself the reader contract's view, while one
 * NovelReaderView does all the reading work. The constructor builds that view and adds it to the
 * base layer, so the view exists before any contract call arrives. Each contract method hands its
 * arguments to readerView unchanged and returns its result. The window keeps no reading state of
 * its own, so readerView receives the presenter's calls in the order they are made. getView is the
 * one call that is not passed on.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.List;

/**
 * The reader window: a full-screen window holding the NovelReaderView, which does the reader's
 * work; the window passes the presenter's calls on to it.
 */
public final class NovelReaderWindow extends AbstractWindow implements INovelReaderContract.INovelReaderView {
    /**
     * Created once in the constructor and never replaced, so every forwarded call reaches the same
     * view.
     */
    final NovelReaderView readerView;

    public NovelReaderWindow(Context context, IDefaultWindowCallBacks callBacks) {
        // Only the base layer is used, and the reader view is placed in it below.
        super(context, callBacks, AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER);
        this.readerView = new NovelReaderView(context);
        // MATCH_PARENT in both directions lets the reader view fill the whole base layer.
        this.baseLayer.addView(this.readerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void setPresenter(Object presenter) {
        this.readerView.setPresenter(presenter);
    }

    @Override
    public final String getNovelId() {
        return this.readerView.getNovelId();
    }

    @Override
    public final View getView() {
        // Returns the window, not readerView, so whoever adds or shows this view gets the whole
        // window.
        return this;
    }

    @Override
    public final void clear(int direct) {
        // direct is passed through as is, and NovelReaderView decides what it means.
        this.readerView.clear(direct);
    }

    @Override
    public final void onNotifyViewType(int type) {
        this.readerView.onNotifyViewType(type);
    }

    @Override
    public final int getCatalogItemCount() {
        return this.readerView.getCatalogItemCount();
    }

    @Override
    public final void onNotifyCatalogItems(int startPosition, int endPosition, int catalogSize) {
        this.readerView.onNotifyCatalogItems(startPosition, endPosition, catalogSize);
    }

    @Override
    public final void onNotifyChapterLoadStart(CatalogChapter chapter) {
        this.readerView.onNotifyChapterLoadStart(chapter);
    }

    @Override
    public final void onNotifyChapterItemSelected(int chapterPosition) {
        this.readerView.onNotifyChapterItemSelected(chapterPosition);
    }

    @Override
    public final int onGetReaderReadingIndex() {
        return this.readerView.onGetReaderReadingIndex();
    }

    @Override
    public final void onNotifyChapterUnCustomizedData(int errCode, String url, String name, String contentMsg, String coverImgUrl) {
        this.readerView.onNotifyChapterUnCustomizedData(errCode, url, name, contentMsg, coverImgUrl);
    }

    @Override
    public final void onNotifyChapterNormalData(int readDirect, CatalogChapter chapter, List content, int catalogSize, boolean hasNextPage, int chapterPosition) {
        this.readerView.onNotifyChapterNormalData(readDirect, chapter, content, catalogSize, hasNextPage, chapterPosition);
    }

    @Override
    public final void onNotifyChapterErrorData(int errCode, CatalogChapter chapter, List content, int catalogSize, boolean hasPrePage, int chapterPosition) {
        this.readerView.onNotifyChapterErrorData(errCode, chapter, content, catalogSize, hasPrePage, chapterPosition);
    }

    @Override
    public final void onNotifyRemoveChapterData(List content) {
        this.readerView.onNotifyRemoveChapterData(content);
    }

    @Override
    public final void initReaderSetting(NovelReaderConfig config) {
        this.readerView.initReaderSetting(config);
    }

    @Override
    public final void enterReaderView(NovelInfo novelInfo) {
        this.readerView.enterReaderView(novelInfo);
    }

    @Override
    public final void setNovelReaderWindowOpen() {
        // Only forwarded: the window itself does not track whether it is open.
        this.readerView.setNovelReaderWindowOpen();
    }
}
