/*
 * Collects the callbacks a reader UI makes for clicks, page and chapter moves, and display
 * settings. It also collects the queries the UI makes about the current novel and reader state.
 */
package com.uc.infoflow.business.novel.reader;

public interface INovelReaderUICallback {

    int ID_UNCUSTOMIZED_WEB = 100;
    /**
     * 101 is the same value NovelOverlayView gives its retry button as a view id. Code that
     * compares ids cannot tell the two apart.
     */
    int ID_UNCUSTOMIZED_SOURCE = 101;
    
    void onBackButtonClick();
    void onDayNightButtonClick();
    void onRefreshButtonClick();
    void onDownloadIconClicked();
    void onSeekBarProgressChange(int progress);
    void onPreChapterButtonClick();
    void onNextChapterButtonClick();
    void onCatalogButtonClick();
    void onFontButtonClick();
    void onBookShelfButtonClick();
    void onReportButtonClick();
    /**
     * A boolean gives the direction of a page change. onGetChapter instead takes an integer
     * offset.
     */
    void onPagesChange(boolean isNext);
    void onGetChapter(int offset);
    
    void onChangeFontSize(boolean isBigger);
    void onChangeBrightness(ReaderDisplaySettings settings);
    void onToolLayerStateChange(boolean isShow);
    void onClickDeclaration();
    void onTitleSourceClick();
    void onTitleFeedbackClick();
    void onTitleShareClick();
    void onClickChapterUrl(String url);
    void onProgressButtonClick();
    void onUIChapterChanged(Object object);
    
    /**
     * The overlay's onGetLoaderText is answered by the reader view's method with this same name
     * and signature.
     */
    String onGetLoaderText();
    int onGetNextChapter();
    int onGetPreChapter();
    String onGetChapterName(int chapterIndex);
    int onGetReaderType();
    
    boolean isShowReadingProgress();
    boolean isCatalogExist();
    boolean isBigestFont();
    boolean isNovelDownloaded();
    boolean isSmallestFont();
    boolean isNovelOnShelf();
    boolean addNovelToShelf();
    boolean isFullTouchMode();
    void showToolLayer();
    void hideToolLayer();
    boolean isCurrentNovelPay();
    String getCurrentNovelId();
    void onChangeThemeType(int position);
    void onCurrentPageReadable();
}
