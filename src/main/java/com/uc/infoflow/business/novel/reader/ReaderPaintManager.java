/*
 * Shared paint and spacing settings for drawing reader pages, held in one lazily created instance.
 * The constructor configures the paints and margins, then applies the saved text size level,
 * colors and spacing. setTextSizeLevel measures a table of character widths for the chosen size,
 * and updateSpacing derives line and paragraph spacing from that size using ratio tables picked by
 * page mode. getPageRect turns the margins and window size into the text area.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.Paint;
import android.graphics.RectF;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.BasicPaint;
import com.uc.framework.ui.widget.FontPaint;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.util.base.device.HardwareUtil;

public final class ReaderPaintManager {
    private static ReaderPaintManager instance = null;
    public static final char[] LINE_BREAK_PUNCTUATION = {65374, 65281, 64, 35, 65509, 37, 8230, 38, 42, 65288, 65289, 8212,
                                                         43, 12298, 12299, 65311, 65306, 8221, 65307, 8216, 65292, 12290,
                                                         47, 12302, 12303, 12304, 12305};
    public float lineSpacing = 0;
    public float wordSpacing = 2;
    public float paragraphSpacing = 0;
    public FontPaint titlePaint = new FontPaint();
    public FontPaint textPaint = new FontPaint();
    public BasicPaint decoratePaint = new BasicPaint();
    public FontPaint footerPaint = new FontPaint();
    public FontPaint extraPaint = null;
    public float ideographWidth = 40;
    /**
     * Widths of chars 0..127 plus two extra characters in slots 128 and 129, measured with
     * textPaint.
     */
    float[] charWidths = new float[130];
    private int paddingLeft = 0;
    private int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public float chapterTitleMarginBottom = 0;
    public float chapterSpace = 0;
    /**
     * Each ratio table has five entries, indexed by the spacing index, so valid indexes are 0..4.
     */
    private float portraitLineRatios[] = {0.04f, 0.36f, 0.52f, 0.70f, 0.20f};
    private float portraitParaRatios[] = {8f, 1.8f, 1.3f, 1.2f, 2.6f};
    private float landscapeLineRatios[] = {0.07f, 0.3f, 0.46f, 0.62f, 0.16f};
    private float landscapeParaRatios[] = {3.6f, 1.4f, 1.3f, 1.2f, 2.0f};
    int[] textSizeResIds;

    private ReaderPaintManager() {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFakeBoldText(false); // You can set it true!
        this.textPaint.setTextSkewX(0);
        this.textPaint.setSubpixelText(true);

        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setFakeBoldText(false); // You can set it true!
        this.titlePaint.setTextSkewX(0);
        this.titlePaint.setSubpixelText(true);

        this.decoratePaint.setAntiAlias(true);

        this.footerPaint.setAntiAlias(true);
        this.footerPaint.setTextAlign(Paint.Align.RIGHT);


        this.textSizeResIds = (new int[] {
            R.dimen.novel_innerreader_textsize0, R.dimen.novel_innerreader_textsize1, R.dimen.novel_innerreader_textsize2,
            R.dimen.novel_innerreader_textsize3, R.dimen.novel_innerreader_textsize4, R.dimen.novel_innerreader_textsize5,
            R.dimen.novel_innerreader_textsize6, R.dimen.novel_innerreader_textsize7, R.dimen.novel_innerreader_textsize8
        });


        this.paddingLeft = (int) Theme.getDimen(R.dimen.novel_reader_page_margin_left);
        this.paddingTop = (int) Theme.getDimen(R.dimen.novel_reader_page_margin_top);
        // The right padding reuses the left margin dimension, so the horizontal margins match.
        this.paddingRight = (int) Theme.getDimen(R.dimen.novel_reader_page_margin_left);
        this.paddingBottom = (int) Theme.getDimen(R.dimen.novel_reader_page_margin_bottom);
        // The bottom padding includes an extra gap on top of the bottom margin.
        this.paddingBottom += (int) Theme.getDimen(R.dimen.novel_reader_page_margin_bottom_gap);
        // This first spacing pass runs before any text size is applied; the updateSpacing call at
        // the end recomputes it with the real size.
        onOrientationChanged();

        this.wordSpacing = Theme.getDimen(R.dimen.novel_reader_page_word_space);
        this.chapterSpace = Theme.getDimen(R.dimen.novel_reader_chapter_space);
        this.chapterTitleMarginBottom = Theme.getDimen(R.dimen.novel_reader_chapter_title_margin_bottom);

        NovelSettings settings = NovelSettings.getInstance();
        NovelReaderConfig readerConfig = settings.settings.downloadInfo;

        // The saved level is read from downloadInfo.paragraphSpacing, which is the field
        // setTextSizeLevel writes.
        setTextSizeLevel(readerConfig.paragraphSpacing);

        int spacingIndex = readerConfig.lineSpacing;

        applyThemeColors();

        updateSpacing(readerConfig.brightness);
    }

    public static ReaderPaintManager getInstance() {
        // Built on first use; later calls return the same instance and its current settings.
        if (instance == null) {
            instance = new ReaderPaintManager();
        }

        return instance;
    }

    final void setTextSizeLevel(int level) {

        // The level is stored before clamping, so 12 is saved as 12 but drawn with index 8, the
        // last of nine sizes. Negative levels are not clamped.
        NovelSettings.getInstance().settings.downloadInfo.paragraphSpacing = level;

        if(level >= this.textSizeResIds.length) {
            level = this.textSizeResIds.length - 1;
        }

        Theme theme = ThemeManager.getInstance().theme;

        float textSize = Theme.getDimen(this.textSizeResIds[level]);
        this.textPaint.setTextSize(textSize * 1.0f);
        // Titles are drawn at 1.2 times the body size.
        this.titlePaint.setTextSize(textSize * 1.2f);

        char[] chars = new char[this.charWidths.length];

        for (int i = 0; i < 0x81; ++i) {
            chars[i] = (char) i;
        }

        chars[128] = '\u201c';
        chars[129] = '\u56fd';

        for (int i = 0; i < 130; ++i) {
            this.charWidths[i] = this.textPaint.measureText(chars, i, 1);
        }
        // ideographWidth is twice the width of the character in slot 129.
        ideographWidth = this.charWidths[129] * 2;
        theme = ThemeManager.getInstance().theme;
        this.decoratePaint.setTextSize(Theme.getDimen(R.dimen.novel_innerreader_decorate_textsize));
        theme = ThemeManager.getInstance().theme;
        this.footerPaint.setTextSize(Theme.getDimen(R.dimen.novel_innerreader_decorate_textsize));
    }

    private void updateSpacing(int spacingIndex) {
        float textSize = this.textPaint.getTextSize();
        NovelSettings settings = NovelSettings.getInstance();
        // Page mode 1 uses the portrait tables. With a text size of 40 and index 1, line spacing
        // is 40 × 0.36 = 14.4 and paragraph spacing is 14.4 × 1.8 = 25.92.
        if (settings.settings.downloadInfo.pageMode == 1) {
            this.lineSpacing = textSize * this.portraitLineRatios[spacingIndex];
            this.paragraphSpacing = this.lineSpacing * this.portraitParaRatios[spacingIndex];
        } else {
            this.lineSpacing = textSize * this.landscapeLineRatios[spacingIndex];
            this.paragraphSpacing = this.lineSpacing * this.landscapeParaRatios[spacingIndex];
        }
    }

    public final void onOrientationChanged() {
        NovelSettings settings = NovelSettings.getInstance();
        // The spacing index comes from downloadInfo.brightness, the same field the constructor
        // passes to updateSpacing.
        updateSpacing(settings.settings.downloadInfo.brightness);
    }


    final void applyThemeColors() {
        int defaultTextColor = ResTools.getColor("default_brown");
        this.textPaint.setColor(defaultTextColor);
        this.titlePaint.setColor(defaultTextColor);
        this.decoratePaint.setColor(ResTools.getColor("constant_lightbrown"));
        this.footerPaint.setColor(ResTools.getColor("constant_lightbrown"));

        // extraPaint starts out null and is colored only once it has been assigned.
        if (this.extraPaint != null) {
            this.extraPaint.setColor(defaultTextColor);
        }
    }

    public final RectF getPageRect() {
        // The top is 0 and the bottom subtracts both the top and bottom padding, e.g. a 1920
        // window with paddings of 60 and 90 gives a bottom of 1770.
        return new RectF(paddingLeft, 0, HardwareUtil.windowWidth-paddingRight, HardwareUtil.windowHeight-paddingBottom-paddingTop);
    }
}
